/*
 * The task subjects: data maps each subject name to its code, and its "排序" array gives the
 * names in order.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class TaskSubjectResult extends ResultBean {
    @SerializedName("data")
    private JsonObject data;

    public JsonObject getData() {
        return data;
    }
}
