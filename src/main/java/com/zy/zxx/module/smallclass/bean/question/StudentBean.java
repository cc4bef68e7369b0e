/*
 * A student who asked a question.
 */
package com.zy.zxx.module.smallclass.bean.question;

/**
 * studentId is a string, and the class has getters only, so its values come from outside code that
 * writes the fields.
 */
public class StudentBean {
    private String studentId;
    private String username;
    private String avatarUrl;

    public String getStudentId() {
        return studentId;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
