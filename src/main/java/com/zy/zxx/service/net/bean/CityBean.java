/*
 * A city in the city picker: id and name, and how it is drawn (itemType 2 heads a group) and
 * how many of the grid's columns it takes.
 */
package com.zy.zxx.service.net.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class CityBean implements MultiItemEntity {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    private transient int itemType = 1;
    private transient int spanSize = 1;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }
}
