/*
 * Text view drawn tilted: onDraw rotates the canvas 45 degrees counterclockwise about the view's
 * center before the normal text drawing runs.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RotateTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6212, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // The pivot uses integer halves of the measured size, so a 101x40 view pivots at (50, 20).
        // The background is drawn before onDraw, so it stays unrotated.
        canvas.rotate(-45, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        super.onDraw(canvas);
    }
}
