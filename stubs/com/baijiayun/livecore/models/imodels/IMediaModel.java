/*
 * Stand-in for the vendor engine's published media (a user's camera or microphone) type
 * (com.baijiayun.livecore, not served).
 */
package com.baijiayun.livecore.models.imodels;

public interface IMediaModel {
    IUserModel getUser();

    boolean isVideoOn();

    boolean isAudioOn();
}
