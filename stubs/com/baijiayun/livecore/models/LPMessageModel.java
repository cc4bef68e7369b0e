/*
 * Stand-in for the vendor engine's chat message (com.baijiayun.livecore, not served).
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.Date;
import java.util.UUID;

public class LPMessageModel implements IMessageModel {
    /** A reward's gift: its name, picture and price. */
    public static class RewardData {
        public String giftName = "";
        public String giftImg = "";
        public String price = "";
    }

    private final String id = UUID.randomUUID().toString();
    private final IUserModel from;
    private final LPConstants.MessageType messageType;
    private final String content;
    private final Date time = new Date();
    public RewardData data = new RewardData();

    public LPMessageModel(IUserModel from, LPConstants.MessageType messageType, String content) {
        this.from = from;
        this.messageType = messageType;
        this.content = content;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public LPConstants.MessageType getMessageType() {
        return messageType;
    }

    @Override
    public IUserModel getFrom() {
        return from;
    }

    @Override
    public String getUrl() {
        return messageType == LPConstants.MessageType.Image ? content : null;
    }

    @Override
    public Date getTime() {
        return time;
    }

    @Override
    public RewardData getData() {
        return data;
    }
}
