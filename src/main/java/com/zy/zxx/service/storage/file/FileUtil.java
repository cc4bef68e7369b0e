/*
 * The app's files on external storage: the folder layout under Path.appRootDir, new file names
 * for photos, recordings and shares, and the plain file helpers the screens call.
 */
package com.zy.zxx.service.storage.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {
    /** Below this many free bytes the storage counts as full. */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    /**
     * Every path is built by plain string concatenation on appRootDir, which is read from external
     * storage once, when Path is first loaded; each folder ends in "/" so that a file name can be
     * appended directly.
     */
    public static class Path {
        public static final String appRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zxx/";
        public static final String noMediaPath = appRootDir + ".nomedia/";
        public static final String imageDir = appRootDir + "image/";
        public static final String chatImageDir = appRootDir + "chat/image/";
        public static final String audioDir = appRootDir + "audio/";
        public static final String fileDir = appRootDir + "file/";
        public static final String cameraDir = appRootDir + "camera/";
        public static final String cameraTempPath = cameraDir + "temp.jpg";
        /**
         * Holds the same string as cameraTempPath.
         */
        public static final String CAMERA_TEMP_PATH = cameraTempPath;
        public static final String cameraHeaderPath = cameraDir + "header.jpg";
        public static final String zoomTempPath = cameraDir + "zoom.jpg";
        static final String screenshotDir = appRootDir + "screenshot/";
        static final String shareDir = appRootDir + "share/";
        static final String correctDir = appRootDir + "correct/";
        static final String rnDir = appRootDir + "rn/";
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Mounted and with room left for new files. */
    public static boolean isStorageAvailable() {
        // StatFs is only queried after the mount check, since an unmounted volume has no
        // meaningful free space.
        if (!isExternalStorageMounted()) {
            return false;
        }
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The comparison is strict, so exactly 10 MiB (10 × 1024 × 1024 = 10,485,760 bytes) free
        // still counts as full.
        return statFs.getAvailableBytes() > MIN_FREE_BYTES;
    }

    public static boolean isFileExist(String path) {
        // A null path gives false instead of reaching the File constructor.
        return path != null && new File(path).exists();
    }

    public static File getFile(String path) {
        return new File(path);
    }

    public static File ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // The result of mkdirs is ignored, so the returned folder may still be missing when
            // creation fails.
            dir.mkdirs();
        }
        return dir;
    }

    /** The file at path, after its folder has been made. */
    public static File ensureParentDirectory(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // getParentFile is null for a bare name such as "a.jpg", and then no folder is made.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    /** Makes the file (and its folder) when it is not there yet; null when that fails. */
    public static File createFile(String path) {
        File file = ensureParentDirectory(path);
        try {
            // An existing file is returned as it is; if its folder could not be made,
            // createNewFile throws and the method returns null.
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public static String getScreenshotDir() {
        // Appends the separator so that callers can add a file name straight after it.
        return ensureDirectory(Path.screenshotDir).getAbsolutePath() + File.separator;
    }

    public static String getTempImagePath() {
        // The name-making methods create only the folder, not the file, and name it by the current
        // milliseconds, so two calls in the same millisecond give the same path.
        return ensureParentDirectory(Path.imageDir + "temp_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static String newCameraImagePath() {
        return ensureParentDirectory(Path.cameraDir + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static Uri newCameraImageUri() {
        return Uri.fromFile(new File(newCameraImagePath()));
    }

    public static Uri getEditOutputPath() {
        return Uri.fromFile(ensureParentDirectory(Path.imageDir + "edit_" + System.currentTimeMillis() + ".jpg"));
    }

    public static String newShareImagePath() {
        return ensureParentDirectory(Path.shareDir + System.currentTimeMillis() + ".png").getAbsolutePath();
    }

    public static String newCorrectImagePath() {
        return ensureParentDirectory(Path.correctDir + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static String newWavPath(String name) {
        // The caller picks the name, so the same name always gives the same file.
        return ensureParentDirectory(Path.audioDir + name + ".wav").getAbsolutePath();
    }

    public static String newPcmPath() {
        return ensureParentDirectory(Path.audioDir + System.currentTimeMillis() + ".pcm").getAbsolutePath();
    }

    public static String getJenkinsBundleInfoFilePath() {
        // Unlike the methods above, this one makes no folder.
        return Path.rnDir + "jenkins" + File.separator + "bundle_info.json";
    }

    /** The file path behind a file or media content uri, or null when it has none. */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri or a uri with no scheme already carries the path; any other uri is looked up
        // through the content resolver's DATA column.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // getColumnIndex gives -1 when the column is absent and moveToFirst is false on an
            // empty cursor; either case returns null, and the finally block closes the cursor on
            // every path.
            return column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
        } finally {
            cursor.close();
        }
    }

    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Writes the bitmap as JPEG (or PNG when jpeg is false) and returns the file; throws when it cannot. */
    public static File saveBitmap(String path, boolean jpeg, Bitmap bitmap) {
        File file = ensureParentDirectory(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 gives the best JPEG, and PNG ignores the quality value; an IOException
            // is rethrown unchecked, so callers get no null to test.
            bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    public static long copyStream(InputStream input, OutputStream output) throws IOException {
        // Reads in 8 KiB chunks until read gives -1 and returns the number of bytes copied; the
        // caller owns both streams and must close them.
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
            total += read;
        }
        return total;
    }

    public static void copyFile(File source, File target) throws IOException {
        // Makes the target's folder first; both streams close through try-with-resources, and an
        // existing target is overwritten.
        ensureParentDirectory(target.getAbsolutePath());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copyStream(in, out);
        }
    }

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] readBytes(String path) {
        File file = new File(path);
        // The array is sized from the file's length; for a missing file, opening the stream throws
        // and the method returns null.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int offset = 0;
            int read;
            // Loops because a single read may return fewer bytes than asked for, and stops when
            // the array is full or the stream ends.
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) != -1) {
                offset += read;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /** The file's UTF-8 text, or null when it cannot be read. */
    public static String readFileText(String path) {
        byte[] data = readBytes(path);
        // The bytes are decoded as UTF-8, and a read failure passes through as null.
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public static String readFileAsString(String path) {
        return readFileText(path);
    }
}
