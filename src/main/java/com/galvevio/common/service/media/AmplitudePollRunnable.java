/*
 * Posted by AudioService's polling loop. Each run checks the service's polling flag and, if it is
 * set, takes one amplitude reading, which reposts this runnable.
 */
package com.galvevio.common.service.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Polls the recorder amplitude while the service is polling.
 */
public class AmplitudePollRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * It has no setter here, so it must be assigned before the first run.
     */
    AudioService service;

    @Override
    public void run() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1934, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (this.service.polling) this.service.pollAmplitude();
    }
}
