/*
 * Lazily creates one shared thread pool and returns that same instance on every later call.
 */
package com.galvevio.statistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorUtil {
    public static ChangeQuickRedirect patchRedirect;
    private static ThreadPoolExecutor executor;

    public static synchronized ThreadPoolExecutor getExecutor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2380, new Class[0],
            ThreadPoolExecutor.class);
        if (result.isSupported) {
            return (ThreadPoolExecutor) result.result;
        }
        if (executor == null) {
            // Keeps 2 core threads and adds up to 5 only when the 100-slot queue is full, ending
            // extra threads after 60 idle seconds; a task arriving with 5 busy threads and 100
            // queued is rejected by the default handler.
            executor = new ThreadPoolExecutor(2, 5, 60L,
                TimeUnit.SECONDS, new LinkedBlockingQueue(100),
                new RxThreadFactory("CustomizedCachedThreadScheduler-Statistics-"));
        }
        return executor;
    }
}
