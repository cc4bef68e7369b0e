/*
 * The student's own team in a small class.
 */
package com.zy.zxx.service.net.bean;

public class TeamInfoBean {
    private int team_id;
    private String team_name;

    public int getTeam_id() {
        return team_id;
    }

    public String getTeam_name() {
        return team_name;
    }
}
