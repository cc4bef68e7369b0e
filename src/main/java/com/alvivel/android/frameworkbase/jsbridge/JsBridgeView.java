package com.alvivel.android.frameworkbase.jsbridge;

import android.view.View;
import android.view.ViewParent;

/**
 * A JsBridge that is a view on screen.
 */
public interface JsBridgeView extends JsBridge {
    View getActualView();

    int getId();

    ViewParent getParent();

    boolean post(Runnable action);
}
