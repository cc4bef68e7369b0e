/*
 * A single counter decides both whether another error is let through and how long to wait. It is
 * created when the error handler is set up and is shared by the filter and the delay step.
 */
package com.alvivel.android.s3uploader;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Publisher;

/**
 * 可以认为 Completable 就是一个 Observable ,只转发 complete 和 error 的结果。
 *
 *  出错时最多重试 maxRetries 次，每次等待的秒数逐次递增。
 */
public final class RetryWithDelay implements CompletableTransformer {

    public final long initialDelay;
    public final long maxRetries;

    public RetryWithDelay(long initialDelay, long maxRetries) {
        this.initialDelay = initialDelay;
        this.maxRetries = maxRetries;
    }

    @Override
    public CompletableSource apply(Completable completable) {
        return completable.retryWhen(new Function<Flowable<Throwable>, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Flowable<Throwable> flowable) throws Exception {
                // The counter starts at initialDelay, so attempt - initialDelay counts the errors
                // seen so far, starting from 0.
                AtomicLong attempts = new AtomicLong(initialDelay);
                Predicate<Throwable> withinLimit = new Predicate<Throwable>() {
                    @Override
                    public boolean test(Throwable throwable) throws Exception {
                        long attempt = attempts.getAndIncrement();
                        // Example: with initialDelay 2 and maxRetries 3, the errors read as 2, 3
                        // and 4 pass, and the one read as 5 is stopped. The later step reads the
                        // counter after this increment, so it gets 3, 4 and 5 as second values.
                        return (attempt - initialDelay) < maxRetries;
                    }
                };
                return flowable.flatMap(throwable -> withinLimit.test(throwable)
                        ? Flowable.timer(attempts.get(), TimeUnit.SECONDS)
                        : Flowable.<Long>error(throwable));
            }
        });
    }
}
