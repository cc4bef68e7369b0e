/*
 * Binds the bjy_item_emoji layout, a LinearLayout root whose only required child is an ImageView.
 * Both inflate overloads end in bind, which returns the holder or throws a NullPointerException
 * naming item_emoji_iv.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class BjyItemEmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemEmojiIv;

  private BjyItemEmojiBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemEmojiIv) {
    this.rootView = rootView;
    this.itemEmojiIv = itemEmojiIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and no parent is available to generate layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_item_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemEmojiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.item_emoji_iv;
      ImageView itemEmojiIv = rootView.findViewById(id);
      if (itemEmojiIv == null) {
        break missingId;
      }

      // item_emoji_iv must exist somewhere in the tree before this line runs; the root is then
      // cast to LinearLayout.
      return new BjyItemEmojiBinding((LinearLayout) rootView, itemEmojiIv);
    }
    // Reached only through the break, with id still equal to R.id.item_emoji_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
