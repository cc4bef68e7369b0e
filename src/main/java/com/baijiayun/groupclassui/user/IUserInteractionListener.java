/*
 * Callbacks of the user lists (online, active, hands-up) to their views.
 */
package com.baijiayun.groupclassui.user;

public interface IUserInteractionListener {
    void notifyCurrentSeatFull();

    void showBlockedUserFreeAllUI();

    void notifyHandsUpUserDataSetChange();

    void notifyOnlineUserDataSetChange();

    void notifyOnlineUserCountChange();

    void notifyActiveUserDataChange();

    void notifyUserDataChange();

    void notifyForbidHandUp(boolean forbidden);

    void notifyForbidStatus();

    void notifySpeakApplyResult();

    void notifyStudyRoomSwitch();
}
