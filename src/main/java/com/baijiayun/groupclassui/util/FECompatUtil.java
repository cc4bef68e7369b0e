/*
 * Media ids in the forms the room's other clients use: a user's main camera is known by the user's
 * id, any other source by the user's id and the source type; iOS clients always carry the type.
 */
package com.baijiayun.groupclassui.util;

import com.baijiayun.livecore.context.LPConstants;

public class FECompatUtil {
    public static String getMediaId(String userId, int mediaSourceType) {
        return mediaSourceType == LPConstants.MediaSourceType.MainCamera.getValue() ? userId : userId + "_" + mediaSourceType;
    }

    public static String getIOSMediaIdFromMediaId(String mediaId) {
        return mediaId.contains("_") ? mediaId : mediaId + "_" + LPConstants.MediaSourceType.MainCamera.getValue();
    }
}
