/*
 * Stand-in for the vendor engine's media model (com.baijiayun.livecore, not served): a user's
 * camera and microphone state, which also serves as a media control.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;

import java.util.ArrayList;
import java.util.List;

public class LPMediaModel implements IMediaModel, IMediaControlModel {
    public LPUserModel user;
    public String userId;
    public String mediaId = "";
    public boolean videoOn;
    public boolean audioOn;
    public boolean keepAlive;
    public boolean applyAgreed;
    public LPConstants.MediaSourceType mediaSourceType = LPConstants.MediaSourceType.MainCamera;
    public List<IMediaModel> extraStreams = new ArrayList<>();

    public LPMediaModel() {
    }

    public LPMediaModel(LPUserModel user, boolean videoOn, boolean audioOn) {
        this.user = user;
        this.userId = user == null ? null : user.userId;
        this.videoOn = videoOn;
        this.audioOn = audioOn;
    }

    @Override
    public LPUserModel getUser() {
        return user;
    }

    @Override
    public boolean isApplyAgreed() {
        return applyAgreed;
    }

    @Override
    public boolean isVideoOn() {
        return videoOn;
    }

    @Override
    public boolean isAudioOn() {
        return audioOn;
    }

    @Override
    public boolean isKeepAlive() {
        return keepAlive;
    }

    @Override
    public LPConstants.MediaSourceType getMediaSourceType() {
        return mediaSourceType;
    }

    @Override
    public boolean hasExtraStreams() {
        return !extraStreams.isEmpty();
    }

    @Override
    public List<IMediaModel> getExtraStreams() {
        return extraStreams;
    }
}
