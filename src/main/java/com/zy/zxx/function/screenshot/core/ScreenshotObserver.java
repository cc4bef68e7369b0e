/*
 * Watches the internal and external image MediaStore tables and reports possible screenshots
 * through ObserverCallback. start stores the context and callback, then registers one
 * ContentObserver for each table. A non-null context marks the observer as running, and stop
 * unregisters both observers and clears it. On each change, the current filterLevel picks what
 * happens: level_none reports at once with a null path and -1, while level_keywords queries the
 * newest image and reports it only if its path contains a screenshot keyword.
 */
package com.zy.zxx.function.screenshot.core;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.galvevio.statistics.LogUtil;
import com.zy.zxx.function.screenshot.ScreenshotConfig;

/**
 * 截屏观察类，用于观察屏幕截屏
 *
 */
public class ScreenshotObserver {

    private Context context;
    private ScreenshotContentObserver internalObserver; //用于监听内部存储的变化
    private ScreenshotContentObserver externalObserver; //用于监听外部存储的变化
    private ObserverCallback callback;
    /**
     * This is read on every change event, so calling setFilterLevel while the observer is running
     * applies from the next event.
     */
    private String filterLevel = ScreenshotConfig.LEVEL_SCREENSHOT_FILTER.level_none;

    public void start(Context context, ObserverCallback callback){
        // A second start while running is ignored, so any new context or callback passed in that
        // call is dropped.
        if (this.context != null) {
            //正在运行
            return;
        }

        this.context = context;
        this.callback = callback;

        // The observers are created once and reused across start and stop cycles.
        if (internalObserver == null) {
            internalObserver = new ScreenshotContentObserver("INTERNAL_SCREENSHOT");
        }
        if (externalObserver == null) {
            externalObserver = new ScreenshotContentObserver("EXTERNAL_SCREENSHOT");
        }

        // register reads the outer context field, so this must come after context is assigned
        // above.
        internalObserver.register(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        externalObserver.register(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }



    public void stop(){
        if (context == null) {
            //已经结束
            return;
        }

        if (internalObserver != null) {
            internalObserver.unregister();
        }
        if (externalObserver != null) {
            externalObserver.unregister();
        }
        // context is cleared only after both unregister calls, because unregister also reads it.
        context = null;
    }


    public ScreenshotObserver setFilterLevel(@ScreenshotConfig.LEVEL_SCREENSHOT_FILTER String level) {
        filterLevel = level;
        return this;
    }


    class ScreenshotContentObserver extends ContentObserver {

        private final String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN};

        private final String[] screenshotKeywords = {
                "screenshot", "screen_shot", "screen-shot", "screen shot",
                "screencapture", "screen_capture", "screen-capture", "screen capture",
                "screencap", "screen_cap", "screen-cap", "screen cap"
        };

        /**
         * This tag, INTERNAL_SCREENSHOT or EXTERNAL_SCREENSHOT, is passed back as the callback's
         * level argument and is separate from filterLevel.
         */
        private String level;

        ScreenshotContentObserver(String level) {
            // With a null Handler, onChange runs on a binder thread, so the callback is not called
            // on the main thread.
            super(null);
            this.level = level;
        }

        public void register(Uri uri){
            // With notifyForDescendants true, changes notified on this URI, its ancestors or its
            // descendants are delivered.
            context.getContentResolver().registerContentObserver(uri, true, this);
        }

        public void unregister(){
            context.getContentResolver().unregisterContentObserver(this);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);

            switch (filterLevel) {
                case ScreenshotConfig.LEVEL_SCREENSHOT_FILTER.level_keywords:
                    queryLatestScreenshot(uri);
                    break;
                case ScreenshotConfig.LEVEL_SCREENSHOT_FILTER.level_none:
                    if (callback != null) callback.onScreenshot(level,null,-1L);
                    break;
                default:
                    break;

            }
        }

        // 执行查询并获取最新图片
        private void queryLatestScreenshot(Uri uri) {
            Cursor cursor = null;
            try {
                // Sorting by DATE_ADDED descending puts the most recently added image first.
                cursor = context.getContentResolver().query(
                        uri,
                        projection,
                        null,
                        null,
                        MediaStore.Images.ImageColumns.DATE_ADDED + " desc"
                );
                if (cursor == null) {
                    return;
                }
                if (cursor.moveToFirst()) {
                    int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int dateIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                    String path = cursor.getString(dataIndex);
                    long dateTaken = cursor.getLong(dateIndex); // 毫秒时间戳

                    // 通过关键词判断是否为截屏
                    if (isScreenshotPath(path)) {
                        // 回调给外部
                        if (callback != null) {
                            LogUtil.info("ScreenshotObserver",path);
                            callback.onScreenshot(this.level, path, dateTaken);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while querying or reading is logged and the event is dropped, so the
                // callback is never called for it.
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        private boolean isScreenshotPath(String path) {
            // This is a case-insensitive substring match over the whole path; for example,
            // /Pictures/Screenshots/Screenshot_1.png matches through "screenshot".
            String lowerPath = path.toLowerCase();
            for (String keyword : screenshotKeywords) {
                if (lowerPath.contains(keyword)) {
                    return true;
                }
            }
            return false;
        }

    }


    public interface ObserverCallback{
        /**
         * 当有截屏事件发生时候会调用
         * @param level 监听类型，INTERNAL_SCREENSHOT表示当前是内部存储监听截屏，EXTERNAL_SCREENSHOT表示当前是外部存储监听截屏
         * @param path 截屏图片的路径
         * @param dateTaken 截屏图片的时间戳
         */
        void onScreenshot(String level,@Nullable String path,@Nullable long dateTaken);
    }

}
