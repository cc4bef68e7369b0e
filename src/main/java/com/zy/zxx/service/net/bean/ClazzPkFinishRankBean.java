/*
 * Parses a class PK result. DataBean groups an mvp block, the caller's team block, the champion
 * name and two ranking lists, one of teams and one of students. Both list element types extend
 * RankingListBean, which holds the shared seq, contribution and name fields, so code typed to the
 * base class can read rows from either list. Fields without @SerializedName use their own
 * snake_case names as JSON keys.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ClazzPkFinishRankBean extends ResultBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Each block is optional in the parsed result. A missing mvp, my_team or champion key
         * leaves that field null, and a missing list leaves null rather than an empty list.
         */
        private MvpBean mvp;
        private MyTeamBean my_team;
        private ChampionBean champion;
        private List<TeamRankingListBean> team_ranking_list;
        private List<PersonalRankingListBean> personal_ranking_list;

        public MvpBean getMvp() {
            return mvp;
        }

        public void setMvp(MvpBean mvp) {
            this.mvp = mvp;
        }

        public MyTeamBean getMy_team() {
            return my_team;
        }

        public void setMy_team(MyTeamBean my_team) {
            this.my_team = my_team;
        }

        public ChampionBean getChampion() {
            return champion;
        }

        public void setChampion(ChampionBean champion) {
            this.champion = champion;
        }

        public List<TeamRankingListBean> getTeam_ranking_list() {
            return team_ranking_list;
        }

        public void setTeam_ranking_list(List<TeamRankingListBean> team_ranking_list) {
            this.team_ranking_list = team_ranking_list;
        }

        public List<PersonalRankingListBean> getPersonal_ranking_list() {
            return personal_ranking_list;
        }

        public void setPersonal_ranking_list(List<PersonalRankingListBean> personal_ranking_list) {
            this.personal_ranking_list = personal_ranking_list;
        }

        public static class MvpBean {

            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * is_mvp is an int flag that is 0 when its key is absent, and award_coins likewise
             * defaults to 0.
             */
            private int is_mvp;
            private int award_coins;

            public int getIs_mvp() {
                return is_mvp;
            }

            public void setIs_mvp(int is_mvp) {
                this.is_mvp = is_mvp;
            }

            public int getAward_coins() {
                return award_coins;
            }

            public void setAward_coins(int award_coins) {
                this.award_coins = award_coins;
            }
        }

        public static class MyTeamBean {

            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * rank stays 0 if its key is absent, so a 0 here can mean the key was missing.
             */
            private int rank;
            private int award_coins;

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public int getAward_coins() {
                return award_coins;
            }

            public void setAward_coins(int award_coins) {
                this.award_coins = award_coins;
            }
        }

        public static class ChampionBean {

            public static ChangeQuickRedirect changeQuickRedirect;

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Adds the team id and the caller's own contribution to the team. The team's name and
         * total come from the base class, read from team_name and from contribution or
         * total_points.
         */
        public static class TeamRankingListBean extends RankingListBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            private int team_id;
            private int my_contribution;

            public int getTeam_id() {
                return team_id;
            }

            public void setTeam_id(int team_id) {
                this.team_id = team_id;
            }

            public int getMy_contribution() {
                return my_contribution;
            }

            public void setMy_contribution(int my_contribution) {
                this.my_contribution = my_contribution;
            }
        }

        /**
         * The base name field fills only if a student row carries team_name; the student's own
         * name is read from student_name. This class declares its own team_id, separate from the
         * one in TeamRankingListBean.
         */
        public static class PersonalRankingListBean extends RankingListBean {

            public static ChangeQuickRedirect changeQuickRedirect;

            private int student_id;
            private String head_photo_url;
            private int team_id;
            private int team_mvp;
            private String student_name;

            /**
             * Returns the inherited protected seq exactly as the base getter does. The same holds
             * for the contribution overrides below, so none of these overrides changes behaviour.
             */
            @Override
            public int getSeq() {
                return seq;
            }

            @Override
            public void setSeq(int seq) {
                this.seq = seq;
            }

            public int getStudent_id() {
                return student_id;
            }

            public void setStudent_id(int student_id) {
                this.student_id = student_id;
            }

            public String getHead_photo_url() {
                return head_photo_url;
            }

            public void setHead_photo_url(String head_photo_url) {
                this.head_photo_url = head_photo_url;
            }

            public int getTeam_id() {
                return team_id;
            }

            public void setTeam_id(int team_id) {
                this.team_id = team_id;
            }

            public int getTeam_mvp() {
                return team_mvp;
            }

            public void setTeam_mvp(int team_mvp) {
                this.team_mvp = team_mvp;
            }

            @Override
            public int getContribution() {
                return contribution;
            }

            @Override
            public void setContribution(int contribution) {
                this.contribution = contribution;
            }

            public String getStudent_name() {
                return student_name;
            }

            public void setStudent_name(String student_name) {
                this.student_name = student_name;
            }
        }

        /**
         * Common base for both lists; PersonalRankingListBean's overrides read its protected
         * fields directly. Gson also fills annotated superclass fields, so each subclass gets seq,
         * contribution and name from the same JSON object as its own fields.
         */
        public static class RankingListBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            @SerializedName("seq")
            protected int seq;
            /**
             * Gson reads either "contribution" or "total_points" into this field. If both keys
             * appear in one object, the one read last wins, and serializing writes only
             * "contribution". For example, a team row {"total_points": 80} and a student row
             * {"contribution": 15} both end up in getContribution().
             */
            @SerializedName(alternate = {"total_points"}, value = "contribution")
            protected int contribution;
            /**
             * The JSON key is team_name, not name, so this field fills only from team_name.
             */
            @SerializedName("team_name")
            protected String name;

            public int getSeq() {
                return seq;
            }

            public void setSeq(int seq) {
                this.seq = seq;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getContribution() {
                return contribution;
            }

            public void setContribution(int contribution) {
                this.contribution = contribution;
            }
        }
    }
}
