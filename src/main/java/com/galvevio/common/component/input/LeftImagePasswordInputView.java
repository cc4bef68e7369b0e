/*
 * Same leading image as LeftImageInputView, built on PasswordInputView, so the row reads image,
 * field, then password toggle. The leading hook runs inside InputView's constructor, and
 * PasswordInputView's constructor sets up the toggle before this class's initAttributes styles the
 * image.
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

public class LeftImagePasswordInputView extends PasswordInputView implements ILeftImageInputPassword {
    private Drawable leftDrawable;
    @Dimension
    private int leftImageMargin;
    /**
     * Assigned by createLeadingView during the super constructor; it has no initializer, so that
     * value survives.
     */
    protected ImageView leftImage;

    public LeftImagePasswordInputView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public LeftImagePasswordInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LeftImagePasswordInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            // Reads the LeftImageInputView attribute set, so both image widgets take the same XML
            // attributes.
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
        // Equal margins before and after the image, e.g. 10 px each; 0 when no attributes were
        // given.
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
