/*
 * The grades offered for a school.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Extends ResultBean, so the code and message of the reply sit beside the list.
 */
public class GradeResultBean extends ResultBean {
    /**
     * Gson leaves this null when the reply has no "data" key, so check isOk and null before
     * reading it.
     */
    @SerializedName("data")
    private List<GradeBean> data;

    public List<GradeBean> getData() {
        return data;
    }
}
