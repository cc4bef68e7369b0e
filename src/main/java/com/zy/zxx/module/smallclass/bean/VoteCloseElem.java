/*
 * Carries only a vote id, kept as a String rather than the int used by ScVoteResult and
 * StudentComboBean.
 */
package com.zy.zxx.module.smallclass.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class VoteCloseElem {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String vote_id;

    public String getVote_id() {
        return vote_id;
    }

    public void setVote_id(String vote_id) {
        this.vote_id = vote_id;
    }
}
