/*
 * Describes a team's standing at the start of a points contest: contest id, team id, rank, total
 * points, head counts and the previous champion. Its one piece of logic, createClazzPkScoreElem,
 * turns this into a ClazzPkScoreUpdateElem by copying the identifying fields and working out
 * whether the team has enough students to qualify.
 */
package com.zy.zxx.module.chat.message.custom;

public class ClazzPkCreateElem {

    private int points_contest_id;
    /**
     * Nested object with the prior champion's name and photo URL; it stays null if the payload
     * omits it.
     */
    private LastChampionBean last_champion;
    private int team_id;
    private int team_rank;
    private int total_points;
    /**
     * Compared against required_student_count in createClazzPkScoreElem to decide qualification.
     */
    private int team_student_count;
    private int required_student_count;

    public int getPoints_contest_id() {
        return points_contest_id;
    }

    public void setPoints_contest_id(int points_contest_id) {
        this.points_contest_id = points_contest_id;
    }

    public LastChampionBean getLast_champion() {
        return last_champion;
    }

    public void setLast_champion(LastChampionBean last_champion) {
        this.last_champion = last_champion;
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

    public int getTotal_points() {
        return total_points;
    }

    public void setTotal_points(int total_points) {
        this.total_points = total_points;
    }

    public int getTeam_student_count() {
        return team_student_count;
    }

    public void setTeam_student_count(int team_student_count) {
        this.team_student_count = team_student_count;
    }

    public int getRequired_student_count() {
        return required_student_count;
    }

    public void setRequired_student_count(int required_student_count) {
        this.required_student_count = required_student_count;
    }

    public static class LastChampionBean {
        private String name;
        private String head_photo_url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHead_photo_url() {
            return head_photo_url;
        }

        public void setHead_photo_url(String head_photo_url) {
            this.head_photo_url = head_photo_url;
        }
    }

    /**
     * Builds a score-update element from this one. total_points is not copied, so the new element
     * starts with total_points, display and status at 0. Qualification holds when
     * team_student_count is at least required_student_count. For example, 30 students against 25
     * required gives 5 >= 0, which is true. 20 against 25 gives -5, which is false. Equal counts
     * give true.
     */
    public ClazzPkScoreUpdateElem createClazzPkScoreElem() {
        ClazzPkScoreUpdateElem elem = new ClazzPkScoreUpdateElem();
        elem.setPoints_contest_id(getPoints_contest_id());
        elem.setTeam_rank(getTeam_rank());
        elem.setTeam_id(getTeam_id());
        elem.setHasQualification(getTeam_student_count() - getRequired_student_count() >= 0);
        elem.setQualificationNum(getRequired_student_count());
        return elem;
    }
}
