/*
 * Reacts to media-store changes for the detector, sharing its content resolver, projection,
 * isScreenshot check and listener, so detector must be set before the observer is registered. For
 * a change under the external images URI it reads the newest row's path and date_added, and
 * reports the URI only when isScreenshot accepts them.
 */
package com.galvevio.common.utils;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenshotMediaObserver extends ContentObserver {
    public static ChangeQuickRedirect quickRedirect;
    ScreenshotDetector detector ;

    @Override
    public void onChange(boolean selfChange, Uri uri) {

        if(PatchProxy.proxy(new Object[]{new Byte(selfChange ? (byte) 1 : (byte) 0),uri}, this,quickRedirect,false,2048,new Class[]{boolean.class, Uri.class},Void.TYPE).isSupported){
            return;
        }

        if (uri.toString().contains(ScreenshotDetector.externalImagesUri)) {
            Cursor cursor = null;
            try {
                // Sorting by date_added descending makes moveToFirst land on the newest row; the
                // projection must include _data and date_added.
                cursor = detector.contentResolver.query(uri, ScreenshotDetector.projection, null, null, "date_added DESC");
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                    if (detector.isScreenshot(path, dateAdded)) {
                        if (detector.screenshotListener != null) {
                            detector.screenshotListener.onScreenshotTaken(uri, dateAdded);
                        }
                    }
                }
            } catch (Exception e) {
                // query failures are ignored
            } finally {
                // The cursor is closed on every path, including when the query or a read throws.
                if (cursor != null) {
                    cursor.close();
                }
            }

        }

    }

    protected ScreenshotMediaObserver(){
        super(null);
    }
}
