/*
 * Binds the bjy_item_chat_image layout, a LinearLayout root with one AppCompatImageView and three
 * TextViews, all required. bind finds them in declaration order and either builds the holder with
 * all four or throws a NullPointerException naming the first absent id. inflate produces the tree
 * and hands it to bind, so both entry points enforce the same rule.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class BjyItemChatImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four view fields are final and set once in the private constructor, which only bind calls,
   * so a held instance always refers to the same views.
   */
  @NonNull
  public final AppCompatImageView itemChatImage;

  @NonNull
  public final TextView itemChatImageExclamation;

  @NonNull
  public final TextView itemChatImageMask;

  @NonNull
  public final TextView itemChatImageName;

  private BjyItemChatImageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView itemChatImage,
      @NonNull TextView itemChatImageExclamation, @NonNull TextView itemChatImageMask,
      @NonNull TextView itemChatImageName) {
    this.rootView = rootView;
    this.itemChatImage = itemChatImage;
    this.itemChatImageExclamation = itemChatImageExclamation;
    this.itemChatImageMask = itemChatImageMask;
    this.itemChatImageName = itemChatImageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemChatImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemChatImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; the parent, if any, is used for layout params, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bjy_item_chat_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemChatImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // The order of checks decides what is reported. For example, if item_chat_image exists but
    // item_chat_image_mask and item_chat_image_name do not, id is item_chat_image_mask when the
    // block is left.
    missingId: {
      id = R.id.item_chat_image;
      AppCompatImageView itemChatImage = rootView.findViewById(id);
      if (itemChatImage == null) {
        break missingId;
      }

      id = R.id.item_chat_image_exclamation;
      TextView itemChatImageExclamation = rootView.findViewById(id);
      if (itemChatImageExclamation == null) {
        break missingId;
      }

      id = R.id.item_chat_image_mask;
      TextView itemChatImageMask = rootView.findViewById(id);
      if (itemChatImageMask == null) {
        break missingId;
      }

      id = R.id.item_chat_image_name;
      TextView itemChatImageName = rootView.findViewById(id);
      if (itemChatImageName == null) {
        break missingId;
      }

      return new BjyItemChatImageBinding((LinearLayout) rootView, itemChatImage,
          itemChatImageExclamation, itemChatImageMask, itemChatImageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
