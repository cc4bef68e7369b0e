/*
 * A student's place in a class's coin ranking, and how it moved.
 */
package com.zy.zxx.service.net.bean;

/**
 * Offers only getters, so the values are whatever filled the fields; the ints default to 0 and the
 * strings to null when they are never set.
 */
public class StudentRankingBean {
    private int studentId;
    private String username;
    private String avatar_url;
    private int rank;
    private int num;
    /**
     * Shares rank, num, change and avatar_url with LiveRoomRankingBean, but names the student by
     * studentId and username instead of id and name.
     */
    private int change;

    public int getStudentId() {
        return studentId;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar_url() {
        return avatar_url;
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
