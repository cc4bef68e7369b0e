/*
 * Stand-in for the LiteAV SDK's video surface. No stream is decoded here, so it is an empty
 * layout that the player is attached to.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Frees the surface when its screen goes away; this one holds nothing. */
    public void onDestroy() {
        removeAllViews();
    }
}
