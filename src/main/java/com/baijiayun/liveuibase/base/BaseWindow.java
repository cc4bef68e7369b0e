/*
 * Base of the room's floating windows: makes the window's view once, at construction, and moves it
 * into a layer. A room activity that is a RouterListener is the window's router listener.
 * Subclasses release what they hold in unSubscribe and onDestroy.
 */
package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseWindow {
    protected Context context;
    protected View view;
    protected boolean needShowShadow;
    /** Whether touches pass through the window to what lies below it. */
    protected boolean allowTouch;
    protected RouterListener routerListener;
    protected OnWindowRepositionListener onWindowRepositionListener;

    /** Told when the user moves or scales the window, with its new margins or scale. */
    public interface OnWindowRepositionListener {
        void onWindowMove(int rightMargin, int bottomMargin);

        void OnWindowScale(int wScale, int hScale);
    }

    public BaseWindow(Context context) {
        this.context = context;
        if (context instanceof RouterListener) {
            routerListener = (RouterListener) context;
        }
        doOnCreateView(context);
    }

    protected abstract View onCreateView(Context context);

    protected void doOnCreateView(Context context) {
        view = onCreateView(context);
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }

    protected String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public void setOnWindowRepositionListener(OnWindowRepositionListener listener) {
        onWindowRepositionListener = listener;
    }

    public View getView() {
        return view;
    }

    public void setNeedShowShadow(boolean needShowShadow) {
        this.needShowShadow = needShowShadow;
        if (view != null) {
            view.setElevation(needShowShadow ? 8f : 0f);
        }
    }

    protected boolean isAdmin() {
        return false;
    }

    protected boolean canBringToForeground() {
        return false;
    }

    public void moveTo(ILayer iLayer) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        iLayer.addView(view);
        if (canBringToForeground()) {
            view.bringToFront();
        }
    }

    /** Places the window at x, y of its layer; screenType tells which screen the layer is on. */
    public void moveTo(int x, int y, int screenType) {
        view.setX(x);
        view.setY(y);
    }

    protected void unSubscribe() {
    }

    public void onDestroy() {
        unSubscribe();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
