/*
 * An EditText that hands every context-menu action to the default handler first and returns its
 * result unchanged. When the action is paste, it then reads the system clipboard, removes the line
 * feeds from its text and writes the result back. Cut and all other actions pass through with
 * nothing added. The listener set through setOnTextContextMenuItemListener is only stored.
 */
package com.zy.zxx.component;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.widget.EditText;

public class MonitoringEditText extends EditText {

    private final Context context;

    public MonitoringEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public MonitoringEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MonitoringEditText(Context context) {
        super(context);
        this.context = context;
    }

    public interface onTextContextMenuItemClickListener {

    }

    private onTextContextMenuItemClickListener contextMenuItemListener;//文字菜单选项栏的监听

    public void setOnTextContextMenuItemListener(onTextContextMenuItemClickListener listener) {
        this.contextMenuItemListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The default action runs before the switch, so the rewrite below happens after it and
        // does not change what it returns.
        boolean isConsume = super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.cut:
                break;
            case android.R.id.paste:
                // Strip line breaks from the clipboard text
                android.text.ClipboardManager clipboardManager
                        = (android.text.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                CharSequence hasTextCs = clipboardManager.getText();
                String hasText = hasTextCs.toString();
                // Only "\n" is removed, not "\r"; for example "a\r\nb" becomes "a\rb".
                hasText = hasText.replace("\n", "");
                // This writes to the system clipboard, so the stripped text replaces the clipboard
                // content for any later paste.
                clipboardManager.setText(hasText);
                break;
        }
        return isConsume;
    }
}
