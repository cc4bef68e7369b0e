/*
 * Holds one student's answer statistics for a vote in a class plan: ids, correct and wrong counts,
 * current and maximum combo counts, a header URL and type, and a list of integer vote history
 * entries. Each accessor reads or writes one field with no validation and no derived values. The
 * counters are independent, so a change to combo_num must be copied to max_combo_num separately if
 * both should agree.
 */
package com.zy.zxx.module.smallclass.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class StudentComboBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int clazz_plan_id;
    private int student_id;
    private int vote_id;
    private int correct_num;
    private int combo_num;
    /**
     * Not raised automatically when combo_num grows; with combo_num set to 5 and max_combo_num
     * left at 3, both values stay as set.
     */
    private int max_combo_num;
    private int wrong_num;
    private int wrong_combo_num;
    private String header_url;
    /**
     * Typed Object, unlike the int header_type in ScVoteResult, so it may hold any value or null
     * and must be type-checked before use.
     */
    private Object header_type;
    /**
     * A list of boxed Integers, so elements may be null and unboxing one to int would throw; the
     * list is shared by reference.
     */
    private List<Integer> vote_histories;

    public int getClazz_plan_id() {
        return clazz_plan_id;
    }

    public void setClazz_plan_id(int clazz_plan_id) {
        this.clazz_plan_id = clazz_plan_id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public int getVote_id() {
        return vote_id;
    }

    public void setVote_id(int vote_id) {
        this.vote_id = vote_id;
    }

    public int getCorrect_num() {
        return correct_num;
    }

    public void setCorrect_num(int correct_num) {
        this.correct_num = correct_num;
    }

    public int getCombo_num() {
        return combo_num;
    }

    public void setCombo_num(int combo_num) {
        this.combo_num = combo_num;
    }

    public int getMax_combo_num() {
        return max_combo_num;
    }

    public void setMax_combo_num(int max_combo_num) {
        this.max_combo_num = max_combo_num;
    }

    public int getWrong_num() {
        return wrong_num;
    }

    public void setWrong_num(int wrong_num) {
        this.wrong_num = wrong_num;
    }

    public int getWrong_combo_num() {
        return wrong_combo_num;
    }

    public void setWrong_combo_num(int wrong_combo_num) {
        this.wrong_combo_num = wrong_combo_num;
    }

    public String getHeader_url() {
        return header_url;
    }

    public void setHeader_url(String header_url) {
        this.header_url = header_url;
    }

    public Object getHeader_type() {
        return header_type;
    }

    public void setHeader_type(Object header_type) {
        this.header_type = header_type;
    }

    public List<Integer> getVote_histories() {
        return vote_histories;
    }

    public void setVote_histories(List<Integer> vote_histories) {
        this.vote_histories = vote_histories;
    }
}
