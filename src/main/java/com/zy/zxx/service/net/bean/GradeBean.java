/*
 * A grade one can choose: its id and name.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills the fields directly from id and name. The setters let code build a grade or change
 * one without JSON.
 */
public class GradeBean {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId() {
        // This is a primitive int, so a grade parsed without an id reads as 0.
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
