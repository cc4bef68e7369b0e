/*
 * Places plain text on the system clipboard through ClipboardManager. copyLinkToClipboard is the
 * same call with a fixed label.
 */
package com.renvivex.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.renvivex.log.loglib.FLog;

/**
 * utils for clipboard manager
 *
 */
public class ClipboardUtil {
    private static final String TAG = "ClipboardUtil";

    /**
     * copy text to clipboard
     *
     * @param context 上下文
     * @param label 别名
     * @param text 需要复制的文本
     * @return true表示复制成功，否则失败
     */
    public static boolean copyToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(
                Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        // The clip is built before this check, but it is only used when the service exists. False
        // is returned only when no ClipboardManager is available.
        if (null == clipboard) {
            FLog.e(TAG, "copyToClipboard ClipboardManager is null");
            return false;
        }
        // This replaces whatever primary clip the clipboard held before.
        clipboard.setPrimaryClip(clip);
        return true;
    }

    /**
     * 复制文本
     *
     * @param context 上下文
     * @param text 需要复制的文本
     * @return true表示复制成功，否则失败
     */
    public static boolean copyLinkToClipboard(Context context, String text) {
        return copyToClipboard(context, "CopyLink", text);
    }
}
