/*
 * The teachers of the student's team: the mentor and the tutor.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class TeamTeachersBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    /**
     * The teachers sit three levels down, as getData().getTeam().getMentor() or getTutor(); each
     * level is null when the reply leaves it out.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private TeamBean team;

        public TeamBean getTeam() {
            return team;
        }

        public static class TeamBean {
            private MentorBean mentor;
            private TutorBean tutor;

            public MentorBean getMentor() {
                return mentor;
            }

            public TutorBean getTutor() {
                return tutor;
            }

            /**
             * MentorBean and TutorBean add nothing to Teacher, so both carry the same four fields;
             * the separate types only show which key of team they were read from.
             */
            public static class MentorBean extends Teacher {
            }

            public static class TutorBean extends Teacher {
            }
        }
    }

    /**
     * id and username are matched by field name, while the two snake_case keys are mapped onto
     * camelCase fields.
     */
    public static class Teacher {
        private int id;
        private String username;
        @SerializedName("avatar_url")
        private String avatarUrl;
        @SerializedName("intro_simple")
        private String introSimple;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getIntroSimple() {
            return introSimple;
        }
    }
}
