/*
 * Stand-in for the vendor engine's laser-pointer layer (com.baijiayun.livecore, not served): a
 * transparent layer that draws the laser dot where the pen or finger is, while enabled.
 */
package com.baijiayun.livecore.ppt.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPMotionEvent;

public class LaserShapeLayer extends View {
    /** Size and offset of the current page inside the whiteboard, and whether it is full screen. */
    public static class PositionInfo {
        public int width;
        public int height;
        public float offsetWidth;
        public float offsetHeight;
        public boolean isFull;
    }

    public interface OnChangeLaserShapeListener {
        void onChangeLaserShape(PositionInfo positionInfo);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean enableDrawLaser;
    private float x = -1;
    private float y = -1;
    private OnChangeLaserShapeListener listener;
    private LiveRoom liveRoom;

    public LaserShapeLayer(Context context) {
        super(context);
        paint.setColor(0xFFFF3B30);
    }

    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public void setOnChangeLaserShapeListener(OnChangeLaserShapeListener listener) {
        this.listener = listener;
    }

    public void enableDrawLaser(boolean enable) {
        enableDrawLaser = enable;
        if (!enable) {
            x = y = -1;
        }
        invalidate();
    }

    public boolean isEnableDrawLaser() {
        return enableDrawLaser;
    }

    public boolean onTouchEvent(LPMotionEvent event) {
        if (!enableDrawLaser || event.xyDataPacket == null) {
            return false;
        }
        moveTo(event.xyDataPacket.tx, event.xyDataPacket.ty);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableDrawLaser) {
            return false;
        }
        moveTo(event.getX(), event.getY());
        return true;
    }

    private void moveTo(float x, float y) {
        this.x = x;
        this.y = y;
        if (listener != null) {
            listener.onChangeLaserShape(new PositionInfo());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (enableDrawLaser && x >= 0) {
            canvas.drawCircle(x, y, 8f, paint);
        }
    }

    public void onDestroy() {
        enableDrawLaser = false;
        listener = null;
    }
}
