/*
 * Root view that offers every key, pre-IME key and touch event to the IUserEventManager before
 * normal dispatch. When the manager reports an event handled, true is returned and the children
 * never see it; otherwise FrameLayout dispatches as usual. eventManager must be non-null, since
 * every dispatch calls it without a check.
 */
package com.galvevio.base.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IUserEventManager;

/**
 * App的根视图，用于拦截按键事件。
 */

public abstract class BaseRootView extends FrameLayout {
    public static ChangeQuickRedirect redirect;
    protected IUserEventManager eventManager;

    public BaseRootView(@NonNull Context context, IUserEventManager eventManager) {
        super(context);
        this.eventManager = eventManager;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, redirect, false, 372, new Class[]{KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The manager goes first, and a false result falls through to normal dispatch to the child
        // views.
        boolean isEventProcessed = this.eventManager.handleKeyEvent(event);
        if (isEventProcessed) {
            return isEventProcessed;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, redirect, false, 373, new Class[]{KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Runs before the input method sees the key, so a key the manager handles here never
        // reaches the keyboard.
        boolean isEventProcessed = this.eventManager.onKeyEvent(event);
        if (isEventProcessed) {
            return isEventProcessed;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, redirect, false, 374, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A true result consumes this touch event, so no child view gets it.
        boolean isEventProcessed = this.eventManager.onTouchEvent(event);
        if (isEventProcessed) {
            return isEventProcessed;
        }
        return super.dispatchTouchEvent(event);
    }
}
