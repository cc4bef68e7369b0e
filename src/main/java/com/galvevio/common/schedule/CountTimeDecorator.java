/*
 * Wraps an ICountTime delegate with an Android CountDownTimer whose length can be changed after
 * construction. Both constructors store the settings and build a timer at once, but nothing runs
 * until start, which starts the delegate and then the timer. Timer ticks and the finish come back
 * through this class's onCountdownTick and onCountdownFinish and are forwarded to the delegate. cancel stops the
 * delegate, forces a finish callback, then stops the timer. setMillisInFuture reuses cancel before
 * rebuilding, so the delegate sees cancel and onCountdownFinish on every length change.
 */
package com.galvevio.common.schedule;

import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 可以延时的倒计时
 */
public class CountTimeDecorator implements ICountTime {

    /**
     * Every method first calls PatchProxy.proxy; when the result reports isSupported, its outcome
     * is used and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ICountTime delegate;
    /**
     * Defaults used by the one-argument constructor: a 60-second countdown ticking every second.
     */
    private long millisInFuture = 60000;
    private long countDownInterval = 1000;

    public CountTimeDecorator(ICountTime timeRunnable) {

        this.delegate = timeRunnable;
        createTimer();
    }

    public CountTimeDecorator(ICountTime timeRunnable, long millisInFuture, long countDownInterval) {

        this.delegate = timeRunnable;
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        createTimer();
    }

    /**
     * 重新设置延迟时间
     *
     * @param millisInFuture 倒计时时长
     */
    public void setMillisInFuture(long millisInFuture) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{millisInFuture}, this,
                changeQuickRedirect, false, 1910, new Class[]{Long.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The new length applies only to a fresh timer, so the old one is cancelled and replaced;
        // the replacement is not started, so start must be called again.
        this.millisInFuture = millisInFuture;
        // This also reaches the delegate, which gets cancel followed by onCountdownFinish from the forced
        // finish.
        cancel();
        createTimer();
    }

    /**
     * Replaced by createTimer on every length change; start and cancel always act on the latest
     * instance.
     */
    private CountDownTimer timer;

    private void createTimer() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 1911, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // A CountDownTimer's length and interval are fixed when it is constructed, which is why a
        // new length needs a new instance.
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{millisUntilFinished}, this,
                        changeQuickRedirect, false, 1916, new Class[]{Long.TYPE}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                // Routes the tick through the decorator's own onCountdownTick, so it reaches the delegate
                // the same way a direct call would.
                onCountdownTick(millisUntilFinished);

            }

            @Override
            public void onFinish() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 1917, new Class[0], Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                onCountdownFinish();
            }
        };
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{millisUntilFinished}, this,
                changeQuickRedirect, false, 1912, new Class[]{Long.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        delegate.onCountdownTick(millisUntilFinished);
    }

    @Override
    public void onCountdownFinish() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 1913, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        delegate.onCountdownFinish();
    }

    @Override
    public void start() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 1914, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The delegate is started first, so it is running before any tick arrives from the timer.
        delegate.start();
        timer.start();
    }

    @Override
    public void cancel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 1915, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        delegate.cancel();
        // Calling onFinish by hand makes the delegate receive onCountdownFinish even when the countdown is
        // stopped early; the cancel that follows keeps the timer from firing its own onFinish
        // later.
        timer.onFinish();
        timer.cancel();
    }
}
