/*
 * Gives the app a stable per-installation identifier: a random UUID written once to the file
 * FP_INSTALLATION in the app's files directory and read back on later calls. getInstallationId is
 * the only entry point; it creates the file on first use, reads it, and caches the string in a
 * static field. The method is synchronized on the class, so concurrent first calls cannot both
 * write a new file.
 */
package com.zy.zxx.helper;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class Installation {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first successful read; stays null after a failure, so the next call retries
     * the file.
     */
    private static String installationId = null;

    /**
     * Any I/O error is rethrown unchecked, so callers get either a non-null id or an exception.
     */
    public synchronized static String getInstallationId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3207,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (installationId == null) {
            File installationFile = new File(context.getFilesDir(), "FP_INSTALLATION");
            try {
                // The file is written only when absent, so the id survives process restarts until
                // the app's data is cleared.
                if (!installationFile.exists())
                    writeNewInstallationId(installationFile);
                installationId = readInstallationId(installationFile);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }

    private static String readInstallationId(File installation) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{installation}, null, changeQuickRedirect, true, 3208,
                new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        RandomAccessFile randomAccessFile = new RandomAccessFile(installation, "r");
        // The whole file is read in one go; its length is cast to int, which suits the 36-byte
        // UUID text it holds.
        byte[] bytes = new byte[(int) randomAccessFile.length()];
        randomAccessFile.readFully(bytes);
        randomAccessFile.close();
        // Decoded with the platform default charset; the UUID text is plain ASCII, so the bytes
        // map back to the same string.
        return new String(bytes);
    }

    private static void writeNewInstallationId(File installation) throws IOException {
        if (PatchProxy.proxy(new Object[]{installation}, null, changeQuickRedirect, true, 3209,
                new Class[]{File.class}, void.class).isSupported) {
            return;
        }
        File tmp = new File(installation.getPath() + ".tmp");
        FileOutputStream out = new FileOutputStream(tmp);
        try {
            // The standard 36-character hyphenated UUID text is what later reads return as the id.
            String id = UUID.randomUUID().toString();
            out.write(id.getBytes());
        } finally {
            out.close();
        }
        if (!tmp.renameTo(installation)) {
            tmp.delete();
            throw new IOException("Could not create " + installation);
        }
    }
}
