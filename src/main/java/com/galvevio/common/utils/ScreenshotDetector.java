/*
 * Holds the MediaStore image URI, the column projection and a listener type for new screenshots.
 * isScreenshot decides whether an image row looks like a fresh screenshot by checking its path and
 * comparing its add time with the current clock.
 */
package com.galvevio.common.utils;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScreenshotDetector {
    public static ChangeQuickRedirect quickRedirect;
    final static String externalImagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    /**
     * Columns read from each image row: display name, file path and time added.
     */
    final static String[] projection = new String[]{
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED
    };

    ContentResolver contentResolver;
    onScreenshotDetected screenshotListener;

    public interface onScreenshotDetected {
        void onScreenshotTaken(Uri uri, long timeAdded);
    }

    /**
     * dateAdded is in seconds, matching the millisecond clock divided by 1000. True when the path
     * contains "screenshots" in any case and the image was added within 10 seconds of now in
     * either direction; with now at 1000, 992 passes and 985 fails.
     */
    final boolean isScreenshot(String path, long dateAdded) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{path,new Long(dateAdded)}, this,quickRedirect,false,2047,new Class[]{String.class,long.class},Boolean.TYPE);
        if(patchProxyResult.isSupported){
            return ((Boolean)patchProxyResult.result).booleanValue();
        }

        long nowDate = System.currentTimeMillis() / 1000L;
        return path.toLowerCase().contains("screenshots") && Math.abs(nowDate - dateAdded) <= 10L;
    }
}
