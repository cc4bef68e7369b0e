/*
 * Gives RxJava subscribers a shared error path: every error reaches ExceptionUtil.handleException,
 * and @CallSuper requires overriding subclasses to call super.onError so that still happens.
 */
package com.zy.zxx.contract;

import androidx.annotation.CallSuper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.utils.ExceptionUtil;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onStart()
    {
        // A supported Robust patch replaces this body; the early return skips the original.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
    }

    @CallSuper
    @Override
    public void onError(Throwable e)
    {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 3125, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        ExceptionUtil.report(e);
    }
}
