/*
 * Static helpers that build plain colored Views sized to act as dividers, and that check whether
 * an Activity can still be used or whether a View is fully on screen. Each divider factory creates
 * a new View and gives it layout params that fill the parent along one axis and have a fixed pixel
 * thickness along the other. It then paints the view's background, and nothing is shared between
 * calls.
 */
package com.galvevio.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.R;

public class ViewUtil {

    /**
     * create a horizontal view use as a divider
     */
    public static View createHorizontalDivider(Context context, @Px int leftMargin, @Px int rightMargin, @Px int height, @ColorInt int color) {
        View view = new View(context);
        // The width fills the parent and the height is the fixed thickness; the margins set next
        // apply only inside parents that honor MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(color);
        return view;
    }

    /**
     * create a vertical view use as a divider
     */
    public static View createVerticalDivider(Context context, @Px int topMargin, @Px int bottomMargin, @Px int width, @ColorInt int color) {
        View view = new View(context);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = bottomMargin;
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(color);
        return view;
    }

    public static boolean isActivityInvalid(Activity activity) {
        // A null activity counts as invalid, and so does one that has already begun finishing.
        return activity == null || activity.isFinishing();
    }

    public static boolean isViewPartlyHidden(View itemView) {
        Rect itemViewBounds = new Rect();
        // getGlobalVisibleRect fills in the on-screen visible part and returns false when no part
        // is visible, which counts as hidden.
        boolean visibleRect = itemView.getGlobalVisibleRect(itemViewBounds);
        if (!visibleRect) return true;
        // The view counts as fully shown only when the visible rect is at least its measured size
        // on both axes. For example, a view measured at 100x50 with 100x30 visible fails the
        // height test and returns true. visibleRect is known to be true here, so this branch
        // always returns false.
        if (itemViewBounds.width() >= itemView.getMeasuredWidth() && itemViewBounds.height() >= itemView.getMeasuredHeight()) {
            return !visibleRect;
        }
        return true;
    }

    @Deprecated
    public static View createDivider(Context context, int height) {
        // Takes the shared divider color from ResourcesManager and adds no margins.
        return createDivider(context, height, ResourcesManager.getInstance().getColor(R.color.divide_line_color));
    }

    @Deprecated
    public static View createDivider(Context context, int height, int color) {
        View divider = new View(context);
        // These are plain LayoutParams, so unlike createHorizontalDivider this divider has no
        // margins.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(color);
        return divider;
    }

}
