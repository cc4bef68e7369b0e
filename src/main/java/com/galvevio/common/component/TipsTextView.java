package com.galvevio.common.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text line under a form that shows a hint or an error message.
 */
public class TipsTextView extends AppCompatTextView {
    public TipsTextView(Context context) {
        super(context);
    }

    public TipsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTipsText(String tips) {
        setText(tips);
    }
}
