/*
 * Watches the media store for new pictures while listening, and tells the listener the path of
 * each one that is a screenshot (its path names a screenshots folder or file).
 */
package com.zy.zxx.module.smallclass.screenshot;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * startListening must come before events arrive, and stopListening undoes it on the same observer.
 * The listener can be swapped at any time and may be null.
 */
public class ScreenShotManager {

    public interface OnScreenShotListener {
        void onScreenShot(String path);
    }

    private final Context context;
    private OnScreenShotListener listener;
    private String lastPath;
    /**
     * The observer is built with a main-looper handler, so onMediaChanged and the listener call
     * run on the main thread.
     */
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            onMediaChanged(uri);
        }
    };

    /**
     * Only the application context is kept, so the manager does not hold an activity alive.
     */
    private ScreenShotManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ScreenShotManager newInstance(Context context) {
        return new ScreenShotManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    /**
     * Passing true also reports changes to uris below the images collection, such as a single new
     * image.
     */
    public void startListening() {
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stopListening() {
        context.getContentResolver().unregisterContentObserver(observer);
    }

    /**
     * A null uri falls back to the whole images collection, so the newest image is still looked
     * up.
     */
    private void onMediaChanged(Uri uri) {
        if (uri == null) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        // Rows are sorted newest first by DATE_ADDED, and only the first row is read.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // A path equal to the last one reported is dropped, so repeated change events for one
            // image notify once. The check is case-insensitive through Locale.ROOT, so
            // "Screenshot" and "SCREENSHOTS" both match.
            if (path == null || path.equals(lastPath)
                    || !path.toLowerCase(Locale.ROOT).contains("screenshot")) {
                return;
            }
            // lastPath is recorded even when no listener is set, so that image is not reported
            // later.
            lastPath = path;
            if (listener != null) {
                listener.onScreenShot(path);
            }
        }
    }
}
