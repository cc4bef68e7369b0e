/*
 * Codes of the room's publish subjects (IRouter.getPublishSubjectByKey).
 */
package com.baijiayun.groupclassui.global;

public enum EventCode {
    AttachAudio, AttachVideo, UserWhenFullActiveAdd
}
