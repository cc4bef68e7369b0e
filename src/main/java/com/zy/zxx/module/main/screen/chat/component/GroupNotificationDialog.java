/*
 * Shows a group notice that just changed, over the chat: who published it and when, the notice
 * text, and a button that closes it.
 */
package com.zy.zxx.module.main.screen.chat.component;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zy.zxx.R;

public class GroupNotificationDialog extends Dialog {
    private TextView titleView;
    private TextView contentView;

    public GroupNotificationDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_group_notification);
        titleView = findViewById(R.id.group_notification_title);
        contentView = findViewById(R.id.group_notification_content);
        findViewById(R.id.group_notification_close).setOnClickListener(v -> dismiss());
    }

    public void showNotification(String title, String content) {
        titleView.setText(title);
        contentView.setText(content);
        show();
    }
}
