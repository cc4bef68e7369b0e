/*
 * Builds a state list drawable from its normal, selected and disabled drawables.
 */
package com.baijiayun.liveuibase.utils.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class StateListDrawableBuilder {
    private Drawable normal;
    private Drawable selected;
    private Drawable disabled;

    public StateListDrawableBuilder normal(Drawable drawable) {
        normal = drawable;
        return this;
    }

    public StateListDrawableBuilder selected(Drawable drawable) {
        selected = drawable;
        return this;
    }

    public StateListDrawableBuilder disabled(Drawable drawable) {
        disabled = drawable;
        return this;
    }

    /**
     * A StateListDrawable shows the first entry whose states match, so this order sets priority: a
     * disabled view shows the disabled drawable even when selected, and normal, with no states,
     * catches every other case; unset drawables are skipped, and with none set nothing is drawn.
     */
    public StateListDrawable build() {
        StateListDrawable list = new StateListDrawable();
        if (disabled != null) {
            list.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        }
        if (selected != null) {
            list.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        if (normal != null) {
            list.addState(new int[]{}, normal);
        }
        return list;
    }
}
