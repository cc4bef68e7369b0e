/*
 * How many are online in the live room, per team, and who just entered or left.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineNumElem {

    /**
     * Stays 0 when the JSON has no total_online_num.
     */
    @SerializedName("total_online_num")
    private int totalOnlineNum;
    /**
     * Per-team counts; stays null when the JSON lacks detail_online_num, so a reader must check
     * before iterating.
     */
    @SerializedName("detail_online_num")
    private List<DetailOnlineNumBean> detailOnlineNum;
    /**
     * The one student who entered or left, as change_user names them; null when that key is
     * absent.
     */
    @SerializedName("change_user")
    private ChangeUserBean changeUser;

    public int getTotalOnlineNum() {
        return totalOnlineNum;
    }

    public List<DetailOnlineNumBean> getDetailOnlineNum() {
        return detailOnlineNum;
    }

    public ChangeUserBean getChangeUser() {
        return changeUser;
    }

    /**
     * One team's count, pairing team_id with online_num.
     */
    public static class DetailOnlineNumBean {
        @SerializedName("team_id")
        private int teamId;
        @SerializedName("online_num")
        private int onlineNum;

        public int getTeamId() {
            return teamId;
        }

        public int getOnlineNum() {
            return onlineNum;
        }
    }

    /**
     * Who moved, by team and student; the action is kept as the raw string sent.
     */
    public static class ChangeUserBean {
        @SerializedName("team_id")
        private int teamId;
        @SerializedName("student_id")
        private int studentId;
        /** "enter" or "exit". */
        @SerializedName("action")
        private String action;

        public int getTeamId() {
            return teamId;
        }

        public int getStudentId() {
            return studentId;
        }

        public String getAction() {
            return action;
        }
    }
}
