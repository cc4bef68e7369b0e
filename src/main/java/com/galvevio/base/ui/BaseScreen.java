/*
 * Base screen for the screen stack: a swipe-back layout that keeps the hosting Activity and an
 * observer, forwards every message to that observer, and declares the lifecycle hooks the frame
 * view calls. On push the frame view calls onInit, onActivate and then onEnter. On removal it
 * calls onLeave, onDeactivate, the next screen's onActivate, and then onExit.
 */
package com.galvevio.base.ui;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.component.BaseBottomBar;
import com.galvevio.base.component.actionbar.BaseMainActionBar;
import com.galvevio.base.component.swipeback.BaseSwipeBackLayout;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.listener.BottomBarListener;
import com.galvevio.base.ui.listener.MainActionBarListener;

/**
 * 基础屏幕类。需要划分Controller、View的界面，请使用改类作为UI层的主体。
 */
public abstract class BaseScreen<N extends BaseBottomBar, M extends BaseMainActionBar> extends BaseSwipeBackLayout implements BaseSwipeBackLayout.OnSwipeBackListener, ICommandReceiver, IObserver, BottomBarListener, MainActionBarListener {
    public static ChangeQuickRedirect redirect;
    protected Activity activity;
    public IObserver observer;
    protected N bottomBar;
    protected M actionBar;

    public BaseScreen(@NonNull Context context, @NonNull IObserver observer) {
        super(context);
        // activity stays null when the context isn't an Activity, so subclasses must check it
        // before use.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        this.observer = observer;
        // 消费所有触摸事件，防止穿透到下层屏幕
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @CallSuper
    @Override
    public boolean handleMessage(int i, IContainer iContainer, IContainer iContainer2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), iContainer, iContainer2}, this, redirect, false, 375, new Class[]{Integer.TYPE, IContainer.class, IContainer.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // observer is called without a null check, and its result becomes the result here.
        // Overrides must call super (CallSuper) to keep this forwarding.
        return this.observer.handleMessage(i, iContainer, iContainer2);
    }

    public abstract void onActivate();

    public abstract void onDeactivate();

    public abstract void onEnter();

    public abstract void onExit();

    public abstract void onInit();

    public abstract void onLeave();

    /**
     * Called after the frame view's screen stack has changed with this screen pushed or removed.
     */
    public void onStackChanged() {
    }
}
