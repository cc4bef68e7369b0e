/*
 * Body of a vote answer: the vote and the chosen option(s).
 */
package com.zy.zxx.module.smallclass.bean;

public class DoVoteRequestParam {
    private String vote_id;
    private String choice;

    public void setVote_id(String vote_id) {
        this.vote_id = vote_id;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }
}
