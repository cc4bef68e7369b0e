/*
 * Helpers that read packaged Android assets: they test whether a path is a folder, copy a file or
 * a whole folder tree to local storage, and read an asset into a string. Every method first calls
 * PatchProxy.proxy with changeQuickRedirect. If that result reports isSupported, its value is
 * returned and the body below is skipped. copyDirectory walks the tree by calling isDirectory on
 * each entry. It then either recurses or calls copyFile, and it stops at the first entry that
 * fails.
 */
package com.galvevio.common.rn;

import android.content.res.AssetManager;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {
    /**
     * Shared by all four methods of this class and passed to PatchProxy.proxy. Each method also
     * passes its own constant id, 1752 to 1755.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //判断是否文件夹
    public static boolean isDirectory(final android.content.res.AssetManager assetManager, final String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{assetManager, path}, null, changeQuickRedirect, true, 1752, new Class[] { AssetManager.class, String.class }, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            // An asset path counts as a folder only when listing it yields at least one name. A
            // file, a missing path and an empty folder all give false.
            return assetManager.list(path).length > 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException during listing is printed and treated as "not a folder".
        return false;
    }

    //拷贝文件夹
    public static boolean copyDirectory(final android.content.res.AssetManager assetManager, final String sourceFilePath, final String outFilePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{assetManager, sourceFilePath, outFilePath}, null, changeQuickRedirect, true, 1753, new Class[] { AssetManager.class, String.class, String.class }, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean isSuccess = true;
        try {
            // If the source is not a folder, the list is empty and the method returns true without
            // copying anything.
            String[] fileList = assetManager.list(sourceFilePath);
            for (String file : fileList) {
                // Child paths are built by appending the entry name to both roots. For example,
                // source "rn" with entry "img" recurses from "rn/img" into outFilePath + "/img".
                String nextSourcePath = sourceFilePath + File.separator + file;
                String nextOutPath = outFilePath + File.separator + file;
                //判断是不是文件夹
                if (isDirectory(assetManager, nextSourcePath)) {
                    if (!copyDirectory(assetManager, nextSourcePath, nextOutPath)) {
                        isSuccess = false;
                        // The break abandons the remaining entries, so a failure can leave a
                        // partial copy on disk.
                        break;
                    }
                } else {
                    if (!copyFile(assetManager, nextSourcePath, nextOutPath)) {
                        isSuccess = false;
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    //拷贝文件到本地
    public static boolean copyFile(final android.content.res.AssetManager assetManager, final String sourceFilePath, final String outFilePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{assetManager, sourceFilePath, outFilePath}, null, changeQuickRedirect, true, 1754, new Class[] { AssetManager.class, String.class, String.class }, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            // Copying goes ahead only when FileUtils.createFile reports true for the target path;
            // otherwise the method falls through and returns false.
            if (FileUtils.createFile(outFilePath)) {
                File outFile = new File(outFilePath);
                try (InputStream inputStream = assetManager.open(sourceFilePath);
                     FileOutputStream fileOutputStream = new FileOutputStream(outFile)) {
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while ((byteCount = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, byteCount);
                    }
                    fileOutputStream.flush();
                    // Returning inside try-with-resources still closes both streams before the
                    // caller gets true.
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    //获取assets string 内容
    @Nullable
    public static String readString(final android.content.res.AssetManager assetManager, final String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{assetManager, path}, null, changeQuickRedirect, true, 1755, new Class[] { AssetManager.class, String.class }, String.class);
        if (proxyResult.isSupported) {
            return ((String) proxyResult.result);
        }
        // Stays null if the asset cannot be opened or read, which is why the method is marked
        // @Nullable.
        String result = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try (InputStream inputStream = assetManager.open(path)) {
                byte[] buffer = new byte[1024];
                int byteCount;
                while ((byteCount = inputStream.read(buffer)) > 0) {
                    byteArrayOutputStream.write(buffer, 0, byteCount);
                }
                byteArrayOutputStream.flush();
                // toString() decodes the bytes with the platform default charset.
                result = byteArrayOutputStream.toString();
                byteArrayOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
