/*
 * The teacher praises a team: its id and name.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class PraiseTeamElem {

    @SerializedName("team_id")
    private int teamId;
    @SerializedName("team_name")
    private String teamName;

    /**
     * Both fields come in through the constructor, so a praise can be built in code as well as
     * parsed from JSON.
     */
    public PraiseTeamElem(int teamId, String teamName) {
        this.teamId = teamId;
        this.teamName = teamName;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }
}
