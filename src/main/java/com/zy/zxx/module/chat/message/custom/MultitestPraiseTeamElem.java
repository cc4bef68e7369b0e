/*
 * Adds a multitest id and a timestamp to the fields that PraiseTeamElem already holds.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

/**
 * 网络测试，团队点赞
 */

public class MultitestPraiseTeamElem extends PraiseTeamElem {

    @SerializedName("multitest_id")
    private int multitestId;
    @SerializedName("timestamp")
    private long timestamp;

    /**
     * Passes the team id and name straight to the PraiseTeamElem constructor. multitestId and
     * timestamp stay 0 until they are set.
     */
    public MultitestPraiseTeamElem(int teamId, String teamName) {
        super(teamId, teamName);
    }

    public int getMultitestId() {
        return multitestId;
    }

    public void setMultitestId(int multitestId) {
        this.multitestId = multitestId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
