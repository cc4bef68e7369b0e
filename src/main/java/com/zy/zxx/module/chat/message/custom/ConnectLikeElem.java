/*
 * A like given to the student linked on the mic: who liked, who is linked, and all the likers.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills the fields from the annotated keys, and a key missing from the message leaves the
 * list or bean null.
 */
public class ConnectLikeElem {

    /**
     * The getter hands back this list itself, and it is null when "student_id_list" is absent.
     */
    @SerializedName("student_id_list")
    private List<Integer> studentIdList;
    /**
     * LikeStudentBean carries only an id while StudentBean adds a username, so the only name in
     * this message is that of the linked student.
     */
    @SerializedName("like_student")
    private LikeStudentBean likeStudent;
    @SerializedName("student")
    private StudentBean student;

    public List<Integer> getStudentIdList() {
        return studentIdList;
    }

    public LikeStudentBean getLikeStudent() {
        return likeStudent;
    }

    public StudentBean getStudent() {
        return student;
    }

    public static class LikeStudentBean {
        @SerializedName("id")
        private int id;

        public int getId() {
            return id;
        }
    }

    public static class StudentBean {
        @SerializedName("id")
        private int id;
        @SerializedName("username")
        private String username;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }
    }
}
