/*
 * The chat screen's action-bar button (the group detail entry), an ActionButton.
 */
package com.zy.zxx.module.main.screen.chat.component;

import android.content.Context;

import com.galvevio.base.ui.ActionButton;

public class ChatActionButton extends ActionButton {
    public ChatActionButton(Context context) {
        super(context);
    }
}
