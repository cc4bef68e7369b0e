/*
 * Stand-in for PhotoDraweeView's (me.relex, not served here) tap callback: a single tap anywhere
 * on the view, at view coordinates.
 */
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
