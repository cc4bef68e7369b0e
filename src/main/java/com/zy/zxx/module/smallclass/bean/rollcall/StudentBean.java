/*
 * A student drawn by the roll call.
 */
package com.zy.zxx.module.smallclass.bean.rollcall;

public class StudentBean {
    private String studentName;
    private String avatarUrl;

    public String getStudentName() {
        return studentName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
