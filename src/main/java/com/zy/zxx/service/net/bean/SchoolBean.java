/*
 * A school in the school picker: id, name and level; itemType 2 draws it as the first row of its
 * level's group.
 */
package com.zy.zxx.service.net.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class SchoolBean implements MultiItemEntity {
    public enum Type {
        primary, middle, highs
    }

    @SerializedName("schoolId")
    private int id;
    @SerializedName("name")
    private String name;
    private transient Type type;
    private transient int itemType = 1;

    public int getId() {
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

    public String getDisplayName() {
        return name;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
