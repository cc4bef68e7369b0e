/*
 * Stand-in for com.daquexian FlexibleRichTextView (the library is not served). The real view
 * renders text with LaTeX formulas; this one is a vertical LinearLayout that shows the text,
 * with the "$" formula delimiters taken out, in one TextView child.
 */
package com.daquexian.flexiblerichtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FlexibleRichTextView extends LinearLayout {

    /** Clicks on what the text shows; the app's views hand one in or none. */
    public interface OnViewClickListener {
    }

    private final TextView textView;
    private OnViewClickListener onViewClickListener;

    public FlexibleRichTextView(Context context) {
        this(context, (AttributeSet) null);
    }

    public FlexibleRichTextView(Context context, OnViewClickListener onViewClickListener) {
        this(context, onViewClickListener, true);
    }

    public FlexibleRichTextView(Context context, OnViewClickListener onViewClickListener, boolean centerCrop) {
        this(context, (AttributeSet) null);
        this.onViewClickListener = onViewClickListener;
    }

    public FlexibleRichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexibleRichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        addView(textView);
    }

    public void setText(String text) {
        setText(text, new ArrayList<Attachment>());
    }

    public void setText(String text, List<Attachment> attachments) {
        textView.setText(text == null ? "" : text.replace("$", ""));
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(int size) {
        textView.setTextSize(size);
    }
}
