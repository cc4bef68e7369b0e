package com.galvevio.base.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.FrameLayout;

/**
 * A FrameLayout that shows a grey ripple over its children while it is pressed.
 */
public class RippleFrameLayoutLayout extends FrameLayout {
    public RippleFrameLayoutLayout(Context context) {
        super(context);
        setForeground(new RippleDrawable(ColorStateList.valueOf(0x33000000), null, new ColorDrawable(Color.WHITE)));
    }
}
