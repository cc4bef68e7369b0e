/*
 * Carries one entry with a student's id and name, a comment text, a combo count, and a header type
 * and URL. Field and accessor names use underscores (getCombo_num, getStudent_id), so renaming a
 * field means renaming its accessors too. No value is checked here: ints default to 0 and strings
 * to null.
 */
package com.zy.zxx.module.smallclass.bean;

public class ScDanmuBean {

    private int combo_num;
    private String student_name;
    private int header_type;
    private int student_id;
    private String comment;
    private String header_url;

    public int getCombo_num() {
        return combo_num;
    }

    public void setCombo_num(int combo_num) {
        this.combo_num = combo_num;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public int getHeader_type() {
        return header_type;
    }

    public void setHeader_type(int header_type) {
        this.header_type = header_type;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getHeader_url() {
        return header_url;
    }

    public void setHeader_url(String header_url) {
        this.header_url = header_url;
    }
}
