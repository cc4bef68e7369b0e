/*
 * Base of the room's layers: a frame over the room's screen that windows and strips are added to,
 * with the router of the room activity it is made in. A layer that destroys its router lets go of
 * it when it leaves the screen.
 */
package com.baijiayun.groupclassui.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.liveuibase.base.ILayer;

public abstract class BaseLayer extends FrameLayout implements ILayer {
    protected IRouter router;

    public BaseLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BaseLayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (context instanceof RouterListener) {
            router = ((RouterListener) context).getRouter();
        }
    }

    protected abstract boolean isDestroyRouter();

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isDestroyRouter()) {
            router = null;
        }
    }
}
