/*
 * The standings of a class contest: the teams by points, the students by contribution, the last
 * champion and what the student contributed.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Each list or object below is null when its key is missing from the reply, so callers must check
 * each one on its own.
 */
public class ClazzPkTeamRankingListBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TeamRankingListBean> team_ranking_list;
        private List<PersonalRankingListBean> personal_ranking_list;
        private LastChampionBean last_champion;
        /**
         * Float is boxed, unlike the primitive floats in the rows, so a missing my_contribution
         * reads as null rather than 0 and can be told apart from a real contribution of 0.
         */
        private Float my_contribution;

        public List<TeamRankingListBean> getTeam_ranking_list() {
            return team_ranking_list;
        }

        public List<PersonalRankingListBean> getPersonal_ranking_list() {
            return personal_ranking_list;
        }

        public LastChampionBean getLast_champion() {
            return last_champion;
        }

        public Float getMy_contribution() {
            return my_contribution;
        }

        public static class TeamRankingListBean {
            private int team_id;
            private String team_name;
            private int seq;
            /**
             * Points are a float, so fractional totals such as 12.5 are kept without rounding.
             */
            private float total_points;
            /**
             * This is nested so a row can carry an avatar; it is null when the team has no user.
             */
            private UserBean user;

            public int getTeam_id() {
                return team_id;
            }

            public String getTeam_name() {
                return team_name;
            }

            public int getSeq() {
                return seq;
            }

            public float getTotal_points() {
                return total_points;
            }

            public UserBean getUser() {
                return user;
            }
        }

        /**
         * One student row. team_id and team_name link it to a row of team_ranking_list.
         */
        public static class PersonalRankingListBean {
            private int team_id;
            private String team_name;
            private String student_name;
            private int seq;
            private float contribution;
            /** 1 for the best of the team. */
            private int team_mvp;

            public int getTeam_id() {
                return team_id;
            }

            public String getTeam_name() {
                return team_name;
            }

            public String getStudent_name() {
                return student_name;
            }

            public int getSeq() {
                return seq;
            }

            public float getContribution() {
                return contribution;
            }

            public int getTeam_mvp() {
                return team_mvp;
            }
        }

        public static class LastChampionBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class UserBean {
            /**
             * The JSON key avatar_url is mapped to a camel-case field here, unlike the snake-case
             * fields of the rows above.
             */
            @SerializedName("avatar_url")
            private String avatarUrl;

            public String getAvatarUrl() {
                return avatarUrl;
            }
        }
    }
}
