/*
 * Answer to joining a class by password: the class, its genre and its next lesson.
 */
package com.zy.zxx.module.smallclass.bean;

public class PasswordJoinClazzBean {
    private int clazz_id;
    private int clazz_genre;
    private ClazzPlan clazz_plan;

    public int getClazz_id() {
        return clazz_id;
    }

    public int getClazz_genre() {
        return clazz_genre;
    }

    public ClazzPlan getClazz_plan() {
        return clazz_plan;
    }

    public static class ClazzPlan {
        private String title;
        private String start_time;

        public String getTitle() {
            return title;
        }

        public String getStart_time() {
            return start_time;
        }
    }
}
