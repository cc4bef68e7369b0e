/*
 * Adds a trailing eye icon to InputView that switches the field between masked and plain password
 * text. createTrailingView creates the icon during InputView's constructor; this class's
 * initAttributes then loads show and hide drawables, overridable by showSrc and hideSrc, sizes the
 * icon and starts in the hidden state. toggleState, 0 for masked and 1 for plain, decides what
 * each click does and is what isPasswordShown reports.
 */
package com.galvevio.common.component.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Dimension;
import androidx.annotation.Nullable;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.R;

public class PasswordInputView extends InputView implements IPasswordInput {
    /**
     * Created in createTrailingView during the super constructor; it has no initializer, so that
     * value is kept.
     */
    private ImageView toggleImage;
    private Drawable showDrawable;
    private Drawable hideDrawable;
    @Dimension
    private int seeMarginLeft;

    @interface State {
    }

    // 0: password hidden, 1: password shown
    @State
    private int toggleState = 0;

    public PasswordInputView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public PasswordInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PasswordInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        showDrawable = ResourcesManager.getInstance().getDrawable(R.drawable.ic_see_show);
        hideDrawable = ResourcesManager.getInstance().getDrawable(R.drawable.ic_see_hide);
        seeMarginLeft = ResourcesManager.getInstance().getDimension(R.dimen.password_input_view_see_margin_left);

        if (attrs != null) {
            TypedArray typedArray = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.PasswordInputView, 0, 0);

            Drawable tempDrawable = typedArray.getDrawable(R.styleable.PasswordInputView_showSrc);
            if (tempDrawable != null) {
                showDrawable = tempDrawable;
            }

            tempDrawable = typedArray.getDrawable(R.styleable.PasswordInputView_hideSrc);
            if (tempDrawable != null) {
                hideDrawable = tempDrawable;
            }
            typedArray.recycle();
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = seeMarginLeft;
        toggleImage.setLayoutParams(layoutParams);

        // 5 dp becomes pixels for this screen, e.g. 15 px at density 3; no right padding keeps the
        // icon flush with the row end.
        int indent = ResourcesManager.getInstance().dpToPx(5.0f);
        toggleImage.setPadding(indent, indent, 0, indent);

        // Every instance starts masked, and this replaces any input type set earlier on the field.
        hidePassword();

        toggleImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVisibility();
            }
        });
    }

    @Override
    public View createTrailingView() {
        toggleImage = new ImageView(getContext());
        return toggleImage;
    }

    private void toggleVisibility() {
        // Any state other than 0 or 1 leaves everything unchanged.
        switch (toggleState) {
            case 0:
                showPassword();
                break;
            case 1:
                hidePassword();
                break;
            default:
                break;
        }
    }

    private void hidePassword() {
        toggleState = 0;
        toggleImage.setImageDrawable(hideDrawable);
        // The password variation masks each character and replaces the field's previous input
        // type.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        selectEnd();
    }

    private void showPassword() {
        toggleState = 1;
        toggleImage.setImageDrawable(showDrawable);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Keeps the caret after the last character once the input type changes.
        selectEnd();
    }

    /**
     * Reports the toggle state: true only while the password is in plain view, not whether the
     * view is on screen.
     */
    public boolean isPasswordShown() {
        return toggleState == 1;
    }
}
