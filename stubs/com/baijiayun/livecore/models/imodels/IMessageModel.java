/*
 * Stand-in for the vendor engine's chat message type (com.baijiayun.livecore, not served).
 */
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPMessageModel;

import java.util.Date;

public interface IMessageModel {
    String getId();

    String getContent();

    LPConstants.MessageType getMessageType();

    IUserModel getFrom();

    /** The image's URL (or local path) of an image message. */
    String getUrl();

    Date getTime();

    /** The gift of a reward message. */
    LPMessageModel.RewardData getData();
}
