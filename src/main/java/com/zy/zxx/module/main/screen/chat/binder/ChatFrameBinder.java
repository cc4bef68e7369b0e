/*
 * Binds one chat message into a shared frame row that holds left and right avatar panels, sender
 * names, a time line, a system line and a content slot filled by a subclass. onCreateViewHolder
 * inflates the frame and asks the subclass for a ContentHolder, and the two are linked to each
 * other. onBindViewHolder routes to bindMessage, which picks the own (right) or other (left) side,
 * moves the content view into the matching bubble, wires the long-press copy/delete menu and the
 * resend tap, and calls bindContent last. Touch-down coordinates live in one array shared by every
 * row this binder binds, and the popup menu is placed from it.
 */
package com.zy.zxx.module.main.screen.chat.binder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.component.multitype.ItemViewBinder;
import com.galvevio.common.component.popupwindow.ChatSelectPopupWindow;
import com.tencent.TIMGroupMemberRoleType;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.CustomMessage;
import com.zy.zxx.module.chat.message.TextMessage;
import com.zy.zxx.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ChatFrameBinder<Message extends com.zy.zxx.module.chat.message.Message, SubViewHolder extends ContentHolder> extends ItemViewBinder {
    /**
     * Looks up every frame view once per row; the constructor also sets the content holder's
     * back-link so subclass bindContent code can reach these views through holder.frameHolder.
     */
    static class FrameHolder extends RecyclerView.ViewHolder {
        private ContentHolder contentHolder;
        public ViewGroup parentGroup;

        public SimpleDraweeView leftAvatar;
        public SimpleDraweeView rightAvatar;
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ProgressBar sendingProgress;
        public ImageView sendErrorIcon;
        public ProgressBar receivingProgress;
        public ImageView receiveErrorIcon;
        public TextView leftSender;
        public TextView rightSender;
        public TextView rightDesc;
        public TextView systemMessage;
        public TextView timeMessage;
        public RelativeLayout contentContainer;
        public CustomButton leftRole;

        FrameHolder(@NonNull View itemView, @NonNull ViewGroup parentGroup, @NonNull ContentHolder contentHolder,
                    @NonNull ChatFrameBinder ChatFrameBinder, View.OnLongClickListener listener) {
            super(itemView);

            this.contentHolder = contentHolder;
            // Required because bindContent implementations read frameHolder, which would otherwise
            // stay null.
            this.contentHolder.frameHolder = this;
            this.parentGroup = parentGroup;

            leftAvatar = (SimpleDraweeView) findChildView(R.id.leftAvatar);
            rightAvatar = (SimpleDraweeView) findChildView(R.id.rightAvatar);
            leftMessage = (RelativeLayout) findChildView(R.id.leftMessage);
            rightMessage = (RelativeLayout) findChildView(R.id.rightMessage);
            leftPanel = (RelativeLayout) findChildView(R.id.leftPanel);
            rightPanel = (RelativeLayout) findChildView(R.id.rightPanel);
            sendingProgress = (ProgressBar) findChildView(R.id.sending);
            sendErrorIcon = (ImageView) findChildView(R.id.sendError);
            receivingProgress = (ProgressBar) findChildView(R.id.receiving);
            receiveErrorIcon = (ImageView) findChildView(R.id.receiveError);
            leftSender = (TextView) findChildView(R.id.leftSender);
            rightSender = (TextView) findChildView(R.id.rightSender);
            rightDesc = (TextView) findChildView(R.id.rightDesc);
            systemMessage = (TextView) findChildView(R.id.systemMessage);
            timeMessage = (TextView) findChildView(R.id.timeMessage);
            leftRole = (CustomButton) findChildView(R.id.leftRole);

            // Only the left avatar gets the long-click listener; bindMessage stores the sender id
            // and nickname as keyed tags on this view for code that handles that press.
            leftAvatar.setOnLongClickListener(listener);
        }

        private View findChildView(int viewId) {
            return itemView.findViewById(viewId);
        }

        /**
         * Both bubbles are cleared first because a recycled row may still hold the content view in
         * the other bubble, and adding a view that already has a parent throws
         * IllegalStateException. contentContainer records which bubble receives the menu and touch
         * listeners.
         */
        public void attachContent(RelativeLayout parent) {
            leftMessage.removeAllViews();
            rightMessage.removeAllViews();

            contentContainer = parent;
            if (contentHolder != null) {
                parent.addView(contentHolder.view);
            }
        }
    }

    /**
     * Starts empty; bindMessage overwrites it when the sender profile carries a non-empty
     * face URL, otherwise it is reset to empty.
     */
    protected String avatarUrl = "";

    private View.OnLongClickListener longClickListener;
    private View.OnClickListener clickListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindMessage((FrameHolder) holder, (Message) item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createFrameHolder(inflater, parent);
    }

    public ChatFrameBinder(View.OnLongClickListener longClickListener, View.OnClickListener clickListener) {
        this.longClickListener = longClickListener;
        this.clickListener = clickListener;
    }

    public abstract ContentHolder createContentHolder(@NonNull LayoutInflater inflater
            , @NonNull ViewGroup parent);

    @NonNull
    public FrameHolder createFrameHolder(@NonNull LayoutInflater inflater
            , @NonNull ViewGroup parent) {
        View frameView = inflater.inflate(R.layout.item_message, parent, false);
        // The content holder is created here but its view is not added to a bubble until
        // attachContent runs during bind.
        ContentHolder holder = createContentHolder(inflater, parent);
        return new FrameHolder(frameView, parent, holder, this, longClickListener);
    }

    public abstract void bindContent(@NonNull SubViewHolder holder, @NonNull Message message);

    /**
     * Raw screen X/Y of the last ACTION_DOWN on any content container; the long-click handler
     * reads it, which works because a down event always precedes a long press.
     */
    private float[] touchPosition = new float[2];

    /**
     * Order matters: frame visibility, side selection and content attachment come first, the
     * listeners capture this message and holder, and bindContent runs last so a subclass can
     * override frame state.
     */
    public void bindMessage(@NonNull FrameHolder holder, @NonNull Message message) {
        // shutup 的不显示
        if (message instanceof CustomMessage) {
            // Returns before any layout work, so such a row shows nothing and gets no listeners.
            if (((CustomMessage) message).getType() == CustomMessage.CustomType.SHUTUP_USER) {
                holder.itemView.setVisibility(View.GONE);
                return;
            }
        }

        holder.itemView.setVisibility(View.VISIBLE);

        // Done on every bind because recycled rows can move between the last position and others.
        updateBottomMargin(holder);

        holder.systemMessage.setVisibility(View.GONE);
        holder.timeMessage.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
        holder.timeMessage.setText(TimeUtil.formatSessionTime(message.getMessage().timestamp()));
        if (TextUtils.isEmpty(message.getSummary())) {
            holder.rightDesc.setVisibility(View.GONE);
        } else {
            holder.rightDesc.setVisibility(View.VISIBLE);
            holder.rightDesc.setText(message.getSummary());
        }
        // Built per bind: own messages get copy and delete, other senders' messages get copy only.
        List<String> menuList = new ArrayList<>();

        if (message.isSelf()) {

            holder.rightAvatar.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_avatar_s);
            // Own avatar comes from the stored profile rather than the message; an empty string falls
            // back to the default resource.
            String newAvatar = PersonManager.getInstance().getAvatarUrl();
            if (newAvatar.equals("")) {
                holder.rightAvatar.setImageResource(R.mipmap.ic_default_avatar_s);
            } else {
                holder.rightAvatar.setImageURI(Uri.parse(newAvatar));
            }

            // 右侧布局
            holder.leftRole.setVisibility(View.GONE);
            holder.leftAvatar.setTag(null);
            holder.leftPanel.setVisibility(View.GONE);
            holder.rightPanel.setVisibility(View.VISIBLE);
            holder.rightSender.setText(PersonManager.getInstance().getUsername());

            // Send state icons apply only to own messages, so this is called on the right side
            // only.
            updateSendStatus(holder, message);

            menuList.add("复制");
            menuList.add("删除");
            holder.attachContent(holder.rightMessage);

        } else {// 他人
            holder.leftAvatar.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_avatar_s);
            // Each level of the sender profile may be absent, so all are checked before reading
            // the face URL.
            if(message.getMessage()!=null&&message.getMessage().getSenderProfile()!=null&&
                    !TextUtils.isEmpty(message.getMessage().getSenderProfile().getFaceUrl())) {
                avatarUrl = message.getMessage().getSenderProfile().getFaceUrl();
            } else {
                avatarUrl = "";
            }
            if (avatarUrl.equals("")) {
                holder.leftAvatar.setImageResource(R.mipmap.ic_default_avatar_s);
            } else {
                holder.leftAvatar.setImageURI(Uri.parse(avatarUrl));
            }

            // 左侧布局
            holder.leftRole.setVisibility(View.GONE);
            //添加角色头衔
            if(message.getMessage()!=null&&message.getMessage().getSenderGroupMemberProfile()!=null&&
                    message.getMessage().getSenderGroupMemberProfile().getRole()!=null) {
                TIMGroupMemberRoleType role = message.getMessage().getSenderGroupMemberProfile().getRole();
                // Owner and Admin get the teacher placeholder and a visible badge with its own
                // label and fill colour; any other role hides the badge.
                switch (role) {
                    case Owner:
                        holder.leftAvatar.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_avatar_t);
                        holder.leftRole.setVisibility(View.VISIBLE);
                        holder.leftRole.setText("授课老师");
                        holder.leftRole.setSolidColor(Color.parseColor("#2FC6FC"));
                        break;
                    case Admin:
                        holder.leftAvatar.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_avatar_t);
                        holder.leftRole.setVisibility(View.VISIBLE);
                        holder.leftRole.setText("辅导老师");
                        holder.leftRole.setSolidColor(Color.parseColor("#6FD7A8"));
                        break;
                    case NotMember:
                    case Member:
                    default:
                        holder.leftRole.setVisibility(View.GONE);
                }
            }

            // Unlike the role check above, this reads getMessage() without a null check.
            holder.leftAvatar.setTag(R.id.key_sender_id, message.getMessage().getSender());
            holder.leftAvatar.setTag(R.id.key_sender_nickname, message.getSenderName());
            holder.leftPanel.setVisibility(View.VISIBLE);
            holder.rightPanel.setVisibility(View.GONE);
            holder.leftSender.setVisibility(View.VISIBLE);
            holder.leftSender.setText(message.getSenderName());

            menuList.add("复制");
            holder.attachContent(holder.leftMessage);
        }
        // Delete is acted on only for own messages, matching the menu built above.
        ChatSelectPopupWindow.PopupWindowListener popupWindowListener = new ChatSelectPopupWindow.PopupWindowListener() {
            @Override
            public void onItemClick(String item) {
                switch (item) {
                    case "复制":
                        copyMessage(message, holder);
                        break;
                    case "删除":
                        if (message.isSelf())
                            deleteMessage(message, holder, true);
                        break;
                }
            }
        };
        // The popup is anchored at the last recorded touch point; returning false reports the long
        // click as not consumed.
        holder.contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ChatSelectPopupWindow chatSelectPopupWindow = new ChatSelectPopupWindow(v.getContext());
                chatSelectPopupWindow.setListener(popupWindowListener);

                chatSelectPopupWindow.showAtAnchor(touchPosition, holder.parentGroup, menuList);
                return false;
            }
        });
        // Returns false so the touch still reaches normal click and long-click handling; it only
        // records the down position.
        holder.contentContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        touchPosition[0] = event.getRawX();
                        touchPosition[1] = event.getRawY();
                        break;
                }
                return false;
            }
        });
        // Resend path: the failed local copy is removed without a toast, then the underlying
        // message is passed as the view tag to clickListener; with no clickListener the tap does
        // nothing.
        holder.sendErrorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    deleteMessage(message, holder, false);
                    v.setTag(message.getMessage());
                    clickListener.onClick(v);
                }
            }
        });
        bindContent((SubViewHolder) holder.contentHolder, message);
    }


    /**
     * Sending hides the error icon and shows the progress bar; SendFail shows the
     * error icon and also hides the left panel.
     */
    public void updateSendStatus(FrameHolder holder, Message message) {
        switch (message.getMessage().status()) {
            case Sending:
                holder.sendErrorIcon.setVisibility(View.GONE);
                holder.sendingProgress.setVisibility(View.VISIBLE);
                break;
            case SendSucc:
                holder.sendErrorIcon.setVisibility(View.GONE);
                holder.sendingProgress.setVisibility(View.GONE);
                break;
            case SendFail:// 消息发送失败
                holder.sendErrorIcon.setVisibility(View.VISIBLE);
                holder.sendingProgress.setVisibility(View.GONE);

                holder.leftPanel.setVisibility(View.GONE);
                break;
            case HasDeleted:// 消息被删除
                holder.sendErrorIcon.setVisibility(View.GONE);
                holder.sendingProgress.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 删除本地东西
     */
    public void deleteMessage(final Message message, final RecyclerView.ViewHolder holder, boolean showToast) {
        // The list is changed only when remove() on the underlying message returns true. Example:
        // with 5 items and pos 2, the list shrinks to 4, item 2 is reported removed, and range (2,
        // 4) is refreshed so later rows rebind, including bottom margins.
        final Context context = holder.itemView.getContext();
        if (message.getMessage().remove()) { // 消息删除成功
            if (showToast) Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show();
            int pos = getPosition(holder);
            getAdapter().getItems().remove(pos);
            getAdapter().notifyItemRemoved(pos);
            getAdapter().notifyItemRangeChanged(pos, getAdapter().getItemCount());
        } else {
            Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only TextMessage content is copied; any other type silently does nothing.
     */
    public void copyMessage(final Message message, final RecyclerView.ViewHolder holder) {
        Context context = holder.itemView.getContext();
        if (context != null && message instanceof TextMessage) {
            ClipboardManager cmb = (ClipboardManager) holder.itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, ((TextMessage) message).getDisplayText()));
            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gives only the last row a 10dp bottom margin; e.g. with 8 items, position 7 gets it. Other
     * rows are reset to 0 because recycled rows may still carry it.
     */
    public void updateBottomMargin(RecyclerView.ViewHolder holder) {
        if (getPosition(holder) == getAdapter().getItemCount() - 1) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.bottomMargin = ResourcesManager.getInstance().dpToPx(10.0F);
            holder.itemView.setLayoutParams(params);
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.bottomMargin = 0;
            holder.itemView.setLayoutParams(params);
        }
    }
}
