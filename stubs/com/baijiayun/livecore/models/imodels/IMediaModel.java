/*
 * Stand-in for the vendor engine's published media (a user's camera, microphone or extra stream)
 * type (com.baijiayun.livecore, not served).
 */
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants;

import java.util.List;

public interface IMediaModel {
    IUserModel getUser();

    boolean isVideoOn();

    boolean isAudioOn();

    boolean isKeepAlive();

    LPConstants.MediaSourceType getMediaSourceType();

    boolean hasExtraStreams();

    List<IMediaModel> getExtraStreams();
}
