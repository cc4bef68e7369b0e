/*
 * Stand-in for the vendor's repackaged image loader options (com.baijiayun.glide, not served).
 */
package com.baijiayun.glide.request;

import android.graphics.drawable.Drawable;

import com.baijiayun.glide.load.engine.DiskCacheStrategy;
import com.baijiayun.glide.load.resource.bitmap.RoundedCorners;

public class RequestOptions {
    public Drawable placeholder;
    public Drawable error;
    public int width;
    public int height;

    public RequestOptions placeholder(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public RequestOptions error(Drawable drawable) {
        error = drawable;
        return this;
    }

    public RequestOptions override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * This method and diskCacheStrategy return the options unchanged, while Glide would round the
     * corners and set the cache strategy.
     */
    public RequestOptions transform(RoundedCorners transformation) {
        return this;
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }
}
