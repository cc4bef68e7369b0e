/*
 * Styles a text view once, when it is built, from four custom XML attributes. Two color resource
 * ids become either one fixed text color or a two-state color list. A background code picks one of
 * several rounded, theme-colored backgrounds. All the work happens in init, which reads the
 * attributes, recycles the typed array, then sets the text color and the background; nothing is
 * recomputed later, so the view keeps the colors it resolved when it was created.
 */
package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder;

public class StateTextView extends AppCompatTextView {
    /**
     * These hold color resource ids, not resolved colors; 0 means the attribute was absent, and
     * they are only read inside init.
     */
    private int stateColor, unStateColor;
    /**
     * 0 gives a single text color; 1 keys the color on the enabled state, and any other nonzero
     * value keys it on the selected state.
     */
    private int stateType;
    /**
     * 0, or any value outside 1 to 4, leaves the background from the layout untouched.
     */
    private int bgType;

    public StateTextView(Context context) {
        // Delegates to the two-argument constructor, so init also runs for views created in code.
        this(context, null);
    }

    public StateTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StateTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BJYStateTextView);
        stateColor = typedArray.getResourceId(R.styleable.BJYStateTextView_bjlive_stateTextColor, 0);
        unStateColor = typedArray.getResourceId(R.styleable.BJYStateTextView_bjlive_unStateTextColor, 0);
        stateType = typedArray.getInt(R.styleable.BJYStateTextView_bjlive_stateType, 0);
        bgType = typedArray.getInt(R.styleable.BJYStateTextView_bjlive_bgType, 0);
        // Recycled before any color lookups; all values needed later are already copied into
        // fields.
        typedArray.recycle();
        if (stateType == 0) {
            // When both ids are set, the second call overrides the first, so stateColor shows only
            // if unStateColor is absent.
            if (stateColor != 0) {
                setTextColor(ThemeDataUtil.getColorFromThemConfigByColorId(context, stateColor));
            }
            if (unStateColor != 0) {
                setTextColor(ThemeDataUtil.getColorFromThemConfigByColorId(context, unStateColor));
            }
        } else {
            // Both ids go through the theme config before the list is built, and this happens even
            // when one of them is 0.
            setTextColor(DisplayUtils.getColorStateList(ThemeDataUtil.getColorFromThemConfigByColorId(context, stateColor), ThemeDataUtil.getColorFromThemConfigByColorId(context, unStateColor), stateType == 1 ? BaseUIConstant.ResStateType.enable : BaseUIConstant.ResStateType.selected));
        }
        // Types 1 and 2 are fixed backgrounds, the product color or the dialog negative color,
        // both with the shared corner radius.
        if (bgType == 1) {
            setBackground(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build());
        } else if (bgType == 2) {
            setBackground(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build());
        } else if (bgType == 3) {
            // The selected state draws the product color and every other state draws the negative
            // color, so switching needs setSelected.
            Drawable checkedDrawable = new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build();
            Drawable notCheckedDrawable = new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build();
            setBackground(new StateListDrawableBuilder()
                    .normal(notCheckedDrawable)
                    .selected(checkedDrawable)
                    .build());
        } else if (bgType == 4) {
            // Here the normal state shows the product color and the disabled state shows the
            // negative color, so setEnabled(false) switches it.
            Drawable enableBgDrawable = new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build();
            Drawable disableBgDrawable = new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build();
            setBackground(new StateListDrawableBuilder()
                    .normal(enableBgDrawable)
                    .disabled(disableBgDrawable)
                    .build());
        }
    }
}
