/*
 * A loading overlay: a centred ProgressBar inside a frame that takes touches, turned on with show
 * and off with hide.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinning progress indicator over the area it covers, shown while something loads.
 */
public class WaitingView extends FrameLayout {
    public WaitingView(Context context) {
        this(context, null);
    }

    public WaitingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Clickable, so touches stop here while it is shown instead of reaching the views beneath.
        setClickable(true);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
        setVisibility(GONE);
    }
}
