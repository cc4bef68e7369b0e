/*
 * Process-wide holder of one shared AudioService. getInstance uses double-checked locking on a
 * volatile field, so only one manager is built even when the first calls run concurrently. The
 * service itself is created on first request and dropped on release, after which the next request
 * builds a new one.
 */
package com.galvevio.common.service.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class AudioServiceManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile AudioServiceManager instance;
    private AudioService audioService;

    private AudioServiceManager() {

    }

    public static AudioServiceManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1938, new Class[0], AudioServiceManager.class);
        if (proxyResult.isSupported) {
            return (AudioServiceManager) proxyResult.result;
        }
        // The unlocked check keeps later calls lock-free; the second check inside the lock stops a
        // thread that waited for the lock from building another instance.
        if (instance == null) {
            synchronized (AudioServiceManager.class) {
                if (instance == null) {
                    instance = new AudioServiceManager();
                }
            }
        }
        return instance;
    }

    public AudioService getAudioService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1939, new Class[0], AudioService.class);
        if (proxyResult.isSupported) {
            return (AudioService) proxyResult.result;
        }
        if (audioService == null) {
            audioService = new AudioService();
        }
        return audioService;
    }

    public void release() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1940, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Clearing the reference after release makes getAudioService build a fresh service next
        // time.
        if (audioService != null) {
            audioService.release();
            audioService = null;
        }

    }

}
