/*
 * Binds the bjy_item_chat_user_loadmore layout, a LinearLayout root holding one required
 * ProgressBar. inflate creates the tree without attaching it, optionally adds it to the parent,
 * and then runs bind. bind either returns the holder or throws naming item_chat_user_progress.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class BjyItemChatUserLoadmoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar itemChatUserProgress;

  private BjyItemChatUserLoadmoreBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar itemChatUserProgress) {
    this.rootView = rootView;
    this.itemChatUserProgress = itemChatUserProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemChatUserLoadmoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemChatUserLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only affects layout params; addView then attaches, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_item_chat_user_loadmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemChatUserLoadmoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.item_chat_user_progress;
      ProgressBar itemChatUserProgress = rootView.findViewById(id);
      if (itemChatUserProgress == null) {
        break missingId;
      }

      // Reached only when the progress bar was found; the cast requires the root to be a
      // LinearLayout.
      return new BjyItemChatUserLoadmoreBinding((LinearLayout) rootView, itemChatUserProgress);
    }
    // Converts the id to package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
