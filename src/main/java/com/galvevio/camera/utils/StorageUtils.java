/*
 * Where the camera saves what it takes: a new file in the app's pictures directory, named by type
 * and time, e.g. IMG_20261216_093000.jpg.
 */
package com.galvevio.camera.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StorageUtils {

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    private final Context context;

    public StorageUtils(Context context) {
        this.context = context;
    }

    /**
     * Falls back to a Pictures folder in internal storage when external storage gives no
     * directory.
     */
    public File getSaveLocation() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dir != null ? dir : new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
    }

    public File createMediaFile(int type, String suffix, String extension, Date currentDate) throws IOException {
        File dir = getSaveLocation();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("failed to create directory " + dir);
        }
        // Locale.US keeps the digits of the timestamp plain ASCII whatever the device language.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(currentDate);
        // Any type other than MEDIA_TYPE_VIDEO is named as an image.
        String prefix = type == MEDIA_TYPE_VIDEO ? "VID_" : "IMG_";
        File file = new File(dir, prefix + timeStamp + suffix + "." + extension);
        int count = 1;
        // createNewFile returns false when the name is taken, so a count is added. For example,
        // IMG_20261216_093000.jpg is followed by IMG_20261216_093000_1.jpg, then _2, with the
        // suffix kept before the count.
        while (!file.createNewFile()) {
            // A false return while no file exists is a real failure rather than a clash, so the
            // loop stops with an exception instead of spinning.
            if (!file.exists()) {
                throw new IOException("failed to create file " + file);
            }
            file = new File(dir, prefix + timeStamp + suffix + "_" + count++ + "." + extension);
        }
        return file;
    }
}
