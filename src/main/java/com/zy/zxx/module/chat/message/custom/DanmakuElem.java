/*
 * A banner (danmaku) line: the header picture, the comment with a %s for the names, and the
 * students it names.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills this from the annotated keys, and the setters let code build or change one by hand as
 * well.
 */
public class DanmakuElem {

    /**
     * The field and its accessors keep the JSON key's name, header_url, unlike the other fields.
     */
    @SerializedName("header_url")
    private String header_url;
    @SerializedName("comment")
    private String comment;
    /**
     * This is null when "students" is absent, and the getter returns the list itself.
     */
    @SerializedName("students")
    private List<Student> students;

    public String getHeader_url() {
        return header_url;
    }

    public void setHeader_url(String header_url) {
        this.header_url = header_url;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<Student> getStudents() {
        return students;
    }

    public void setStudents(List<Student> students) {
        this.students = students;
    }

    /**
     * Student has only a two-argument constructor and getters, so its id and name cannot change
     * once it is built.
     */
    public static class Student {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public Student(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
