package com.galvevio.base.ui;

import android.content.Context;

import com.galvevio.base.controler.IUserEventManager;

/**
 * The activity's content view; hands key and touch events to the controller.
 */
public class RootView extends BaseRootView {
    public RootView(Context context, IUserEventManager eventManager) {
        super(context, eventManager);
    }
}
