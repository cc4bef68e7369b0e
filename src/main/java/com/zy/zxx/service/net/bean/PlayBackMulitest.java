/*
 * The result of a multi-question test answered in a replay: the coins won, how many answers were
 * right, the student and team rankings and the right answers.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayBackMulitest extends ResultBean {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("coin_reward")
        private CoinReward coinReward;
        private int correct_count;
        private List<MultitestReportBean.Data.StudentRankBean> student_rank;
        private List<MultitestReportBean.Data.TeamRankBean> team_rank;
        private List<SubmitMultiVotingBean.Answer> question_answers;

        public CoinReward getCoinReward() {
            return coinReward;
        }

        public int getCorrect_count() {
            return correct_count;
        }

        public List<MultitestReportBean.Data.StudentRankBean> getStudent_rank() {
            return student_rank;
        }

        public List<MultitestReportBean.Data.TeamRankBean> getTeam_rank() {
            return team_rank;
        }

        public List<SubmitMultiVotingBean.Answer> getQuestion_answers() {
            return question_answers;
        }
    }

    public static class CoinReward {
        private int num;

        public int getNum() {
            return num;
        }
    }
}
