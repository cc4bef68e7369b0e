/*
 * Holds a list of team praise strings read from the JSON key team_praise.
 */
package com.zy.zxx.module.chat.message.custom;

import java.util.List;

public class ScPraiseTeamElem {
    private List<String> team_praise;

    public List<String> getTeam_praise() {
        return team_praise;
    }

    public void setTeam_praise(List<String> team_praise) {
        this.team_praise = team_praise;
    }
}
