/*
 * Supplies one shared RxJava Scheduler backed by a bounded thread pool; it is created on the first
 * getScheduler call and reused afterward.
 */
package com.zy.zxx.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.internal.util.RxThreadFactory;
import rx.schedulers.Schedulers;

public class SchedulersUtil {
    public static ChangeQuickRedirect patchRedirect;
    private static Scheduler scheduler = null;

    public static Scheduler getScheduler() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 10508, new Class[0], Scheduler.class);
        if (patchProxyResult.isSupported) {
            return (Scheduler) patchProxyResult.result;
        }
        if (scheduler == null) {
            // Tasks run on up to 3 core threads, then queue up to 100 deep, then get extra threads
            // up to 10 that end after 60 s idle; beyond that the executor rejects the task.
            scheduler = Schedulers.from(new ThreadPoolExecutor(3, 10, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(100), new RxThreadFactory("CustomizedCachedThreadScheduler-")));
        }
        return scheduler;
    }
}
