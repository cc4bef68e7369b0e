/*
 * Draws a filled, anti-aliased dot. Its color starts as red_dot_color and can be changed with
 * setColor, which repaints the view. The dot's diameter is the canvas width.
 */
package com.galvevio.base.component.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;

public class DotGuideView extends View {
    public static ChangeQuickRedirect patchRedirect;
    private int color = ResourcesManager.getInstance().getColor(R.color.red_dot_color);
    private Paint paint = new Paint();

    public DotGuideView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 166, new Class[]{Canvas.class}, Void.TYPE)) {
            super.onDraw(canvas);
            // The radius is half the canvas width, centered at half the width and half the view
            // height. For a 20 by 20 view this gives a circle of radius 10 at (10, 10); a view
            // taller than it is wide leaves space above and below.
            canvas.drawCircle(canvas.getWidth() / 2, getHeight() / 2, canvas.getWidth() / 2, paint);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, patchRedirect, false, 166, new Class[]{Canvas.class}, Void.TYPE);
    }

    public int getColor() {
        return this.color;
    }

    /**
     * The paint is updated together with the field, and invalidate requests a redraw so the new
     * color shows.
     */
    public void setColor(int color) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(color)}, this, patchRedirect, false, 167, new Class[]{Integer.TYPE}, Void.TYPE)) {
            this.color = color;
            this.paint.setColor(this.color);
            invalidate();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(color)}, this, patchRedirect, false, 167, new Class[]{Integer.TYPE}, Void.TYPE);
    }
}
