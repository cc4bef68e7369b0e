/*
 * Binds the bjy_item_chat_user layout, a RelativeLayout root with two tag TextViews, a
 * RoundImageView avatar and a name TextView. bind requires those four children and also exposes
 * the root a second time as itemPrivateChatUser; that field is the root itself, not a looked-up
 * child. inflate creates the tree and hands it to bind.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.RoundImageView;

public final class BjyItemChatUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemChatUserAssistTag;

  @NonNull
  public final RoundImageView itemChatUserAvatar;

  @NonNull
  public final TextView itemChatUserName;

  @NonNull
  public final TextView itemChatUserTeacherTag;

  /**
   * Same object as rootView: bind assigns it from the root without any lookup, so it can never be
   * reported as missing.
   */
  @NonNull
  public final RelativeLayout itemPrivateChatUser;

  private BjyItemChatUserBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemChatUserAssistTag, @NonNull RoundImageView itemChatUserAvatar,
      @NonNull TextView itemChatUserName, @NonNull TextView itemChatUserTeacherTag,
      @NonNull RelativeLayout itemPrivateChatUser) {
    this.rootView = rootView;
    this.itemChatUserAssistTag = itemChatUserAssistTag;
    this.itemChatUserAvatar = itemChatUserAvatar;
    this.itemChatUserName = itemChatUserName;
    this.itemChatUserTeacherTag = itemChatUserTeacherTag;
    this.itemPrivateChatUser = itemPrivateChatUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemChatUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemChatUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here defers attaching to the explicit addView below, while the parent still determines
    // layout params.
    View root = inflater.inflate(R.layout.bjy_item_chat_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemChatUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // The assist tag is checked first, then avatar, name and teacher tag. The first null stops
      // the scan with id still pointing at it; for example, a tree without item_chat_user_avatar
      // reports that id even if the name is also absent.
      id = R.id.item_chat_user_assist_tag;
      TextView itemChatUserAssistTag = rootView.findViewById(id);
      if (itemChatUserAssistTag == null) {
        break missingId;
      }

      id = R.id.item_chat_user_avatar;
      RoundImageView itemChatUserAvatar = rootView.findViewById(id);
      if (itemChatUserAvatar == null) {
        break missingId;
      }

      id = R.id.item_chat_user_name;
      TextView itemChatUserName = rootView.findViewById(id);
      if (itemChatUserName == null) {
        break missingId;
      }

      id = R.id.item_chat_user_teacher_tag;
      TextView itemChatUserTeacherTag = rootView.findViewById(id);
      if (itemChatUserTeacherTag == null) {
        break missingId;
      }

      // No findViewById here: the root is reused directly, so a root that is not a RelativeLayout
      // throws ClassCastException at this cast.
      RelativeLayout itemPrivateChatUser = (RelativeLayout) rootView;

      return new BjyItemChatUserBinding((RelativeLayout) rootView, itemChatUserAssistTag,
          itemChatUserAvatar, itemChatUserName, itemChatUserTeacherTag, itemPrivateChatUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
