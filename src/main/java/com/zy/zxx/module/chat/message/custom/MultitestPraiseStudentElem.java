/*
 * Groups the per-student praise entries of one multitest together with the team id, team name and
 * a timestamp. Each entry in students is a PraiseStudentElem deserialized by Gson.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 网络测试，个人点赞
 */

public class MultitestPraiseStudentElem {

    @SerializedName("multitest_id")
    private int multitestId;
    /**
     * Stays null if the JSON has no students key, so callers must check it before iterating.
     */
    @SerializedName("students")
    private List<PraiseStudentElem> students;
    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("team_id")
    private int teamId;
    @SerializedName("team_name")
    private String teamName;

    public List<PraiseStudentElem> getStudents() {
        return students;
    }

    public void setStudents(List<PraiseStudentElem> students) {
        this.students = students;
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

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
