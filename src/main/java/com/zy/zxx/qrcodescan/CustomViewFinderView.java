/*
 * Draws the barcode scanner overlay. After the superclass sizes the framing rectangle, each draw
 * either fades the captured result bitmap over the frame or moves a red scan line one step down
 * it. It then schedules the next redraw of just that rectangle, which is what animates the line.
 * The constructor converts the line height and per-frame step from dp to pixels once, and onDraw
 * reads them on every frame.
 */
package com.zy.zxx.qrcodescan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class CustomViewFinderView extends ViewfinderView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Pixels from frame.top to the top edge of the scan line; reset to 0 once it passes the frame
     * height.
     */
    public int scanLineOffset = 0; // this represent the scan line position
    public float scanLineHeight; // measured with DP, in Pixels
    public float scanStep;       // measured with DP, in Pixels

    public float[] gradientPositions = new float[]{0, 0.5f, 1};
    public int[] gradientColors = new int[]{0x00ffffff, 0xffffffff, 0x00ffffff};

    public CustomViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Converted with the screen density, so 4dp becomes 8px at density 2.
        scanLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        scanStep = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When a patch redirect reports it handled the call, the whole drawing pass is skipped.
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 9584, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Recomputes framingRect and previewFramingRect; while either is still null nothing is
        // drawn and no redraw is scheduled.
        refreshSizes();
        if (framingRect == null || previewFramingRect == null) {
            return;
        }

        Rect frame = framingRect;
        Rect previewFrame = previewFramingRect;

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(160);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            // Advance the red scan line and wrap it back to the top of the frame
            scanLineOffset += scanStep;
            // The compound assignment truncates the float step to int; at density 2 the offset
            // grows 10px per frame, so in a 500px frame it reaches 500 after 50 frames and wraps
            // to 0 on the 51st.
            if (scanLineOffset > frame.height()) {
                scanLineOffset = 0;
            }
            paint.setColor(Color.parseColor("#F85454"));
            canvas.drawRect(frame.left, frame.top + scanLineOffset, frame.right,
                    frame.top + scanLineOffset + scanLineHeight, paint);

            float scaleX = frame.width() / (float) previewFrame.width();
            float scaleY = frame.height() / (float) previewFrame.height();

            List<ResultPoint> currentPossible = possibleResultPoints;
            List<ResultPoint> currentLast = lastPossibleResultPoints;
            int frameLeft = frame.left;
            int frameTop = frame.top;
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            }
        }
        // Request another update at the animation interval, repainting only the framing rect.
        postInvalidateDelayed(16L, frame.left, frame.top, frame.right, frame.bottom);
    }
}
