/*
 * A student's turn on the microphone in a class, for replays: who, of which team, from when to
 * when (ISO times).
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class MicLogBean {
    @SerializedName("student_id")
    private int studentId;
    @SerializedName("student_name")
    private String studentName;
    @SerializedName("team_name")
    private String teamName;
    @SerializedName("avatar_url")
    private String avatarUrl;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;

    public int getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
