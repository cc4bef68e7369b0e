/*
 * Carries a score update for one team in a points contest: rank, points, their increments and a
 * display state. Besides the serialized fields it holds three transient values that are set in app
 * code, for instance by ClazzPkCreateElem.createClazzPkScoreElem. These are left out of both Gson
 * and Java serialization.
 */
package com.zy.zxx.module.chat.message.custom;

public class ClazzPkScoreUpdateElem {

    //1正常2结束3脏
    private int display;
    private int status;

    private int points_contest_id;
    private int team_id;
    private int team_rank;
    //进度
    private int team_rank_increment;
    private int total_points;
    //分数
    private int points_increment;
    /**
     * Transient, so it is never read from or written to the payload; it defaults to false until
     * setFromHeartBeat is called.
     */
    private transient boolean isFromHeartBeat;

    /**
     * createClazzPkScoreElem sets this to true when team_student_count minus
     * required_student_count is zero or more. qualificationNum then holds the required count, for
     * example 25.
     */
    private transient boolean hasQualification;
    private transient int qualificationNum;

    public int getPoints_contest_id() {
        return points_contest_id;
    }

    public void setPoints_contest_id(int points_contest_id) {
        this.points_contest_id = points_contest_id;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public int getTeam_rank() {
        return team_rank;
    }

    public void setTeam_rank(int team_rank) {
        this.team_rank = team_rank;
    }

    public int getTeam_rank_increment() {
        return team_rank_increment;
    }

    public void setTeam_rank_increment(int team_rank_increment) {
        this.team_rank_increment = team_rank_increment;
    }

    public int getTotal_points() {
        return total_points;
    }

    public void setTotal_points(int total_points) {
        this.total_points = total_points;
    }

    public int getPoints_increment() {
        return points_increment;
    }

    public void setPoints_increment(int points_increment) {
        this.points_increment = points_increment;
    }

    /**
     * Elements built by createClazzPkScoreElem leave display at 0, which is none of the values
     * listed on the field.
     */
    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public boolean isFromHeartBeat() {
        return isFromHeartBeat;
    }

    public void setFromHeartBeat(boolean fromHeartBeat) {
        isFromHeartBeat = fromHeartBeat;
    }

    public boolean isHasQualification() {
        return hasQualification;
    }

    public void setHasQualification(boolean hasQualification) {
        this.hasQualification = hasQualification;
    }

    public int getQualificationNum() {
        return qualificationNum;
    }

    public void setQualificationNum(int qualificationNum) {
        this.qualificationNum = qualificationNum;
    }

}
