/*
 * Holds one shared instance that init creates; callers must call init before getInstance, which
 * returns null until then. The instance keeps the Context it was built with and lazily makes one
 * StorageUtils from it, which createImageFile then uses. Each patched method first asks
 * PatchProxy, and if the result is supported it returns early, using any proxy result in place of
 * its own body.
 */
package com.galvevio.camera.manager;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.camera.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class CameraManager {
    public static ChangeQuickRedirect patchRedirect;

    private static CameraManager instance;
    private Context context;
    private StorageUtils storageUtils;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 939, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Later init calls change nothing, so the first Context passed in stays in use.
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    public static CameraManager getInstance() {
        return instance;
    }

    public StorageUtils getStorageUtils() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 940, new Class[0], StorageUtils.class);

        if (proxyResult.isSupported) {
            return (StorageUtils) proxyResult.result;
        }

        // Built on first call and then reused for every later call.
        if (storageUtils == null) {
            storageUtils = new StorageUtils(context);
        }
        return storageUtils;
    }

    public File createImageFile() throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 941, new Class[0], File.class);

        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        // Asks StorageUtils for a jpg file stamped with the current time; any IOException passes
        // to the caller.
        return getStorageUtils().createMediaFile(1, "", "jpg", new Date());
    }

}
