/*
 * Static helpers that compute a percentage from a TaskEntity, create and delete files and
 * directories, and build the download directories under the cache path from DownloadConfig.
 */
package com.galvevio.download.util;

import android.os.Environment;
import android.text.TextUtils;

import com.galvevio.download.db.entity.TaskEntity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileUtils {

    /**
     * 下载进度
     *
     * @param entity
     * @return progress
     */
    public static float getProgress(TaskEntity entity) {
        if (entity != null) {
            long completeSize = entity.getCompletedSize();
            long totalSize = entity.getTotalSize();
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            if (totalSize > 0) {
                // Rounded to two decimals through DecimalFormat, e.g. 1 of 3 gives 33.33.
                return Float.parseFloat(df.format(((double) completeSize / (double) totalSize) * 100));
            }
        }
        // Zero for a null entity or a total of zero or less, which also avoids dividing by zero.
        return 0;
    }

    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * Deletes everything inside the directory and keeps the directory itself.
     */
    public static void deleteFilesInDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteRecursively(f);
            }
        }
    }

    /**
     * Deletes children before their directory because File.delete fails on a non-empty directory.
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles returns null on an I/O error, and then only the directory itself is
                // tried.
                if (files == null || files.length == 0) {
                    file.delete();
                    return;
                }
                for (File f : files) {
                    deleteRecursively(f);
                }
                file.delete();
            }
        }
    }

    public static boolean makeDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // mkdir creates only the last path component; false is returned both on failure and
            // when the path already exists.
            return file.mkdir();
        }
        return false;
    }

    public static String getFileName(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Everything after the last slash; with no slash lastIndexOf gives -1 and the whole
            // string is returned.
            return url.substring(url.lastIndexOf("/") + 1);
        } else {
            return "" + System.currentTimeMillis();
        }
    }

    public static String getDownloadDir() {
        String path = DownloadConfig.getInstance().getCachePath() + "/galvevio/download/";
        File file = new File(path);
        if (!file.exists()) {
            // mkdirs also creates missing parents; its result is not checked.
            file.mkdirs();
        }
        return path;
    }

    public static String getReplayDir() {
        String path = DownloadConfig.getInstance().getCachePath() + "/galvevio/download/replay/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static boolean isExternalStorageRemovable() {
        return Environment.isExternalStorageRemovable();
    }
}
