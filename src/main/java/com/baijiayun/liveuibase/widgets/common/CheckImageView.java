/*
 * An image that is checked or not, showing its checked or unchecked drawable.
 */
package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The checked and unchecked drawables are swapped in by setChecked. Either drawable may be set
 * before or after the state.
 */
public class CheckImageView extends AppCompatImageView {
    private boolean checked;
    private Drawable checkedDrawable;
    private Drawable unCheckedDrawable;

    public CheckImageView(Context context) {
        super(context);
    }

    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // The selected state mirrors checked, so state_selected selectors follow it as well.
        setSelected(checked);
        Drawable drawable = checked ? checkedDrawable : unCheckedDrawable;
        // With no drawable for the current state, the image already shown stays.
        if (drawable != null) {
            setImageDrawable(drawable);
        }
    }

    public void setCheckedDrawable(Drawable drawable) {
        checkedDrawable = drawable;
        // Re-applies the current state, so a new drawable shows at once if it belongs to that
        // state.
        setChecked(checked);
    }

    public void setCheckedDrawable(int drawableRes) {
        setCheckedDrawable(getContext().getDrawable(drawableRes));
    }

    public void setUnCheckedDrawable(Drawable drawable) {
        unCheckedDrawable = drawable;
        // Same as for the checked drawable: it shows now only when the view is unchecked.
        setChecked(checked);
    }

    public void setUnCheckedDrawable(int drawableRes) {
        setUnCheckedDrawable(getContext().getDrawable(drawableRes));
    }
}
