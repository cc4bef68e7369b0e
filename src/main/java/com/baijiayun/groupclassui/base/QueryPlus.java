/*
 * Finds views of a layout by id and sets them up in chained calls: the current view is the one of
 * the last id().
 */
package com.baijiayun.groupclassui.base;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Each setter acts on the view picked by the last id() call, so id() must come first; a setter
 * called before any id() works on no view. The casting setters throw a ClassCastException when the
 * current view is not of the needed kind.
 */
public class QueryPlus {
    private final View root;
    /**
     * Ids map to the views found under the root, so repeated id() calls for one id skip the tree
     * search. A missing view is stored as null, and the next id() for it searches again.
     */
    private final SparseArray<View> refCache = new SparseArray<>();
    private View view;

    private QueryPlus(View root) {
        this.root = root;
    }

    public static QueryPlus with(View root) {
        return new QueryPlus(root);
    }

    public QueryPlus id(int id) {
        // On a cache hit the stored view becomes current without walking the layout.
        view = refCache.get(id);
        if (view == null) {
            view = root.findViewById(id);
            refCache.put(id, view);
        }
        return this;
    }

    /**
     * Call this after the root's children are replaced; otherwise id() keeps handing back views
     * that are no longer in the layout.
     */
    public void clearRefCache() {
        refCache.clear();
    }

    public View view() {
        return view;
    }

    public QueryPlus clicked(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    public QueryPlus text(CharSequence text) {
        ((TextView) view).setText(text);
        return this;
    }

    /** Sets the text colour from a colour resource. */
    public QueryPlus textColor(int colorRes) {
        ((TextView) view).setTextColor(view.getContext().getColor(colorRes));
        return this;
    }

    public QueryPlus setTextColor(int color) {
        ((TextView) view).setTextColor(color);
        return this;
    }

    public QueryPlus visibility(int visibility) {
        view.setVisibility(visibility);
        return this;
    }

    /**
     * Shorthand for visibility(View.VISIBLE); gone() likewise uses View.GONE, which also frees the
     * view's layout space.
     */
    public QueryPlus visible() {
        return visibility(View.VISIBLE);
    }

    public QueryPlus gone() {
        return visibility(View.GONE);
    }

    public QueryPlus enable(boolean enabled) {
        view.setEnabled(enabled);
        return this;
    }

    public QueryPlus check(boolean checked) {
        ((CompoundButton) view).setChecked(checked);
        return this;
    }

    public QueryPlus setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        ((CompoundButton) view).setOnCheckedChangeListener(listener);
        return this;
    }

    public QueryPlus setBitmap(Bitmap bitmap) {
        ((ImageView) view).setImageBitmap(bitmap);
        return this;
    }
}
