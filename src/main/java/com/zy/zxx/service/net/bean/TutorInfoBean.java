/*
 * The tutor of a small class.
 */
package com.zy.zxx.service.net.bean;

public class TutorInfoBean {
    private int tutor_id;
    private String tutor_name;

    public int getTutor_id() {
        return tutor_id;
    }

    public String getTutor_name() {
        return tutor_name;
    }
}
