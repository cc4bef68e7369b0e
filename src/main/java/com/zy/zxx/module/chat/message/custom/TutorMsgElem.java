/*
 * Marks a chat line as the tutor's, for the teams and students it names.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TutorMsgElem {

    @SerializedName("team_ids")
    private List<Integer> teamIds;
    @SerializedName("student_ids")
    private List<Integer> studentIds;
    @SerializedName("student_names")
    private List<String> studentNames;

    public List<Integer> getTeamIds() {
        return teamIds;
    }

    public List<Integer> getStudentIds() {
        return studentIds;
    }

    public List<String> getStudentNames() {
        return studentNames;
    }
}
