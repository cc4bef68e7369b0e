/*
 * One row of the class ranking dialog: a student or team with rank, coins and move, or a coin
 * record with its time and action; itemType picks the row's layout.
 */
package com.zy.zxx.service.net.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Implements MultiItemEntity so a multi-type adapter of the BRVAH library can ask each row for its
 * layout through getItemType.
 */
public class LiveRoomRankingBean implements MultiItemEntity {
    private int id;
    private String name;
    private String avatar_url;
    /**
     * rank, num and change are plain ints, so a value that is never set reads as 0 rather than
     * null.
     */
    private int rank;
    private int num;
    private int change;
    private String time;
    private String action;
    /**
     * Has no initializer, so a row is type 0 until setItemType is called; whoever builds the list
     * must set the type of each row before the adapter draws it.
     */
    private int itemType;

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

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setChange(int change) {
        this.change = change;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns whatever setItemType stored; nothing here checks that the value matches a layout the
     * adapter has registered.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
