/*
 * Holds the outcome of a roll call: the class plan, the students involved, end time and state as
 * text, plus a roster list and a remaining time. The accessors store and return values unchanged.
 */
package com.zy.zxx.module.smallclass.bean.rollcall;

import com.google.gson.annotations.SerializedName;
import com.zy.zxx.module.smallclass.bean.RosterBean;

import java.util.ArrayList;
import java.util.List;

public class RollCallResultBean {
    /**
     * These three fields are written under camelCase keys and read from either camelCase or
     * snake_case, so both payload styles fill them.
     */
    @SerializedName(alternate = "clazz_plan_id", value = "clazzPlanId")
    private int clazzPlanId;
    @SerializedName(alternate = "student_list", value = "studentList")
    private List<StudentBean> studentList;
    @SerializedName(alternate = "end_time", value = "endTime")
    private String endTime;
    private String state;


    /**
     * Typed as ArrayList rather than List, so the setter accepts only that concrete type.
     */
    private ArrayList<RosterBean.RosterListBean> rosterList;
    /**
     * A primitive long, so it reads 0 when not set.
     */
    private long remainTime;

    public int getClazzPlanId() {
        return clazzPlanId;
    }

    public void setClazzPlanId(int clazzPlanId) {
        this.clazzPlanId = clazzPlanId;
    }

    public List<StudentBean> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentBean> studentList) {
        this.studentList = studentList;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public ArrayList<RosterBean.RosterListBean> getRosterList() {
        return rosterList;
    }

    public void setRosterList(ArrayList<RosterBean.RosterListBean> rosterList) {
        this.rosterList = rosterList;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }
}
