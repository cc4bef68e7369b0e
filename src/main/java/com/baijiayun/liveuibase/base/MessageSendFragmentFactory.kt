/*
 * Singleton no-argument function that constructs a new MessageSendFragment, giving a fresh
 * fragment per call.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.groupclassui.chat.MessageSendFragment

object MessageSendFragmentFactory : () -> MessageSendFragment {
    override fun invoke(): MessageSendFragment {
        return MessageSendFragment()
    }
}
