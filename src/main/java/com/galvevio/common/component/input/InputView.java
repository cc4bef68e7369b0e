/*
 * Builds a horizontal row of an optional leading view, an inflated text field with a clear icon,
 * and an optional trailing view, styled from XML attributes. The constructor calls
 * createLeadingView and createTrailingView, so subclasses add their views by overriding those
 * hooks; the hooks run before subclass field initializers, so any field they assign must have no
 * initializer or it is reset afterwards. One internal TextWatcher stays on the EditText, updates
 * the clear icon and forwards each event to the TextWatcherAdapter set at that moment.
 */
package com.galvevio.common.component.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.Nullable;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.R;

public class InputView extends LinearLayout implements IInput {
    public EditText editText;
    protected ImageView clearImage;
    protected TextWatcherAdapter textWatcher;
    @ColorInt
    private int textColor;
    @ColorInt
    private int hintTextColor;
    @Dimension
    private int textSize;
    private Drawable clearDrawable;
    private String hint;

    /**
     * When false the clear icon keeps whatever visibility it has; it starts hidden.
     */
    private boolean clearEnabled = false;


    public InputView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public InputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public InputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Attributes are read before the children are built, so the styled values are ready when the
     * field is configured; without attrs the colors and size stay 0 and the hint stays null.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        clearDrawable = ResourcesManager.getInstance().getDrawable(R.drawable.ic_input_clear);
        if (attrs != null) {
            TypedArray typedArray = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.InputView, 0, 0);
            textColor = typedArray.getInteger(R.styleable.InputView_editTextTextColor, textColor);
            hintTextColor = typedArray.getInteger(R.styleable.InputView_editTextHintTextColor, hintTextColor);
            hint = typedArray.getString(R.styleable.InputView_editTextHint);
            textSize = typedArray.getDimensionPixelSize(R.styleable.InputView_editTextTextSize, textSize);

            Drawable tempClearDrawable = typedArray.getDrawable(R.styleable.InputView_clearSrc);
            if (tempClearDrawable != null) {
                clearDrawable = tempClearDrawable;
            }

            typedArray.recycle();
        }

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // With weightSum 1 and the middle view at width 0 and weight 1, the middle view takes all
        // width left after the leading and trailing views measure themselves.
        setWeightSum(1.0f);
        View leadingView = createLeadingView();
        // Inflated with no parent, so the root layout params from XML are dropped and the ones
        // below replace them; the layout must hold views with ids edit_text and clear_iv.
        LinearLayout midView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.input_view, null);
        LayoutParams midLayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        midLayoutParams.weight = 1;
        midView.setLayoutParams(midLayoutParams);
        midView.setWeightSum(1.0f);
        midView.setOrientation(HORIZONTAL);
        midView.setGravity(Gravity.CENTER_VERTICAL);
        editText = midView.findViewById(R.id.edit_text);
        if (textColor != 0) {
            editText.setTextColor(textColor);
        }
        if (hintTextColor != 0) {
            editText.setHintTextColor(hintTextColor);
        }
        editText.setHint(hint);
        // textSize holds pixels from getDimensionPixelSize, hence COMPLEX_UNIT_PX; e.g. 16sp on a
        // 3x screen at normal font scale is read as 48 and set as 48 px.
        if (textSize > 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        clearImage = midView.findViewById(R.id.clear_iv);
        clearImage.setImageDrawable(clearDrawable);
        clearImage.setVisibility(GONE);
        View trailingView = createTrailingView();

        if (leadingView != null) {
            addView(leadingView);
        }
        addView(midView);
        if (trailingView != null) {
            addView(trailingView);
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // textWatcher is read on every event, so setTextWatcher works whether it is called
                // before or after this listener is added.
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility is only recomputed here, on a text change, so enabling clear while
                // text is already present shows the icon only after the next edit.
                if (clearEnabled) {
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        clearImage.setVisibility(View.GONE);
                    } else {
                        clearImage.setVisibility(View.VISIBLE);
                    }
                }

                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }
        });

        clearImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which hides the icon and forwards
                // the change to textWatcher.
                editText.setText("");
            }
        });
    }

    /**
     * Hook called from the constructor; return a view to place before the field, or null for none.
     * It runs before the subclass's field initializers and constructor body.
     */
    public View createLeadingView() {
        return null;
    }

    public View createTrailingView() {
        return null;
    }

    @Override
    public void setInputType(int type) {
        editText.setInputType(type);
    }

    @Override
    public void setTextWatcher(TextWatcherAdapter textWatcher) {
        this.textWatcher = textWatcher;
    }

    public String getText() {
        return editText.getText().toString();
    }

    @Override
    public String getTrimText() {
        // Strips leading and trailing characters up to U+0020; e.g. "  ab " gives "ab".
        return editText.getText().toString().trim();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    @Override
    public void setClearEnabled(boolean clearEnabled) {
        this.clearEnabled = clearEnabled;
    }

    @Override
    public void setViewVisibility(int visibility) {
        setVisibility(visibility);
    }

    public void selectEnd() {
        // Places the caret after the last character; with empty text that is position 0.
        editText.setSelection(getText().length());
    }

    public void setMaxLength(int length) {
        // Replaces every filter already on the field with a single length cap, so text typed or
        // pasted past length characters is cut.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }
}
