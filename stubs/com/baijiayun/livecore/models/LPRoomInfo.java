/*
 * Stand-in for the vendor engine's room info (com.baijiayun.livecore, not served).
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;

public class LPRoomInfo {
    public LPConstants.LPRoomType roomType = LPConstants.LPRoomType.NewSmallGroup;
    public LPConstants.TemplateType templateType = LPConstants.TemplateType.DOC;
    public int webrtcType;
    public int maxActiveUsers = 6;

    public LPConstants.LPRoomType getRoomType() {
        return roomType;
    }
}
