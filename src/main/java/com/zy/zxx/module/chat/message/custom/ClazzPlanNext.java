/*
 * Holds the current and next class plans and picks which next plan id applies to a team.
 * getNextClazzPlanIdByTeamId reads next_clazz_plan. When its lesson_type is 1, the single listed
 * plan applies to everyone; otherwise the plan whose team_id matches is chosen. Every miss returns
 * an empty string, never null, so callers test for emptiness rather than null.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClazzPlanNext {

    @SerializedName("current_clazz_plan")
    private CurrentClazzPlanBean currentClazzPlan;
    @SerializedName("next_clazz_plan")
    private NextClazzPlanBean nextClazzPlan;

    /**
     * Returns the id as a decimal string, or an empty string if next_clazz_plan or its list is
     * absent. For lesson_type 1 the teamId is ignored, and only a list of exactly one plan yields
     * an id; an empty or longer list yields empty. Otherwise the first plan with a matching team
     * wins. For example, plans {501, team 7} and {502, team 9} with teamId 9 give "502", while
     * teamId 4 gives empty.
     */
    public String getNextClazzPlanIdByTeamId(int teamId) {
        if (nextClazzPlan == null || nextClazzPlan.getClazzPlans() == null) {
            return "";
        }
        boolean isNextBigClazz = isNextBigClazz();
        if (isNextBigClazz) {
            if (nextClazzPlan.getClazzPlans().size() != 1) {
                return "";
            } else {
                return Integer.toString(nextClazzPlan.getClazzPlans().get(0).getClazzPlanId());
            }
        }
        for (ClazzPlan clazzPlan : nextClazzPlan.getClazzPlans()) {
            if (teamId == clazzPlan.getTeamId()) {
                return Integer.toString(clazzPlan.getClazzPlanId());
            }
        }
        return "";
    }

    /**
     * Returns false when nextClazzPlan is null; any lesson_type other than 1 counts as not big.
     */
    private boolean isNextBigClazz() {
        if (nextClazzPlan == null) {
            return false;
        } else {
            return nextClazzPlan.getLessonType() == 1;
        }
    }

    public CurrentClazzPlanBean getCurrentClazzPlan() {
        return currentClazzPlan;
    }

    public void setCurrentClazzPlan(CurrentClazzPlanBean currentClazzPlan) {
        this.currentClazzPlan = currentClazzPlan;
    }

    public NextClazzPlanBean getNextClazzPlan() {
        return nextClazzPlan;
    }

    public void setNextClazzPlan(NextClazzPlanBean nextClazzPlan) {
        this.nextClazzPlan = nextClazzPlan;
    }

    /**
     * Not consulted by getNextClazzPlanIdByTeamId; stopTime is kept as the raw string from
     * stop_time and never parsed here.
     */
    public static class CurrentClazzPlanBean {
        @SerializedName("clazz_plan_id")
        private int clazzPlanId;
        @SerializedName("chatroom_id")
        private String chatroomId;
        @SerializedName("stop_time")
        private String stopTime;

        public int getClazzPlanId() {
            return clazzPlanId;
        }

        public void setClazzPlanId(int clazzPlanId) {
            this.clazzPlanId = clazzPlanId;
        }

        public String getChatroomId() {
            return chatroomId;
        }

        public void setChatroomId(String chatroomId) {
            this.chatroomId = chatroomId;
        }

        public String getStopTime() {
            return stopTime;
        }

        public void setStopTime(String stopTime) {
            this.stopTime = stopTime;
        }
    }

    public static class NextClazzPlanBean {
        @SerializedName("lesson_type")
        private int lessonType;
        @SerializedName("clazz_plans")
        private List<ClazzPlan> clazzPlans;

        public int getLessonType() {
            return lessonType;
        }

        public void setLessonType(int lessonType) {
            this.lessonType = lessonType;
        }

        public List<ClazzPlan> getClazzPlans() {
            return clazzPlans;
        }

        public void setClazzPlans(List<ClazzPlan> clazzPlans) {
            this.clazzPlans = clazzPlans;
        }
    }

    /**
     * teamId is the key matched by getNextClazzPlanIdByTeamId; if two plans share a team, only the
     * earlier one in the list can be returned.
     */
    public static class ClazzPlan {
        @SerializedName("clazz_plan_id")
        private int clazzPlanId;
        @SerializedName("team_id")
        private int teamId;
        @SerializedName("start_time")
        private String startTime;

        public int getClazzPlanId() {
            return clazzPlanId;
        }

        public void setClazzPlanId(int clazzPlanId) {
            this.clazzPlanId = clazzPlanId;
        }

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

}
