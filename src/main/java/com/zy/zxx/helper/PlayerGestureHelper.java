/*
 * Turns a single-pointer touch stream into either a tap or one of three drags for a video player:
 * horizontal, vertical on the left half, or vertical on the right half. The caller forwards each
 * MotionEvent to handleTouchEvent; ACTION_DOWN records the start point, the first ACTION_MOVE past
 * the touch slop fixes the gesture type for the rest of that touch, and ACTION_UP or ACTION_CANCEL
 * ends it. The listener receives start, scroll and end callbacks for drags, and onTap when the
 * finger lifts without any drag.
 */
package com.zy.zxx.helper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PlayerGestureHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public enum GestureStatus {
        NONE, LEFT_VERTICAL_DRAG, RIGHT_VERTICAL_DRAG, HORIZONTAL_DRAG;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public interface GestureListener {

        void onGestureStart(GestureStatus status, float offsetX, float offsetY);

        void onGestureScroll(GestureStatus status, float offsetX, float offsetY);

        void onGestureEnd(GestureStatus status, float offsetX, float offsetY);

        void onTap();

    }

    /**
     * Receives every gesture callback; set once in the constructor.
     */
    GestureListener listener;
    Context context;

    /**
     * Start point of the current touch, set on ACTION_DOWN; all offsets are measured from here.
     */
    float downX;
    float downY;

    /**
     * Captured once at construction and used only to split vertical drags into left and right
     * halves.
     */
    int screenWidth;
    /**
     * Stays NONE until a move passes the touch slop, then keeps its value until ACTION_UP or
     * ACTION_CANCEL resets it.
     */
    GestureStatus status=GestureStatus.NONE;
    // 判定为拖动的最小移动像素数
    int touchSlop;

    public PlayerGestureHelper(@NonNull Context context, @NonNull GestureListener listener) {
        this.context = context;
        this.listener = listener;

        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public boolean handleTouchEvent(@NonNull MotionEvent me) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{me}, this, changeQuickRedirect, false, 3210,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // getAction is not masked, so multi-pointer actions carry extra bits and fall through to
        // the default branch.
        int action = me.getAction();
        float eventX = me.getX();
        float eventY = me.getY();

        // Offsets are cumulative from the down point, not per-event deltas; on ACTION_DOWN they
        // are computed from the previous touch but not used.
        float offsetX = eventX - downX;
        float offsetY = eventY - downY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = eventX;
                downY = eventY;

                status = GestureStatus.NONE;

                return true;
            case MotionEvent.ACTION_MOVE:
                if (status == GestureStatus.NONE) {
                    float absOffsetY = Math.abs(offsetY);
                    float absOffsetX = Math.abs(offsetX);
                    // Compares squared distance with squared slop to avoid a square root; with a
                    // slop of 8, a move of 6 by 6 gives 72 >= 64 and starts a drag.
                    boolean istouchSlop = absOffsetX * absOffsetX + absOffsetY * absOffsetY >= touchSlop * touchSlop;
                    if (istouchSlop) {
                        // Ties go to a vertical drag; for a 1080-pixel-wide screen a vertical drag
                        // is left when downX is below 540.
                        if (absOffsetX > absOffsetY)
                            status = GestureStatus.HORIZONTAL_DRAG;
                        else if (downX < screenWidth / 2)
                            status = GestureStatus.LEFT_VERTICAL_DRAG;
                        else
                            status = GestureStatus.RIGHT_VERTICAL_DRAG;

                        // Passes the down coordinates rather than offsets, so the listener learns
                        // where the drag began.
                        listener.onGestureStart(status, downX, downY);
                    }
                }

                if (status != GestureStatus.NONE) {
                    listener.onGestureScroll(status, offsetX, offsetY);
                    return true;
                }
                // Returning false before the slop is reached lets the touch reach other handlers.
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = true;
                // Only a lift with no drag triggers onTap; a touch with no drag is reported as
                // unhandled in that case.
                if (status == GestureStatus.NONE) {
                    if (action == MotionEvent.ACTION_UP) {
                        listener.onTap();
                    }
                    handled = false;
                } else {
                    listener.onGestureEnd(status, offsetX, offsetY);
                }
                status = GestureStatus.NONE;
                return handled;
            default:
                return false;
        }
    }
}
