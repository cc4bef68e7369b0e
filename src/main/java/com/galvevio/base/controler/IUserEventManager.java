package com.galvevio.base.controler;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Takes the key and touch events that the root view dispatches.
 */
public interface IUserEventManager {
    boolean handleKeyEvent(KeyEvent event);

    boolean onKeyEvent(KeyEvent event);

    boolean onTouchEvent(MotionEvent event);
}
