/*
 * Stand-in for the vendor engine's video view (com.baijiayun.livecore, not served): the view a
 * stream is played into; no video engine draws here.
 */
package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LPVideoView extends FrameLayout {
    public LPVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
