/*
 * Carries a single right_type code, which is set in the constructor and serialized under that same
 * name.
 */
package com.zy.zxx.module.chat.message.custom;

/** 特权说话消息
 */

public class PrerogativeChatElem {

    private int right_type;

    public PrerogativeChatElem(int right_type) {
        this.right_type = right_type;
    }

    public int getRight_type() {
        return right_type;
    }

    public void setRight_type(int right_type) {
        this.right_type = right_type;
    }
}
