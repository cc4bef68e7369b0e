/*
 * The text of a chat message.
 */
package com.baijiayun.liveuibase.widgets.chat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Adds nothing to AppCompatTextView. Both constructors pass straight through; the two-argument one
 * is what layout inflation calls.
 */
public class ChatMessageView extends AppCompatTextView {
    public ChatMessageView(Context context) {
        super(context);
    }

    public ChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
