/*
 * Stand-in for PhotoDraweeView (me.relex, not served here): a Fresco SimpleDraweeView that shows
 * the whole photo fitted in the view and reports single taps to its tap listeners. Pinch zoom is
 * not rebuilt; update only records the photo's size.
 */
package me.relex.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {

    private OnViewTapListener viewTapListener;
    private OnPhotoTapListener photoTapListener;
    private int imageWidth;
    private int imageHeight;

    private final GestureDetector tapDetector;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                }
                if (photoTapListener != null && getWidth() > 0 && getHeight() > 0) {
                    // Fractions here are of the whole view, and taps outside the photo still
                    // report; the library gives fractions of the displayed photo's bounds, only
                    // for taps inside them.
                    photoTapListener.onPhotoTap(PhotoDraweeView.this, e.getX() / getWidth(), e.getY() / getHeight());
                }
                return true;
            }
        });
    }

    public void update(int imageInfoWidth, int imageInfoHeight) {
        this.imageWidth = imageInfoWidth;
        this.imageHeight = imageInfoHeight;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        return super.onTouchEvent(event) || viewTapListener != null || photoTapListener != null;
    }
}
