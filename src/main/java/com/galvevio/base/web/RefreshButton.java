/*
 * A centered "点击刷新" text label with a refresh icon on its left, drawn over a custom background.
 * Padding, text size and icon gap are converted from dp and sp through ResourcesManager, so they
 * scale with screen density. The inner drawable paints a shape with a rounded left end and a
 * square right end, sized to whatever canvas it is given.
 */
package com.galvevio.base.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;

public class RefreshButton extends TextView {

    public RefreshButton(Context context) {
        super(context);
        // Left padding is larger (20dp against 10dp) so the icon clears the rounded left end of
        // the background.
        setPadding(ResourcesManager.getInstance().dpToPx(20f), 0, ResourcesManager.getInstance().dpToPx(10f), 0);
        setGravity(Gravity.CENTER);
        setBackgroundDrawable(new BgDrawable());
        setTextColor(0xFFffffff);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(14f));
        setText("点击刷新");
        setCompoundDrawablePadding(ResourcesManager.getInstance().dpToPx(6.5f));
        setCompoundDrawablesWithIntrinsicBounds(ResourcesManager.getInstance().getDrawable(R.mipmap.icon_refresh), null, null, null);
    }

    /**
     * Fill-only shape: a half circle on the left joined to a rectangle that runs to the right
     * edge.
     */
    private class BgDrawable extends Drawable {
        private Paint paint = new Paint();
        public BgDrawable(){
            paint.setColor(0x99000000);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // Shape example for a 120×40 canvas: the arc's bounding square is 40×40, and the
            // rectangle spans x 20..120.
            int with = canvas.getWidth();
            float height = canvas.getHeight();
            // Android angles run clockwise from 3 o'clock, so starting at 90° (bottom) and
            // sweeping 180° traces the left half of the circle; useCenter=true fills it as a
            // wedge.
            canvas.drawArc(new RectF(0, 0, height, height), 90f, 180f, true, paint);
            // The rectangle starts at the circle's center (height/2), so it overlaps the half
            // circle and leaves no gap.
            canvas.drawRect(new RectF(height / 2f, 0, with, height), paint);
        }

        @Override
        public void setAlpha(@IntRange(from = 0, to = 255) int i) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return 0;
        }
    }
}
