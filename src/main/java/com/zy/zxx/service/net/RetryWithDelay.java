/*
 * Handler for RxJava retry-on-error: each error in the attempts stream is either retried after a
 * fixed delay or passed on as an error once maxRetries has been used up.
 */
package com.zy.zxx.service.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.statistics.LogUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class RetryWithDelay implements
    Func1<Observable<? extends Throwable>, Observable<?>> {

    public static ChangeQuickRedirect changeQuickRedirect;

  private final int maxRetries;
  private final int delayMillis;
  /**
   * Counts retries across every error this instance sees and is never reset, so reusing one
   * instance for another subscription continues from the earlier count.
   */
  private int retryCount;

  public RetryWithDelay(final int maxRetries, final int delayMillis) {
    this.maxRetries = maxRetries;
    this.delayMillis = delayMillis;
  }

  @Override
  public Observable<?> call(Observable<? extends Throwable> attempts) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attempts}, this,
        changeQuickRedirect, false, 9704, new Class[]{Observable.class}, Observable.class);
    if (proxyResult.isSupported) {
      return (Observable) proxyResult.result;
    }
    return attempts.flatMap(new Func1<Throwable, Observable<?>>()
    {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public Observable<?> call(Throwable throwable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{throwable}, this,
            changeQuickRedirect, false, 9705, new Class[]{Throwable.class}, Observable.class);
        if (proxyResult.isSupported) {
          return (Observable) proxyResult.result;
        }
        // Example with maxRetries 3: errors one to three are logged and retried after delayMillis,
        // and the fourth is returned as an error, which ends the sequence.
        if (++retryCount <= maxRetries) {
          // When this Observable calls onNext, the original
          // Observable will be retried (i.e. re-subscribed).
          LogUtil.info("OkHttp", "get error, it will try after "
              + delayMillis + " millisecond, retry count "
              + retryCount);
          return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
        }

        // Max retries hit. Just pass the error along.
        return Observable.error(throwable);
      }
    });
  }
}
