/*
 * Puts a fixed-width text label before the field of InputView. createLeadingView builds the
 * TextView while InputView's constructor runs; this class's initAttributes then styles it from
 * leftText, leftTextColor, leftTextSize and leftTextWidth. The label can be changed later through
 * setLeftText, and the field's hint through setTextHint.
 */
package com.galvevio.common.component.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.Nullable;

import com.galvevio.common.R;

public class LeftTextInputView extends InputView implements ILeftTextInput {
    @ColorInt
    private int leftTextColor;
    @Dimension
    private int leftTextSize;
    /**
     * Exact label width in pixels; the field's weight gives it the rest of the row. Stays 0
     * without attributes.
     */
    @Dimension
    private int leftTextWidth;

    private String leftTextContent;

    protected TextView leftTextView;

    public LeftTextInputView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public LeftTextInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LeftTextInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.LeftTextInputView, 0, 0);
            leftTextSize = typedArray.getDimensionPixelSize(R.styleable.LeftTextInputView_leftTextSize, leftTextSize);
            leftTextColor = typedArray.getColor(R.styleable.LeftTextInputView_leftTextColor, leftTextColor);
            leftTextWidth = typedArray.getDimensionPixelSize(R.styleable.LeftTextInputView_leftTextWidth, leftTextWidth);
            leftTextContent = typedArray.getString(R.styleable.LeftTextInputView_leftText);

            typedArray.recycle();
        }

        // Width is exact rather than wrapping, so rows given the same width have their fields
        // start at the same x.
        leftTextView.setLayoutParams(new LayoutParams(leftTextWidth, LayoutParams.WRAP_CONTENT));
        leftTextView.setTextColor(leftTextColor);
        // Size is in pixels, as read by getDimensionPixelSize.
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        leftTextView.setText(leftTextContent);
    }

    @Override
    public View createLeadingView() {
        leftTextView = new TextView(getContext());
        // Text is aligned left inside the fixed width.
        leftTextView.setGravity(Gravity.LEFT);
        return leftTextView;
    }

    public void setLeftText(String leftTextContent) {
        leftTextView.setText(leftTextContent);
    }

    public void setTextHint(String hint) {
        editText.setHint(hint);
    }
}
