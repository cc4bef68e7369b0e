/*
 * Binds the single ChatMessageView of the item_pad_chat_text layout. Unlike the other bindings
 * here, inflate adds the layout's content directly into a required parent and then binds that
 * parent, so the binding's root is the caller's ViewGroup and not a newly created view.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.chat.ChatMessageView;

/**
 * A view binding class for the item_pad_chat_text layout file
 */
public final class ItemPadChatTextBinding implements ViewBinding {
  /**
   * Whatever view bind received; after inflate this is the parent that was passed in.
   */
  @NonNull
  private final View rootView;

  /**
   * The chat_message_content view
   */
  @NonNull
  public final ChatMessageView chatMessageContent;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  private ItemPadChatTextBinding(@NonNull View rootView,
      @NonNull ChatMessageView chatMessageContent) {
    this.rootView = rootView;
    this.chatMessageContent = chatMessageContent;
  }

  /**
   * Inflates a new instance of ItemPadChatTextBinding.
   *
   * @param inflater The inflater to use to inflate the layout. May not be null.
   * @param parent The ViewGroup to use as the parent of the inflated layout. May not be null.
   * @return A new instance of ItemPadChatTextBinding for the inflated layout.
   */
  @NonNull
  public static ItemPadChatTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit null check, because the parent is required both as the container for inflation and
    // as the view that is searched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent directly, so no separate addView
    // step is needed.
    inflater.inflate(R.layout.item_pad_chat_text, parent);
    // Binding the parent works because findViewById also searches descendants, and these now
    // include the newly inflated content.
    return bind(parent);
  }

  /**
   * Binds the given View to a new instance of ItemPadChatTextBinding.
   *
   * @param rootView The view to bind to. May not be null.
   * @return A new instance of ItemPadChatTextBinding for the given view.
   */
  @NonNull
  public static ItemPadChatTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_message_content;
      ChatMessageView chatMessageContent = rootView.findViewById(id);
      if (chatMessageContent == null) {
        break missingId;
      }
      return new ItemPadChatTextBinding(rootView, chatMessageContent);
    }
    // Reached only when chat_message_content is absent, and the exception names it by its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
