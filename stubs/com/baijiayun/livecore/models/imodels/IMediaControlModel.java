/*
 * Stand-in for the vendor engine's media control (a speak request's answer, or a control of a
 * user's camera and microphone) (com.baijiayun.livecore, not served).
 */
package com.baijiayun.livecore.models.imodels;

public interface IMediaControlModel {
    IUserModel getUser();

    boolean isApplyAgreed();

    boolean isVideoOn();

    boolean isAudioOn();
}
