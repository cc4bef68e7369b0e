/*
 * Carries a mute notice for one team, whose id Gson reads from teamId, team_id or chatroom_id, and
 * lets a receiver check which team it targets.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class ShutupTeamElem {
    /** 班级/小组ID */
    @SerializedName(value = "teamId", alternate = { "team_id", "chatroom_id" })
    private String teamId;
    /** 是否禁言 */
    @SerializedName("is_shutup")
    private int isShutup;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public int getIsShutup() {
        return isShutup;
    }

    public void setIsShutup(int isShutup) {
        this.isShutup = isShutup;
    }

    /**
     * Exact, case-sensitive match; a null argument gives false, but a message with no id key
     * leaves teamId null and this throws NullPointerException.
     */
    public boolean isSelfTeam(String teamId) {
        return this.teamId.equals(teamId);
    }
}
