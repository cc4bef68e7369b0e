/*
 * A subject the task list can be filtered by: its name and code.
 */
package com.zy.zxx.service.net.bean;

public class TaskSubjectBean {
    private String subjectName;
    private String subjectCode;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }
}
