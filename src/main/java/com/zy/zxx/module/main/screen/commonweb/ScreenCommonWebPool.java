/*
 * Keeps up to two idle ScreenCommonWeb instances for reuse, all built with the context and
 * observer given to the constructor. acquire takes an idle one or builds a new one when none is
 * waiting, and release returns one to the idle queue.
 */
package com.zy.zxx.module.main.screen.commonweb;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IObserver;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class ScreenCommonWebPool {
    public static ChangeQuickRedirect patchRedirect;
    private Queue<ScreenCommonWeb> idleWebs;
    private Context context;
    private IObserver observer;

    public ScreenCommonWebPool(Context context, IObserver observer) {
        this.context = context;
        this.observer = observer;

        // Capacity 2 bounds the idle set, and ArrayBlockingQueue rejects null, so releasing null
        // throws NullPointerException.
        idleWebs = new ArrayBlockingQueue<>(2);
    }

    public ScreenCommonWeb acquire() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4856, new Class[0], ScreenCommonWeb.class);
        if (result.isSupported) {
            return (ScreenCommonWeb) result.result;
        }
        ScreenCommonWeb commonWebContentView = idleWebs.poll();
        if (commonWebContentView == null) {
            commonWebContentView = new ScreenCommonWeb(context, observer);
        }
        return commonWebContentView;
    }

    public boolean release(ScreenCommonWeb commonWebContentView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commonWebContentView}, this, patchRedirect, false, 4857, new Class[]{ScreenCommonWeb.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false without blocking when two are already idle, and the pool then keeps no
        // reference to that instance. No duplicate check is made, so releasing the same instance
        // twice fills two slots.
        return idleWebs.offer(commonWebContentView);
    }
}
