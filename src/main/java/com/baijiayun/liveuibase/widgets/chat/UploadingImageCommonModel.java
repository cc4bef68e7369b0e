/*
 * A chat image of the user's that is still being sent: shown from its local file.
 */
package com.baijiayun.liveuibase.widgets.chat;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

public class UploadingImageCommonModel extends LPMessageModel {
    public UploadingImageCommonModel(IUserModel from, String localPath) {
        super(from, LPConstants.MessageType.Image, localPath);
    }
}
