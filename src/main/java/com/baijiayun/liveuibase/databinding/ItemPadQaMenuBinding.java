/*
 * Binding for the item_pad_qa_menu layout, whose root is itself a single TextView with no child
 * views to look up. bind therefore does no ID lookups and can never report a missing view; it only
 * checks for null and casts the root.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

/**
 * A view binding class for the item_pad_qa_menu layout file
 */
public final class ItemPadQaMenuBinding implements ViewBinding {
  /**
   * The layout's only view, held as TextView; getRoot returns it as View.
   */
  @NonNull
  private final TextView rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  private ItemPadQaMenuBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  /**
   * Same object as getRoot, typed as TextView so callers can set its text without casting.
   */
  @NonNull
  public TextView getRootLayout() {
    return rootView;
  }

  /**
   * Inflates a new instance of ItemPadQaMenuBinding.
   *
   * @param inflater The inflater to use to inflate the layout. May not be null.
   * @return A new instance of ItemPadQaMenuBinding for the inflated layout.
   */
  @NonNull
  public static ItemPadQaMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the TextView's layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of ItemPadQaMenuBinding.
   *
   * @param inflater  The inflater to use to inflate the layout. May not be null.
   * @param parent    The ViewGroup to use as the parent of the inflated layout. May be null or
   *                  not, but this affects how the layout is inflated.
   * @param attachToParent    Whether to attach the inflated layout to the parent ViewGroup.
   * @return A new instance of ItemPadQaMenuBinding for the inflated layout.
   */
  @NonNull
  public static ItemPadQaMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and is done by hand below, so a true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_pad_qa_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given View to a new instance of ItemPadQaMenuBinding.
   *
   * @param rootView The view to bind to. May not be null.
   * @return A new instance of ItemPadQaMenuBinding for the given view.
   */
  @NonNull
  public static ItemPadQaMenuBinding bind(@NonNull View rootView) {
    // Explicit null check, since bind has no lookup that would otherwise fail on a null view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a TextView throws ClassCastException here.
    return new ItemPadQaMenuBinding((TextView) rootView);
  }
}
