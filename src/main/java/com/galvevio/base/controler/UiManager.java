/*
 * Supplies the concrete root and frame views and lays a full-screen FloatingView over the root.
 * The root and frame views come from overridable factory methods, so subclasses change them by
 * overriding createRootView or createFrameView.
 */
package com.galvevio.base.controler;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galvevio.base.ui.BaseFrameView;
import com.galvevio.base.ui.BaseRootView;
import com.galvevio.base.ui.FloatingView;
import com.galvevio.base.ui.FrameView;
import com.galvevio.base.ui.RootView;

public abstract class UiManager extends BaseUiManager {

    protected FloatingView floatingView;

    public UiManager(Activity activity, Controller controller) {
        super(activity, controller);
    }

    @NonNull
    public BaseRootView getRootView() {
        // Returns a new RootView on every call.
        return createRootView();
    }

    @Override
    public void initViews() {
        // Calls the base initViews first so that rootView exists before the floating view is
        // attached.
        super.initViews();
        floatingView = new FloatingView(activity, this);
        floatingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((RootView) rootView).addView(floatingView);
    }

    @NonNull
    public RootView createRootView() {
        return new RootView(activity, controller);
    }

    @NonNull
    public BaseFrameView getFrameView() {
        // Like getRootView, this builds a new view on every call.
        return createFrameView();
    }

    @NonNull
    public FrameView createFrameView() {
        return new FrameView(activity, this);
    }

}
