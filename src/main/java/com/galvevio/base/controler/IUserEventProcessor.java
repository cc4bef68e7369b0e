package com.galvevio.base.controler;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Handles the key and touch events handed on by the controller.
 */
public interface IUserEventProcessor<M extends BaseStateManager> {
    boolean onKeyEvent(ICommandReceiver receiver, M manager, KeyEvent event);

    boolean onTouchEvent(ICommandReceiver receiver, M manager, MotionEvent event);
}
