/*
 * Holds the process-wide cache root path that FileUtils builds its download directories from. init
 * must run before getInstance is used, since getInstance returns null until then and FileUtils
 * dereferences its result directly.
 */
package com.galvevio.download.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DownloadConfig {

    private static DownloadConfig instance;
    private String cachePath;

    public interface SupportParentType {
        /**
         * Interface fields are implicitly public static final, so this list is a shared constant.
         */
        String[] supportedTypes = {"m3u8"};
    }

    public interface SupportType {

    }


    public static DownloadConfig getInstance() {
        return instance;
    }

    private DownloadConfig(Context context) {
        File cacheDir = resolveCacheDir(context);
        cachePath = cacheDir == null ? null : cacheDir.getAbsolutePath();
    }

    public static void init(Context context) {
        // Only the first call builds the instance; the context passed later is ignored.
        if (instance == null) {
            instance = new DownloadConfig(context);
        }
    }

    private static File resolveCacheDir(Context context) {
        File cacheDir;
        // Internal cache is chosen only when external storage is both unmounted and removable; in
        // every other case the external cache directory is tried first, with the external storage
        // root as the fallback when that returns null.
        if (!FileUtils.isExternalStorageMounted() && FileUtils.isExternalStorageRemovable()) {
            cacheDir = context.getCacheDir();
        } else {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            if (FileUtils.isExternalStorageMounted()) {
                cacheDir = Environment.getExternalStorageDirectory();
            }
        }
        return cacheDir;
    }

    public String getCachePath() {
        return cachePath;
    }
}
