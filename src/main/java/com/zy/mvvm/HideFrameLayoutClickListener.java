/*
 * Click listener that hides its target FrameLayout with GONE, so it takes no layout space.
 */
package com.zy.mvvm;

import android.view.View;
import android.widget.FrameLayout;

public class HideFrameLayoutClickListener implements View.OnClickListener {
    FrameLayout target;

    @Override
    public void onClick(View view) {
        target.setVisibility(View.GONE);
    }
}
