/*
 * Stand-in for androidx.databinding.adapters.ImageViewBindingAdapter (databinding-adapters, not
 * served): the adapter that bound layouts call for an ImageView's drawable.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
