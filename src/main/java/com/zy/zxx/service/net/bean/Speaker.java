/*
 * A student on the microphone in a class: who, of which team, the combo of likes, and the
 * channel to join to hear them.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Does not extend ResultBean, so it carries no code or msg of its own and is read as part of some
 * larger payload.
 */
public class Speaker {
    @SerializedName("id")
    private int id;
    @SerializedName("username")
    private String username;
    @SerializedName("avatar")
    private String avatar;
    /**
     * An int, so it is 0 when the key is missing; its setter lets the count be changed on the
     * device after parsing.
     */
    @SerializedName("combo")
    private int combo;
    /**
     * Team and channel are objects and stay null when their keys are missing, so check for null
     * before chaining into getTeam().getName() or getChannel().
     */
    @SerializedName("team")
    private TeamBean team;
    /**
     * The channel has a getter but no setter, so it keeps what was parsed, while username, avatar,
     * combo and team can be overwritten.
     */
    @SerializedName("channel")
    private ChannelBean channel;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCombo() {
        return combo;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    public TeamBean getTeam() {
        return team;
    }

    public void setTeam(TeamBean team) {
        this.team = team;
    }

    public ChannelBean getChannel() {
        return channel;
    }

    /**
     * Only the team's name can be changed; its id comes only from the JSON.
     */
    public static class TeamBean {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class ChannelBean {
        @SerializedName("name")
        private String name;
        /**
         * The student key goes with the channel's name, and both can only be read.
         */
        @SerializedName("student_key")
        private String studentKey;

        public String getName() {
            return name;
        }

        public String getStudentKey() {
            return studentKey;
        }
    }
}
