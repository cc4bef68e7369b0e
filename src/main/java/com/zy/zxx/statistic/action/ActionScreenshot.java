/*
 * Records a "screenshot" event each time the user takes a screenshot while the listener runs
 * (between onStartListener and onStopListener): a new image whose path or name says screenshot
 * appears in the media store. allow_upload tells whether the screen let the shot be shared.
 */
package com.zy.zxx.statistic.action;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

public class ActionScreenshot extends ActionMap<ActionScreenshot> {
    private Context context;
    private ContentObserver observer;

    public ActionScreenshot() {
        super("screenshot");
    }

    public ActionScreenshot allowUpload(boolean allow) {
        return put("allow_upload", allow ? "1" : "0");
    }

    public ActionScreenshot onStartListener(Context context) {
        onStopListener();
        this.context = context.getApplicationContext();
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (isScreenshot(uri)) {
                    record();
                }
            }
        };
        this.context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        return this;
    }

    public void onStopListener() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private boolean isScreenshot(Uri uri) {
        if (uri == null) {
            return false;
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            String text = (cursor.getString(0) + " " + cursor.getString(1)).toLowerCase(Locale.ROOT);
            return text.contains("screenshot") || text.contains("截屏") || text.contains("截图");
        } catch (RuntimeException e) {
            return false;
        }
    }
}
