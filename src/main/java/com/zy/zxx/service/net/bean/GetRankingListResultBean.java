/*
 * League ranking response: besides the ResultBean fields it holds two lists, team rankings and
 * per-student rankings within a team, which Gson fills from team_rank and team_student_rank.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class GetRankingListResultBean extends ResultBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * "data": {
     * "team_rank": [   //联赛排名数据
     * {
     * "team_id": string,           //联赛ID
     * "league_name": string,         //联赛名称
     * "team_name": string,           //小组名称
     * "nick_name": string,           //昵称
     * "avatar_url": string,          //头像url
     * "right_count": int，            //答对数量
     * "right_rate": int             //正确率
     * },..
     * ],
     * "team_student_rank": [          //小组学生排名
     * {
     * "user_id": string,           //用户id
     * "team_name": string,           //小组名称
     * "nick_name": string,           //昵称
     * "avatar_url": string,          //头像url
     * "right_count": int，            //答对数量
     * "right_rate": int             //正确率,
     * "total_count": int，            //总答题数量
     * },
     * ],
     * }
     */


    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is an inner, not static, class, so every instance is tied to an enclosing
     * GetRankingListResultBean, and new can only create one through such an instance.
     */
    public class Data {

        @SerializedName("team_rank")
        private List<TeamRankingBean> teamRank;
        @SerializedName("team_student_rank")
        private List<StudentRankingBean> teamStudentRank;

        public List<StudentRankingBean> getTeamStudentRank() {
            return teamStudentRank;
        }

        public void setTeamStudentRank(List<StudentRankingBean> teamStudentRank) {
            this.teamStudentRank = teamStudentRank;
        }

        public List<TeamRankingBean> getTeamRank() {
            return teamRank;
        }

        public void setTeamRank(List<TeamRankingBean> teamRank) {
            this.teamRank = teamRank;
        }
    }
}
