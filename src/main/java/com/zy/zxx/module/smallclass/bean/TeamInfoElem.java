/*
 * Custom message addressed to one team (team_id) or to several (team_ids).
 */
package com.zy.zxx.module.smallclass.bean;

import java.util.List;

public class TeamInfoElem {
    private Integer team_id;
    private List<Integer> team_ids;

    public Integer getTeam_id() {
        return team_id;
    }

    public List<Integer> getTeam_ids() {
        return team_ids;
    }
}
