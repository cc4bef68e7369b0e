/*
 * A layer of the room's screen that windows move into.
 */
package com.baijiayun.liveuibase.base;

import android.view.View;

public interface ILayer {
    void addView(View view);
}
