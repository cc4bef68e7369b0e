/*
 * Stand-in for PhotoDraweeView's (me.relex, not served here) photo tap callback: a single tap on
 * the photo, as fractions (0..1) of the view's width and height.
 */
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
