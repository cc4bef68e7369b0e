/*
 * Stand-in for the vendor engine's question of the room's Q&A (com.baijiayun.livecore, not
 * served): who asked, what and when, and how far the teacher has taken it.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.Date;

public class LPQuestionModel {
    public enum Status {ToAnswer, ToPublish, Published}

    public final IUserModel from;
    public final String content;
    public final Date time = new Date();
    public Status status = Status.ToAnswer;

    public LPQuestionModel(IUserModel from, String content) {
        this.from = from;
        this.content = content;
    }
}
