/*
 * Holds one team's ranking snapshot: its id, its rank, how many students it has and how many are
 * required. Gson reads all four ints under their snake_case names, and any missing key leaves 0; a
 * missing data object leaves getData() null.
 */
package com.zy.zxx.service.net.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class ClazzPkRankingNumBean extends ResultBean {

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

        private int team_id;
        private int rank;
        /**
         * The two counts are stored independently and nothing here compares them. For example, 5
         * required and 3 present gives a shortfall of 2 only if a caller subtracts them.
         */
        private int team_student_count;
        private int required_student_count;

        public int getTeam_id() {
            return team_id;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getTeam_student_count() {
            return team_student_count;
        }

        public void setTeam_student_count(int team_student_count) {
            this.team_student_count = team_student_count;
        }

        public int getRequired_student_count() {
            return required_student_count;
        }

        public void setRequired_student_count(int required_student_count) {
            this.required_student_count = required_student_count;
        }
    }
}
