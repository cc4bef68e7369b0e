/*
 * Makes named daemon threads for an executor, numbering them with the AtomicLong counter it
 * inherits.
 */
package com.galvevio.statistics;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 线程工厂类
 */
public final class RxThreadFactory extends AtomicLong implements ThreadFactory {

    /** 前缀 */
     final String prefix;

    /**
     * 构造函数
     * @param prefix
     */
    public RxThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    /**
     * 创建线程
     * @param r
     * @return
     */
    @Override
    public Thread newThread(Runnable r) {
        // The counter starts at zero and is incremented before use, so prefix "pool-" gives
        // "pool-1", then "pool-2".
        Thread t = new Thread(r, prefix + incrementAndGet());
        t.setDaemon(true);
        return t;
    }

}
