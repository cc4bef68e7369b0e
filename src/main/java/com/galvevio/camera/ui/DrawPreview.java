/*
 * Draws over the camera picture while the overlay is enabled: a rule-of-thirds grid that helps
 * the student line up the page. refresh redraws the Preview's view.
 */
package com.galvevio.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class DrawPreview {

    private final UIOperaListener listener;
    private final Paint paint = new Paint();
    private boolean overlayEnabled;

    public DrawPreview(Context context, UIOperaListener listener) {
        this.listener = listener;
        paint.setColor(Color.argb(136, 255, 255, 255));
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setOverlayEnabled(boolean enabled) {
        this.overlayEnabled = enabled;
        refresh();
    }

    public void refresh() {
        if (listener.getPreview() != null) {
            listener.getPreview().getView().invalidate();
        }
    }

    public void onDrawPreview(Canvas canvas) {
        if (!overlayEnabled) {
            return;
        }
        float w = canvas.getWidth();
        float h = canvas.getHeight();
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(w * i / 3, 0, w * i / 3, h, paint);
            canvas.drawLine(0, h * i / 3, w, h * i / 3, paint);
        }
    }
}
