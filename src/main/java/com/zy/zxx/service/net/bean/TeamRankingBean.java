/*
 * A team's place in a class's coin ranking, and how it moved.
 */
package com.zy.zxx.service.net.bean;

public class TeamRankingBean {
    private int id;
    private String name;
    private int rank;
    private int num;
    private int change;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public int getNum() {
        return num;
    }

    public int getChange() {
        return change;
    }
}
