/*
 * Stand-in for the vendor engine's media model (com.baijiayun.livecore, not served): a user's
 * camera and microphone state, which also serves as a media control.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

public class LPMediaModel implements IMediaModel, IMediaControlModel {
    public IUserModel user;
    public boolean videoOn;
    public boolean audioOn;
    public boolean applyAgreed;

    public LPMediaModel() {
    }

    public LPMediaModel(IUserModel user, boolean videoOn, boolean audioOn) {
        this.user = user;
        this.videoOn = videoOn;
        this.audioOn = audioOn;
    }

    @Override
    public IUserModel getUser() {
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
}
