package com.galvevio.common.component.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView with rounded corners or an oval shape (the served makeramen RoundedImageView).
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
