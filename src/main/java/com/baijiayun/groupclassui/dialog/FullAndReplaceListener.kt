/*
 * Gives empty default bodies to most user-interaction callbacks from IUserInteractionListener, so
 * an implementer only has to supply the two callbacks that have no body here. Every other
 * notification is silently ignored unless the implementer overrides it.
 */
package com.baijiayun.groupclassui.dialog

import com.baijiayun.groupclassui.user.IUserInteractionListener

interface FullAndReplaceListener : IUserInteractionListener {
    override fun notifyCurrentSeatFull() {
        // nothing
    }

    override fun showBlockedUserFreeAllUI() {
        // nothing
    }

    override fun notifyHandsUpUserDataSetChange() {
        // nothing
    }

    override fun notifyOnlineUserDataSetChange() {
        // nothing
    }

    override fun notifyOnlineUserCountChange() {
        // nothing
    }

    /**
     * Declared again without a body, so it stays abstract and every implementer must provide it.
     */
    override fun notifyActiveUserDataChange()

    override fun notifyUserDataChange()

    override fun notifyForbidHandUp(forbidden: Boolean) {

    }

    override fun notifyForbidStatus() {
        // nothing
    }

    override fun notifySpeakApplyResult() {
        // nothing
    }

    override fun notifyStudyRoomSwitch() {
        // nothing
    }
}
