/*
 * Files the app keeps by name in its private "cache" folder: chat images, replay details for
 * offline playback. A write replaces the file; reading a missing file gives null.
 */
package com.zy.zxx.service.storage.file;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CacheFileService {
    private final File directory;

    public CacheFileService(Context context) {
        directory = new File(context.getFilesDir(), "cache");
    }

    public String getFilePath(String name) {
        return new File(directory, name).getAbsolutePath();
    }

    public boolean exists(String name) {
        return new File(directory, name).exists();
    }

    /** Writes the bytes under the name; false when that fails. */
    public boolean write(byte[] data, String name) {
        File file = FileUtil.ensureParentDirectory(getFilePath(name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean save(byte[] data, String name) {
        return write(data, name);
    }

    public boolean writeBytes(byte[] data, String name) {
        return write(data, name);
    }

    public boolean writeFile(byte[] data, String name) {
        return write(data, name);
    }

    public String readString(String name) {
        return FileUtil.readFileText(getFilePath(name));
    }
}
