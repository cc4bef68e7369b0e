/*
 * Sizes of the storage that downloads go to (the app's external files directory, or internal
 * storage when none is mounted), in bytes or as readable text.
 */
package com.galvevio.download.util;

import android.content.Context;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

public class SDCardUtil {

    private static StatFs statFs(Context context) {
        File dir = context.getExternalFilesDir(null);
        return new StatFs((dir != null ? dir : context.getFilesDir()).getAbsolutePath());
    }

    public static long getTotalSize(Context context) {
        return statFs(context).getTotalBytes();
    }

    public static long getAvailableSize(Context context) {
        return statFs(context).getAvailableBytes();
    }

    public static long getUsedSize(Context context) {
        return getTotalSize(context) - getAvailableSize(context);
    }

    /** The space in use, shown as the bar's progress against the total. */
    public static long getCurrentSize(Context context) {
        return getUsedSize(context);
    }

    public static String getTotalSpace(Context context) {
        return Formatter.formatFileSize(context, getTotalSize(context));
    }

    public static String getAvailableSpace(Context context) {
        return Formatter.formatFileSize(context, getAvailableSize(context));
    }
}
