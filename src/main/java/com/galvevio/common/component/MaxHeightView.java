/*
 * Caps the height of its content at a limit built from two optional XML attributes, a fraction of
 * the screen height and a fixed dimension. Constructors read the attributes first and then compute
 * maxHeight once. onMeasure then shrinks whatever height the parent offers down to that cap before
 * measuring normally. The cap is fixed at construction, so later screen-size changes do not update
 * it.
 */
package com.galvevio.common.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.R;

public class MaxHeightView extends FrameLayout {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Values at or below 0 count as unset in computeMaxHeight, the same as heightDimen below.
     */
    private float heightRatio = 0;

    private float heightDimen = 0;

    private float maxHeight = 0;

    /**
     * No attributes are read here, so both inputs stay 0 and the cap falls back to 60% of the
     * screen height.
     */
    public MaxHeightView(Context context) {
        super(context);
        computeMaxHeight();
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs);
        computeMaxHeight();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(context, attrs);
        computeMaxHeight();
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeRedirect, false, 1330, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        final int N = ta.getIndexCount();
        // getIndexCount covers only attributes actually present, so an omitted one keeps its 0
        // default; getDimension returns the dimension converted to pixels.
        for (int i = 0; i < N; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.MaxHeightView_mhv_HeightRatio) {
                heightRatio = ta.getFloat(attr, 0.0f);
            } else if (attr == R.styleable.MaxHeightView_mhv_HeightDimen) {
                heightDimen = ta.getDimension(attr, 0);
            }
        }
        ta.recycle();
    }

    private void computeMaxHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 1331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Worked cases for a 2000 px screen: neither set gives 1200; ratio 0.5 alone gives 1000;
        // 800 px alone gives 800; both give min(800, 1000) = 800.
        if (heightDimen <= 0 && heightRatio <= 0) {
            maxHeight = getScreenHeight(getContext()) * 0.6f;
        } else if (heightDimen <= 0 && heightRatio > 0) {
            maxHeight = heightRatio * getScreenHeight(getContext());
        } else if (heightDimen > 0 && heightRatio <= 0) {
            maxHeight = heightDimen;
        } else {
            maxHeight = Math.min(heightDimen, heightRatio * getScreenHeight(getContext()));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeRedirect, false, 1332, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // EXACTLY and AT_MOST get the same clamp: a size above maxHeight is cut to it, for example
        // AT_MOST 1500 with a 1200 cap becomes AT_MOST 1200. Their mode is kept, so an EXACTLY spec
        // still forces the reduced height. UNSPECIFIED becomes AT_MOST maxHeight.
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {//具体尺寸
            if (specSize <= maxHeight) {
            } else {
                specSize = (int) maxHeight;
            }
        }
        if (specMode == MeasureSpec.UNSPECIFIED) {
            specSize = (int) maxHeight;
            specMode = MeasureSpec.AT_MOST;
        }
        if (specMode == MeasureSpec.AT_MOST) {
            if (specSize <= maxHeight) {
            } else {
                specSize = (int) maxHeight;
            }
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(specSize, specMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getScreenHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeRedirect, false, 1333, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Reads the default display's height in pixels through the WindowManager service.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        return screenHeight;
    }
}
