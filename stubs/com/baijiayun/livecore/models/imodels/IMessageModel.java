/*
 * Stand-in for the vendor engine's chat message type (com.baijiayun.livecore, not served).
 */
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants;

public interface IMessageModel {
    String getContent();

    LPConstants.MessageType getMessageType();

    IUserModel getFrom();
}
