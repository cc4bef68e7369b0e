/*
 * Holds a decoded connect-queue message: the current speaker and an ordered list of queued user
 * ids, which Gson fills from the JSON keys speaker and queue. hasMe, getBeforeCount and getCount
 * all read the same queue list, and each treats a null list as empty. They can therefore be called
 * safely on a message whose queue key was absent. The nested Speaker bundles the speaker's
 * student, team and channel fields and builds a display label from the team and student names.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConnectQueueElem {

    @SerializedName("speaker")
    private Speaker speaker;

    @SerializedName("queue")
    private List<Integer> queue;

    public List<Integer> getQueue() {
        return queue;
    }

    public void setQueue(List<Integer> queue) {
        this.queue = queue;
    }

    public Speaker getSpeaker() {
        return speaker;
    }

    public void setSpeaker(Speaker speaker) {
        this.speaker = speaker;
    }

    /**
     * Scans the list from the front and stops at the first hit. Each Integer is unboxed for the
     * comparison, so ids match by numeric value rather than by object identity.
     */
    public boolean hasMe(int uid) {
        if (queue == null) {
            return false;
        }
        for (Integer userId : queue) {
            if (uid == userId) {
                return true;
            }
        }
        return false;
    }

    // Number of users queued ahead of uid; the whole queue size if uid is not queued.
    public int getBeforeCount(int uid) {
        if (queue == null) {
            return 0;
        }
        // Counts the entries before the first match. For queue [5, 9, 3], uid 3 gives 2 and uid 7
        // gives 3. For [4, 4], uid 4 gives 0, because only the first occurrence counts.
        int index = 0;
        for (Integer userId : queue) {
            if (userId == uid) {
                break;
            }
            index++;
        }
        return index;
    }

    /**
     * A null queue counts as 0, consistent with hasMe returning false and getBeforeCount returning
     * 0.
     */
    public int getCount() {
        if (queue == null) {
            return 0;
        }
        return queue.size();
    }

    public static class Speaker{

        @SerializedName("student_id")
        private int studentId;

        @SerializedName("student_name")
        private String studentName;

        @SerializedName("channel_key")
        private String channelKey;

        @SerializedName("team_id")
        private int teamId;

        @SerializedName("team_name")
        private String teamName;

        @SerializedName("avatar_url")
        private String avatarUrl;

        @SerializedName("channel_name")
        private String channelName;

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getChannelKey() {
            return channelKey;
        }

        public void setChannelKey(String channelKey) {
            this.channelKey = channelKey;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        /**
         * Built by plain string concatenation, so a null name shows as the text "null". For
         * example, team "T1" and student "S" give "[T1]S".
         */
        public String getDisplayInfo() {
            return "[" + teamName + "]" + studentName;
        }
    }
}
