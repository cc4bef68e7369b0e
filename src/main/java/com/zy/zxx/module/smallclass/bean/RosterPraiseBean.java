/*
 * Custom message: the teacher praises students, each with praise and coin counts.
 */
package com.zy.zxx.module.smallclass.bean;

import java.util.List;

/**
 * The class has getters only, so its values come from code outside it that writes the private
 * fields directly.
 */
public class RosterPraiseBean {
    /**
     * The getter returns the held list itself, which is null when no list was ever filled in.
     */
    private List<StudentPraiseBean> student_praise;

    public List<StudentPraiseBean> getStudent_praise() {
        return student_praise;
    }

    /**
     * There is one entry per praised student, and its praise and coin counts are separate
     * integers.
     */
    public static class StudentPraiseBean {
        private int student_id;
        private String student_name;
        private String avatar_url;
        private int praise_num;
        private int coin_num;
        private String text;

        public int getStudent_id() {
            return student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public int getCoin_num() {
            return coin_num;
        }

        public String getText() {
            return text;
        }
    }
}
