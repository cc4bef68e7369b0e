/*
 * A user waiting to come on stage, with whether they raised a hand or won the responder.
 */
package com.baijiayun.groupclassui.user;

import com.baijiayun.livecore.models.imodels.IUserModel;

public class ReplaceUserWithStatus {
    public final IUserModel iUserModel;
    public boolean isHandsUp;
    public boolean isResponder;

    public ReplaceUserWithStatus(IUserModel iUserModel, boolean isHandsUp, boolean isResponder) {
        this.iUserModel = iUserModel;
        this.isHandsUp = isHandsUp;
        this.isResponder = isResponder;
    }
}
