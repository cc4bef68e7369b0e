/*
 * Same leading label as LeftTextInputView, built on PasswordInputView, so the row reads label,
 * field, password toggle. InputView's constructor creates the label through createLeadingView and
 * PasswordInputView's constructor adds the toggle behavior; only then does this class's
 * initAttributes style the label. leftTextView must keep having no initializer, or the field would
 * be reset to null after the super constructor.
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

public class LeftTextPasswordInputView extends PasswordInputView implements ILeftTextInputPassword {
    @ColorInt
    private int leftTextColor;
    @Dimension
    private int leftTextSize;
    @Dimension
    private int leftTextWidth;

    private String leftTextContent;

    protected TextView leftTextView;

    public LeftTextPasswordInputView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public LeftTextPasswordInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LeftTextPasswordInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        leftTextSize = (int) leftTextView.getTextSize();
        leftTextColor = leftTextView.getCurrentTextColor();
        leftTextWidth = LayoutParams.WRAP_CONTENT;
        if (attrs != null) {
            TypedArray typedArray = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.LeftTextInputView, 0, 0);
            leftTextSize = typedArray.getDimensionPixelSize(R.styleable.LeftTextInputView_leftTextSize, leftTextSize);
            leftTextColor = typedArray.getColor(R.styleable.LeftTextInputView_leftTextColor, leftTextColor);
            leftTextWidth = typedArray.getDimensionPixelSize(R.styleable.LeftTextInputView_leftTextWidth, leftTextWidth);
            leftTextContent = typedArray.getString(R.styleable.LeftTextInputView_leftText);

            typedArray.recycle();
        }

        // Exact width in pixels, wrap content without a width attribute; the field's weight gives
        // it whatever the label and toggle leave.
        leftTextView.setLayoutParams(new LayoutParams(leftTextWidth, LayoutParams.WRAP_CONTENT));
        leftTextView.setTextColor(leftTextColor);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        leftTextView.setText(leftTextContent);
    }

    @Override
    public View createLeadingView() {
        leftTextView = new TextView(getContext());
        leftTextView.setGravity(Gravity.LEFT);
        return leftTextView;
    }

    /**
     * Shows or hides the whole row, label and toggle included, not just the field.
     */
    @Override
    public void setViewVisibility(int visibility) {
        setVisibility(visibility);
    }

    public void setLeftText(String leftTextContent) {
        leftTextView.setText(leftTextContent);
    }

    public void setTextHint(String hint) {
        // Only the hint changes; it still shows whenever the field is empty, masked or not.
        editText.setHint(hint);
    }
}
