/*
 * The business module of a full-time student, with the student's name and number; stored in the user preferences.
 */
package com.zy.zxx.module.smallclass.bean;

public class FullTimeStudentBusinessModule {
    private String businessModuleName;
    private String studentName;
    private String studentNo;

    public String getBusinessModuleName() {
        return businessModuleName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }
}
