/*
 * Binds the bjy_fragment_lottery layout, a ConstraintLayout root with six required children: a
 * FrameLayout, three ImageViews and two nested ConstraintLayouts. bind checks them in a fixed
 * order and returns an object holding all six plus the root, or throws naming the first one it
 * could not find. inflate inflates the layout and then always goes through bind, so an inflated
 * tree and a caller-supplied tree are checked the same way.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class BjyFragmentLotteryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnSubmit;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLotteryHeader;

  @NonNull
  public final ImageView ivSubmit;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final ConstraintLayout lotteryContentLayout;

  private BjyFragmentLotteryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnSubmit, @NonNull ImageView ivClose,
      @NonNull ImageView ivLotteryHeader, @NonNull ImageView ivSubmit,
      @NonNull ConstraintLayout layoutContainer, @NonNull ConstraintLayout lotteryContentLayout) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.ivClose = ivClose;
    this.ivLotteryHeader = ivLotteryHeader;
    this.ivSubmit = ivSubmit;
    this.layoutContainer = layoutContainer;
    this.lotteryContentLayout = lotteryContentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyFragmentLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyFragmentLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; attaching is left to the addView call below, which runs only
    // when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_fragment_lottery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyFragmentLotteryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // Each step overwrites id before its lookup, so on a break id holds the view that failed. If
    // ivClose and ivSubmit are both absent, only ivClose is reported because it is checked first.
    missingId: {
      id = R.id.btnSubmit;
      FrameLayout btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivLotteryHeader;
      ImageView ivLotteryHeader = rootView.findViewById(id);
      if (ivLotteryHeader == null) {
        break missingId;
      }

      id = R.id.ivSubmit;
      ImageView ivSubmit = rootView.findViewById(id);
      if (ivSubmit == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      ConstraintLayout layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.lotteryContentLayout;
      ConstraintLayout lotteryContentLayout = rootView.findViewById(id);
      if (lotteryContentLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, matching getRoot's return type; a tree with another
      // root class throws ClassCastException rather than the missing-view error.
      return new BjyFragmentLotteryBinding((ConstraintLayout) rootView, btnSubmit, ivClose,
          ivLotteryHeader, ivSubmit, layoutContainer, lotteryContentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
