/*
 * Abstract data-binding base for a chat list item, exposing the item's views and two bindable
 * variables: the message to show and the ChatPadFragment whose methods turn it into display
 * values. The concrete binding implements the setters so that assigning a variable also marks it
 * changed and schedules a rebind, while the getters here only read the stored fields. The inflate
 * and bind overloads that take no component pass DataBindingUtil.getDefaultComponent() as the component to the
 * deprecated overloads, which create the binding for R.layout.item_pad_chat.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.chat.ChatPadFragment;
import com.baijiayun.liveuibase.widgets.RoundImageView;

public abstract class ItemPadChatBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView chatClientIv;

  @NonNull
  public final FrameLayout chatContainer;

  @NonNull
  public final TextView chatGroupName;

  @NonNull
  public final TextView chatRoleType;

  @NonNull
  public final TextView chatRoleTypeCopy;

  @NonNull
  public final TextView chatTimeTv;

  @NonNull
  public final RoundImageView chatUserAvatar;

  @NonNull
  public final TextView chatUserName;

  @NonNull
  public final ConstraintLayout chatUserNameContainer;

  /**
   * Message shown by the item; only the subclass setter writes it, and that setter also flags it
   * so the next binding pass refreshes the views that depend on it.
   */
  @Bindable
  protected IMessageModel mMessage;

  /**
   * Fragment that supplies the time, role, name and client icon for the message; while it is null,
   * the binding pass passes null for all four to the views.
   */
  @Bindable
  protected ChatPadFragment mChatFragment;

  /**
   * The subclass passes 0 for _localFieldCount because it observes no fields, and it hands over
   * each view from its mapped bindings array.
   */
  protected ItemPadChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView chatClientIv, FrameLayout chatContainer, TextView chatGroupName,
      TextView chatRoleType, TextView chatRoleTypeCopy, TextView chatTimeTv,
      RoundImageView chatUserAvatar, TextView chatUserName,
      ConstraintLayout chatUserNameContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatClientIv = chatClientIv;
    this.chatContainer = chatContainer;
    this.chatGroupName = chatGroupName;
    this.chatRoleType = chatRoleType;
    this.chatRoleTypeCopy = chatRoleTypeCopy;
    this.chatTimeTv = chatTimeTv;
    this.chatUserAvatar = chatUserAvatar;
    this.chatUserName = chatUserName;
    this.chatUserNameContainer = chatUserNameContainer;
  }

  /**
   * Abstract so that the concrete binding can record a dirty bit and request a rebind in addition
   * to storing the value.
   */
  public abstract void setMessage(@Nullable IMessageModel message);

  @Nullable
  public IMessageModel getMessage() {
    return mMessage;
  }

  public abstract void setChatFragment(@Nullable ChatPadFragment chatFragment);

  @Nullable
  public ChatPadFragment getChatFragment() {
    return mChatFragment;
  }

  /**
   * Supplies DataBindingUtil.getDefaultComponent() as the component and defers to the deprecated overload.
   */
  @NonNull
  public static ItemPadChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPadChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_pad_chat and returns the binding created for that layout,
    // typed by the explicit type argument.
    return ViewDataBinding.<ItemPadChatBinding>inflateInternal(inflater, R.layout.item_pad_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPadChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPadChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parented form, with no parent and attachToRoot false.
    return ViewDataBinding.<ItemPadChatBinding>inflateInternal(inflater, R.layout.item_pad_chat, null, false, component);
  }

  public static ItemPadChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPadChatBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the layout ID tells the library which binding to
    // build for it.
    return (ItemPadChatBinding)bind(component, view, R.layout.item_pad_chat);
  }
}
