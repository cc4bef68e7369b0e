/*
 * Adds an image before the text field of InputView. InputView's constructor calls
 * createLeadingView, which creates leftImage; this class's constructor then runs initAttributes,
 * which reads leftImageSrc and leftImageMarginHorizontal and styles that image. leftImage must
 * stay without a field initializer, since initializers run after the super constructor and would
 * reset it.
 */
package com.galvevio.common.component.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Dimension;
import androidx.annotation.Nullable;

import com.galvevio.common.R;

public class LeftImageInputView extends InputView implements ILeftImageInput {
    private Drawable leftDrawable;
    @Dimension
    private int leftImageMargin;

    protected ImageView leftImage;

    public LeftImageInputView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public LeftImageInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LeftImageInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Without attrs the image gets no drawable and a margin of 0.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.LeftImageInputView, 0, 0);
            leftImageMargin = typedArray.getDimensionPixelSize(R.styleable.LeftImageInputView_leftImageMarginHorizontal, leftImageMargin);

            Drawable tempLeftDrawable = typedArray.getDrawable(R.styleable.LeftImageInputView_leftImageSrc);
            if (tempLeftDrawable != null) {
                leftDrawable = tempLeftDrawable;
            }

            typedArray.recycle();
        }

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The same margin goes on both sides; e.g. 8 px gives 8 px before the image and 8 px
        // between it and the field.
        layoutParams.leftMargin = layoutParams.rightMargin = leftImageMargin;
        leftImage.setLayoutParams(layoutParams);
        leftImage.setImageDrawable(leftDrawable);
    }

    @Override
    public View createLeadingView() {
        leftImage = new ImageView(getContext());
        return leftImage;
    }
}
