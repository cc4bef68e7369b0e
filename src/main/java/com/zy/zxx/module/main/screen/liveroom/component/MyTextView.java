/*
 * TextView that claims every touch gesture it gets: before normal dispatch it asks its parent to
 * stop intercepting, so an enclosing scroll container cannot take over the drag.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MyTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Proxy gate: when PatchProxy reports the call as supported, its boxed result is returned
        // and the body is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6211, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }
}
