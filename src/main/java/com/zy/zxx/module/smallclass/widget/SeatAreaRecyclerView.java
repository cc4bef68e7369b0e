/*
 * Wraps RecyclerView measuring and layout so that an exception thrown by either is caught and
 * handed to an optional OnErrorListener, or printed when none is set, instead of propagating out
 * of the layout pass. A listener registered through setOnErrorListener before the view is laid out
 * receives every such error.
 */
package com.zy.zxx.module.smallclass.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SeatAreaRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnErrorListener errorListener;

    public SeatAreaRecyclerView(Context context) {
        this(context, null);
    }

    public SeatAreaRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatAreaRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setOnErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthSpec), new Integer(heightSpec)}, this, changeQuickRedirect, false, 9315, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onMeasure(widthSpec, heightSpec);
        } catch (Exception e) {
            // Exactly one of the two happens per caught exception: the listener takes the place of
            // printing the stack trace.
            if (errorListener != null) {
                errorListener.onError(e);
            } else {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 9316, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            if (errorListener != null) {
                errorListener.onError(e);
            } else {
                e.printStackTrace();
            }
        }

    }

    /**
     * Receives the exceptions caught in onMeasure or onLayout, one call per failed pass.
     */
    public interface OnErrorListener {
        void onError(Exception exception);
    }
}
