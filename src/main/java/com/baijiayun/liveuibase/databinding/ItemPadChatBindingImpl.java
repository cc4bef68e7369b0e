/*
 * Concrete binding for the chat item. It maps the layout's views into the base class fields,
 * records which bindable variables changed in the mDirtyFlags bitmask, and on each binding pass
 * pushes derived values into the views. The setters OR a bit into the mask and request a rebind;
 * executeBindings later copies and clears the mask under the object lock and recomputes only the
 * groups that depend on the changed bits. The avatar image and background depend on the message
 * alone, while the name, role, time and client icon need both the message and the fragment.
 */
package com.baijiayun.liveuibase.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.chat.ChatPadFragment;
import com.baijiayun.liveuibase.utils.DatabindingUtils;
import com.baijiayun.liveuibase.widgets.RoundImageView;

public class ItemPadChatBindingImpl extends ItemPadChatBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Views that have an ID but no expression, each mapped to its slot in the array filled by
   * mapBindings; slots 0 to 6 hold the views used by expressions.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.chat_user_name_container, 7);
    sViewsWithIds.put(R.id.chat_group_name, 8);
    sViewsWithIds.put(R.id.chat_container, 9);
  }
  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * mapBindings fills an array of 10 slots, one more than the highest index, 9, used in
   * sViewsWithIds.
   */
  public ItemPadChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ItemPadChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Array slots match sViewsWithIds and the bound views, for example chat_container at 9 and the
    // avatar at 1; the 0 means no observed fields, which is why onFieldChange always returns
    // false.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[6]
        , (FrameLayout) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[5]
        , (RoundImageView) bindings[1]
        , (TextView) bindings[3]
        , (ConstraintLayout) bindings[7]
        );
    // Clears the tags on the bound views now that mapping is finished; setRootTag then gives the
    // root its own tag.
    this.chatClientIv.setTag(null);
    this.chatRoleType.setTag(null);
    this.chatRoleTypeCopy.setTag(null);
    this.chatTimeTv.setTag(null);
    this.chatUserAvatar.setTag(null);
    this.chatUserName.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Makes the first pass bind every view, even before any variable is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 2, which belongs to no variable, but both guard masks include it: 0x4 &
        // 0x5 and 0x4 & 0x7 are both non-zero, so the next pass recomputes every view.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any bit still set is a change that has not yet been applied to the views.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.message == variableId) {
      setMessage((IMessageModel) variable);
    }
    else if (BR.chatFragment == variableId) {
      setChatFragment((ChatPadFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bit 0 marks the message as changed; requestRebind schedules executeBindings instead of running
   * it here, so several setter calls can share one pass.
   */
  public void setMessage(@Nullable IMessageModel Message) {
    this.mMessage = Message;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.message);
    super.requestRebind();
  }
  /**
   * Bit 1 marks the fragment as changed; if only this bit is set, the mask is 0x2, which fails the
   * 0x5 test and leaves the avatar alone but passes 0x7, so the text fields and icon are
   * refreshed.
   */
  public void setChatFragment(@Nullable ChatPadFragment ChatFragment) {
    this.mChatFragment = ChatFragment;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.chatFragment);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing under the lock means that a setter running during this pass sets fresh
    // bits for a later pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    IMessageModel message = mMessage;
    IUserModel messageFrom = null;
    String imageAvatarNumber = null;
    String imageAvatarAvatar = null;
    ChatPadFragment chatFragment = mChatFragment;
    String chatFragmentGetMessageTimeMessage = null;
    String chatFragmentGetRoleFromMessageMessage = null;
    String chatFragmentGetNameFromMessageMessage = null;
    Drawable chatFragmentGetClientTypeResMessage = null;

    // 0x5 covers the message bit and the full-rebind bit; a null message or a null sender leaves
    // both the avatar URL and the number null.
    if ((dirtyFlags & 0x5L) != 0) {
                    if (message != null) {
                        // read message.getFrom()
                        messageFrom = message.getFrom();
                    }

                    if (messageFrom != null) {
                        // read message.getFrom().getAvatar()
                        imageAvatarAvatar = messageFrom.getAvatar();
                        // read message.getFrom().getNumber()
                        imageAvatarNumber = messageFrom.getNumber();
                    }
    }
    // 0x7 covers every bit, because these values depend on both variables; with a null fragment
    // all four stay null even when the message is set.
    if ((dirtyFlags & 0x7L) != 0) {
                    if (chatFragment != null) {
                        // read chatFragment.getMessageTime(message)
                        chatFragmentGetMessageTimeMessage = chatFragment.getMessageTime(message);
                        // read chatFragment.getClientTypeRes(message)
                        chatFragmentGetClientTypeResMessage = chatFragment.getClientTypeRes(message);
                        // read chatFragment.getRoleFromMessage(message)
                        chatFragmentGetRoleFromMessageMessage = chatFragment.getRoleFromMessage(message);
                        // read chatFragment.getNameFromMessage(message)
                        chatFragmentGetNameFromMessageMessage = chatFragment.getNameFromMessage(message);
                    }
    }
    // Same mask as the computation above, so the views only receive values computed in this pass.
    if ((dirtyFlags & 0x7L) != 0) {
        ImageViewBindingAdapter.setImageDrawable(this.chatClientIv, chatFragmentGetClientTypeResMessage);
            TextViewBindingAdapter.setText(this.chatRoleType, chatFragmentGetRoleFromMessageMessage);
            TextViewBindingAdapter.setText(this.chatRoleTypeCopy, chatFragmentGetRoleFromMessageMessage);
            TextViewBindingAdapter.setText(this.chatTimeTv, chatFragmentGetMessageTimeMessage);
            TextViewBindingAdapter.setText(this.chatUserName, chatFragmentGetNameFromMessageMessage);
    }
    // The avatar image and background depend on the sender alone and are skipped when only the
    // fragment changed.
    if ((dirtyFlags & 0x5L) != 0) {
        DatabindingUtils.loadImg(this.chatUserAvatar, imageAvatarAvatar);
        DatabindingUtils.setCircleBackgroundByUserNumber(this.chatUserAvatar, imageAvatarNumber);
    }
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4, which
   * still passes both guard masks.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): message
      flag 1 (0x2L): chatFragment
      flag 2 (0x4L): null
    flag mapping end*/
}
