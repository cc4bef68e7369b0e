/*
 * The frame of a room window: while it may, the user drags it by its empty parts to move it, and
 * by its lower right corner to resize it; the window's listener hears where it came to rest.
 */
package com.baijiayun.groupclassui.window;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.utils.DisplayUtils;

public class DragScaleRelativeLayout extends RelativeLayout {
    /**
     * canDrag and canScale both start true. When both are false, onTouchEvent hands every event to
     * RelativeLayout, and the frame neither moves nor resizes.
     */
    private boolean canDrag = true;
    private boolean canScale = true;
    /**
     * Set once per gesture at ACTION_DOWN. It then decides whether each ACTION_MOVE resizes or
     * moves the frame, and which listener call ACTION_UP makes.
     */
    private boolean scaling;
    /**
     * lastX and lastY hold the raw screen point of the previous handled event. Raw coordinates are
     * used because they do not shift as the view itself moves under the finger.
     */
    private float lastX;
    private float lastY;
    private BaseWindow.OnWindowRepositionListener listener;

    public DragScaleRelativeLayout(Context context) {
        super(context);
    }

    public void setCanScaleOrDrag(boolean can) {
        canDrag = can;
        canScale = can;
    }

    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    public void setOnWindowRepositionListener(BaseWindow.OnWindowRepositionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDrag && !canScale) {
            return super.onTouchEvent(event);
        }
        // On ACTION_DOWN these deltas are measured against the previous gesture's last point. They
        // are not used in that case; the down event only resets lastX and lastY.
        float dx = event.getRawX() - lastX;
        float dy = event.getRawY() - lastY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int corner = DisplayUtils.dip2px(getContext(), 24);
                // The resize handle is a square of 24dp in the lower right corner. For example, at
                // 3 pixels per dp the corner is 72px, so on a 400px-wide frame a touch must land
                // at x > 328 and also within 72px of the bottom edge.
                scaling = canScale && event.getX() > getWidth() - corner && event.getY() > getHeight() - corner;
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // The size grows by the finger's movement since the last event. For example, a
                    // 400px width with a 10px move to the right becomes 410.
                    params.width = (int) (getWidth() + dx);
                    params.height = (int) (getHeight() + dy);
                    setLayoutParams(params);
                } else if (canDrag) {
                    setX(getX() + dx);
                    setY(getY() + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null && scaling) {
                    listener.OnWindowScale(getWidth(), getHeight());
                } else if (listener != null && canDrag && getParent() instanceof View) {
                    View parent = (View) getParent();
                    // Reports the right and bottom margins left inside the parent. For example,
                    // with a parent width of 1000, x of 600 and width of 300, the right margin is
                    // 1000 - 900 = 100.
                    listener.onWindowMove(parent.getWidth() - (int) (getX() + getWidth()), parent.getHeight() - (int) (getY() + getHeight()));
                }
                break;
            // Other actions, such as ACTION_CANCEL, go to the superclass and leave lastX and lastY
            // as they were.
            default:
                return super.onTouchEvent(event);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Returning true claims the gesture, so the later MOVE and UP events of this touch come
        // back here.
        return true;
    }
}
