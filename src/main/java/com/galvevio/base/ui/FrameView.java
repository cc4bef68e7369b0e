package com.galvevio.base.ui;

import android.content.Context;

import com.galvevio.base.controler.IObserver;

/**
 * Holds the stack of Screens that the UiManager shows.
 */
public class FrameView extends BaseFrameView<Screen> {
    public FrameView(Context context, IObserver observer) {
        super(context, observer);
    }
}
