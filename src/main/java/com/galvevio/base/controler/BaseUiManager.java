/*
 * Builds the activity's view tree and forwards messages to the controller. initViews creates a root
 * view, makes it the activity's content, clears it and fills it with a single frame view.
 * Subclasses supply both views through the abstract factories.
 */
package com.galvevio.base.controler;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseFrameView;
import com.galvevio.base.ui.BaseRootView;

public abstract class BaseUiManager<C extends BaseController, R extends BaseRootView, F extends BaseFrameView> implements ICommandReceiver, IObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected C controller;
    protected Activity activity;

    public BaseUiManager(Activity activity, C controller) {
        this.activity = activity;
        this.controller = controller;
    }

    /**
     * Both stay null until initViews runs, which BaseController.onCreate triggers.
     */
    protected R rootView;
    protected F frameView;

    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 321, new Class[0], void.class).isSupported) {
            return;
        }
        rootView = createRootView();
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setFitsSystemWindows(false);
        activity.setContentView(rootView);
        // Children are removed after setContentView, so the root holds only the frame view added
        // below.
        rootView.removeAllViews();
        // Focusable in touch mode, so the root can take focus while the user is touching the
        // screen.
        rootView.setFocusableInTouchMode(true);
        frameView = createFrameView();
        frameView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(frameView);
    }

    @NonNull
    public abstract R createRootView();

    @NonNull
    public abstract F createFrameView();

    @Override
    public boolean handleMessage(int what, IContainer input, IContainer output) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(what), input, output}, this,
                changeQuickRedirect, false, 322, new Class[]{int.class, IContainer.class, IContainer.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Messages are not handled here; the controller's answer is returned unchanged.
        return controller.handleMessage(what, input, output);
    }
}
