/*
 * Renders one small-class chat message as a RecyclerView row, made of a shared shell plus a
 * content view supplied by a subclass. onCreateViewHolder inflates the shared row layout and asks
 * the subclass for a content holder, and ChatViewHolder links the two in both directions. On each
 * bind, bindMessage sets the time line and picks the left panel (others) or the right panel
 * (self), then moves the content view into that side's bubble. It then adds custom elements, the
 * role label and finally the subclass's bindContent on top. Tapping the send-error icon removes
 * the message from IM storage and from the adapter, then forwards the view to the listener given
 * at construction.
 */
package com.zy.zxx.module.smallclass.binder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.multitype.ItemViewBinder;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessageStatus;
import com.zy.zxx.R;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.CustomMessage;
import com.zy.zxx.module.chat.message.custom.LiveComboMedalElem;
import com.zy.zxx.module.chat.message.custom.ReplyMsgElem;
import com.zy.zxx.module.smallclass.ScComboBadgeUtil;
import com.zy.zxx.utils.TimeUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Small Class Chat ItemViewBinder
 * 小班课聊天
 *
 */
public abstract class ScChatItemViewBinder<Message extends com.zy.zxx.module.chat.message.Message, SubViewHolder extends ScChatContentHolder> extends ItemViewBinder {
    /**
     * Holds every view of the shared row layout plus the single content holder made for this row.
     * The same holders are reused across binds, so each bind must reset whatever it shows.
     */
    static class ChatViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Redirect target read by the PatchProxy checks at the start of this class's methods; when
         * a check reports isSupported, its result replaces the method body.
         */
        public static ChangeQuickRedirect redirectTarget;

        public ViewGroup parentGroup;

        public LinearLayout leftPanel;
        public LinearLayout rightPanel;
        /**
         * The bubble the content view was last attached to, set only by attachContent.
         */
        public RelativeLayout currentPanel;
        public TextView leftSenderName;
        public TextView rightSenderName;
        public RelativeLayout leftBubble;
        public RelativeLayout rightBubble;
        public ProgressBar sendingProgress;
        public ImageView sendErrorIcon;
        public ProgressBar receivingProgress;
        public ImageView receiveErrorIcon;
        public TextView systemMessage;
        public TextView timeMessage;

        public TextView leftLabel;
        public TextView rightLabel;

        public View leftCombo;
        public View rightCombo;
        /**
         * Content holder made by the subclass; bindMessage casts it to SubViewHolder before
         * calling bindContent.
         */
        private ScChatContentHolder contentHolder;

        ChatViewHolder(@NonNull View itemView, @NonNull ViewGroup parentGroup, @NonNull ScChatContentHolder contentHolder)
        {
            super(itemView);

            this.contentHolder = contentHolder;
            // The back-reference lets a subclass's bindContent reach the row's shared views, such
            // as receivingProgress or systemMessage, through the content holder.
            this.contentHolder.chatViewHolder = this;
            this.parentGroup = parentGroup;
            this.leftPanel = (LinearLayout) findViewByResId(R.id.leftPanel);
            this.rightPanel = (LinearLayout) findViewByResId(R.id.rightPanel);
            this.leftBubble = (RelativeLayout) findViewByResId(R.id.leftMessage);
            this.rightBubble = (RelativeLayout) findViewByResId(R.id.rightMessage);
            this.sendingProgress = (ProgressBar) findViewByResId(R.id.sending);
            this.sendErrorIcon = (ImageView) findViewByResId(R.id.sendError);
            this.receivingProgress = (ProgressBar) findViewByResId(R.id.receiving);
            this.receiveErrorIcon = (ImageView) findViewByResId(R.id.receiveError);
            this.leftSenderName = (TextView) findViewByResId(R.id.leftSender);
            this.rightSenderName = (TextView) findViewByResId(R.id.rightSender);
            this.systemMessage = (TextView) findViewByResId(R.id.systemMessage);
            this.timeMessage = (TextView) findViewByResId(R.id.timeMessage);
            this.leftCombo = findViewByResId(R.id.left_combo);
            this.rightCombo = findViewByResId(R.id.right_combo);
            // The role labels are searched inside their own panels rather than the whole item
            // view, so leftPanel and rightPanel must already be assigned above.
            this.leftLabel = leftPanel.findViewById(R.id.left_lab);
            this.rightLabel = rightPanel.findViewById(R.id.right_lab);
        }

        /**
         * Moves the one content view into the chosen bubble. Both bubbles are emptied first
         * because the view may still sit in the other side's bubble from an earlier bind, and
         * ViewGroup.addView throws if the child already has a parent.
         */
        public void attachContent(RelativeLayout container)
        {
            // When the PatchProxy check reports the call as supported, the redirected code stands
            // in for the rest of this method; every method below that opens with such a check
            // follows the same pattern.
            if(PatchProxy.proxy(new Object[]{container},this, redirectTarget,false,8754,new Class[]{RelativeLayout.class},Void.TYPE).isSupported){
                return;
            }
            this.leftBubble.removeAllViews();
            this.rightBubble.removeAllViews();
            this.currentPanel = container;
            if (this.contentHolder != null)
                container.addView(this.contentHolder.rootView);
        }

        /**
         * Looks a view up anywhere in the row layout, unless the PatchProxy result supplies one.
         */
        private View findViewByResId(int resourceId)
        {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resourceId},this, redirectTarget,false,8755,new Class[]{int.class},View.class);
            if(proxyResult.isSupported){
                return (View) proxyResult.result;
            }
            return itemView.findViewById(resourceId);
        }
    }

    /**
     * Static PatchProxy redirect target for the binder's own methods, shared by all instances.
     */
    public static ChangeQuickRedirect redirectTarget;
    /**
     * Receives the send-error icon's view, tagged with the IM message, after that message has been
     * removed; when null, taps on the icon do nothing.
     */
    private View.OnClickListener itemClickListener;
    public ScChatItemViewBinder(View.OnClickListener listener)
    {
        this.itemClickListener = listener;
    }

    /**
     * Casts the untyped holder and item; the holder always comes from createViewHolder, and the
     * item must be of this binder's Message type or the cast fails.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ChatViewHolder chatViewHolder = (ChatViewHolder) holder;
        Message message = (Message) item;
        bindMessage(chatViewHolder, message);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return createViewHolder(layoutInflater,parent);
    }

    @NonNull
    public ChatViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent},this, redirectTarget,false,8746,new Class[]{LayoutInflater.class, ViewGroup.class},ChatViewHolder.class);
        if(proxyResult.isSupported){
            return (ChatViewHolder) proxyResult.result;
        }
        // Inflated with attachToRoot false so the adapter, not the inflater, adds the row to the
        // parent; the content holder is attached to a bubble only at bind time.
        View view = inflater.inflate(R.layout.item_sc_chat_message, parent, false);
        ScChatContentHolder scChatContentHolder = createContentHolder(inflater,parent);
        return new ChatViewHolder(view, parent, scChatContentHolder);
    }

    /**
     * Called once per row holder; the returned holder's rootView is what attachContent places in a
     * bubble, and its runtime type must match SubViewHolder.
     */
    public abstract ScChatContentHolder createContentHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    public void bindMessage(@NonNull ChatViewHolder holder, @NonNull Message message)
    {
        if(PatchProxy.proxy(new Object[]{holder, message},this, redirectTarget,false,8747,new Class[]{ChatViewHolder.class, com.zy.zxx.module.chat.message.Message.class},Void.TYPE).isSupported){
            return;
        }
        // Messages of the SHUTUP_USER custom type are hidden, and the rest of the binding is
        // skipped.
        if (message instanceof CustomMessage && ((CustomMessage) message).getType() == CustomMessage.CustomType.SHUTUP_USER) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        holder.itemView.setVisibility(View.VISIBLE);

        // Runs on every bind because holders are recycled and only the row at the last position
        // gets the extra margin.
        updateBottomMargin(holder);

        holder.systemMessage.setVisibility(View.GONE);
        // The system line is hidden by default and only a subclass shows it again; the time line
        // follows the message's own isShowTime flag.
        holder.timeMessage.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
        String time;
        // The formatted timestamp is wrapped in dashes, so a formatted value T becomes "- T -".
        time = "- "+TimeUtil.formatSessionTime(message.getMessage().timestamp()) + " -";
        holder.timeMessage.setText(time);
        if (message.isSelf())
        {
            // 自己发的消息：左边不显示，右边显示名字和发送状态
            holder.leftPanel.setVisibility(View.GONE);
            holder.rightPanel.setVisibility(View.VISIBLE);
            // Own messages show the name from PersonManager's getUsername, not the message's
            // sender name.
            holder.rightSenderName.setText(PersonManager.getInstance().getUsername());
            // Only own messages get send-status handling; received messages never touch the send
            // icons here.
            updateSendStatus(holder, message);
            holder.attachContent(holder.rightBubble);
        }
        else
        {
            holder.leftPanel.setVisibility(View.VISIBLE);
            holder.rightPanel.setVisibility(View.GONE);
            // 别人发的消息：左边显示名字，右边不显示
            holder.leftSenderName.setVisibility(View.VISIBLE);
            holder.leftSenderName.setText(message.getSenderName());
            holder.attachContent(holder.leftBubble);
        }


        // The listener is replaced on every bind so it captures the message currently shown in
        // this recycled row.
        holder.sendErrorIcon.setOnClickListener(view -> {
            onItemClicked(message,holder,view);
        });

        // Runs after the sender name is set because a reply element overwrites leftSenderName with
        // the reply form.
        bindCustomElements(holder, message);

        bindRoleLabel(holder, message);

        // Content binding comes last so a subclass can override the panel and time visibility set
        // above, as the text binder does for system messages.
        bindContent((SubViewHolder) holder.contentHolder, message);
    }

    /**
     * Handles a tap on the send-error icon. A null listener or a message already marked HasDeleted
     * makes it a no-op. Otherwise the message is removed without the success toast, and the view,
     * tagged with the IM message, goes to the listener.
     */
    private void onItemClicked(@NonNull com.zy.zxx.module.chat.message.Message message,@NonNull ChatViewHolder holder,View view)
    {
        if(PatchProxy.proxy(new Object[]{message, holder, view},this, redirectTarget,false,8753,new Class[]{com.zy.zxx.module.chat.message.Message.class, ChatViewHolder.class, View.class},Void.TYPE).isSupported){
            return;
        }
        if (itemClickListener != null && ((Message) message).getMessage().status() != TIMMessageStatus.HasDeleted)
        {
            deleteMessage((Message) message, holder, false);
            view.setTag(message.getMessage());
            itemClickListener.onClick(view);
        }
    }

    /**
     * Flags 3 hides both labels. Flags 1 shows "主讲", and every other value, such as 0 or 2, shows
     * "辅导". The label appears only on the sender's side, and the other side is explicitly hidden
     * to clear state left by a recycled row.
     */
    private void bindRoleLabel(ChatViewHolder holder, Message message)
    {
        if(PatchProxy.proxy(new Object[]{holder, message},this, redirectTarget,false,8748,new Class[]{ChatViewHolder.class, com.zy.zxx.module.chat.message.Message.class},Void.TYPE).isSupported){
            return;
        }
        if (message.getFlags() == 3)
        {
            holder.leftLabel.setVisibility(View.GONE);
            holder.rightLabel.setVisibility(View.GONE);
        }
        else
        {
            String title = null;
            if (message.getFlags() == 1){
                title = "主讲";
            }else{
                title = "辅导";
            }
            if (message.isSelf())
            {
                holder.leftLabel.setVisibility(View.GONE);
                holder.rightLabel.setVisibility(View.VISIBLE);
                holder.rightLabel.setText(title);
            }
            else
            {
                holder.leftLabel.setVisibility(View.VISIBLE);
                holder.leftLabel.setText(title);
                holder.rightLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the send indicators from the IM status. Sending and SendSucc hide the error icon;
     * Sending shows the progress bar and SendSucc hides it. SendFail and HasDeleted show the error icon, which is
     * what the tap handler hangs on. Any other status leaves the views as they were.
     */
    private void updateSendStatus(ChatViewHolder holder, @NotNull Message message)
    {
        if(PatchProxy.proxy(new Object[]{holder, message},this, redirectTarget,false,8749,new Class[]{ChatViewHolder.class, com.zy.zxx.module.chat.message.Message.class},Void.TYPE).isSupported){
            return;
        }
        Log.d("im message status ",message.getMessage().status()+"");
        switch (message.getMessage().status())
        {
             case Sending:
                 holder.sendErrorIcon.setVisibility(View.GONE);
                 holder.sendingProgress.setVisibility(View.VISIBLE);
                break;
            case SendSucc:
                holder.sendErrorIcon.setVisibility(View.GONE);
                holder.sendingProgress.setVisibility(View.GONE);

                break;
            case HasDeleted:
            case SendFail:
                holder.sendErrorIcon.setVisibility(View.VISIBLE);
                holder.sendingProgress.setVisibility(View.GONE);
                holder.leftPanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Deletes through the IM message's remove(), and only on success is the row taken out of the
     * adapter. A failure shows a toast and leaves the list untouched. isVanished only controls
     * whether the success toast appears.
     */
    private void deleteMessage(Message message, RecyclerView.ViewHolder viewHolder, boolean isVanished)
    {
        if(PatchProxy.proxy(new Object[]{message, viewHolder, new Byte(isVanished ? (byte) 1 : (byte) 0)},this, redirectTarget,false,8750,new Class[]{com.zy.zxx.module.chat.message.Message.class, RecyclerView.ViewHolder.class, boolean.class},Void.TYPE).isSupported){
            return;
        }
        Context context = viewHolder.itemView.getContext();
        boolean result = message.getMessage().remove();
        if (result)
        {
            if (isVanished)
                Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show();
            // The item leaves the backing list before notifyItemRemoved so the adapter count
            // already matches. The range notification then starts at pos so the rows below rebind:
            // removing position 2 of 5 notifies removal at 2, then a change from 2 over the new
            // count 4.
            int pos = getPosition(viewHolder);
            getAdapter().getItems().remove( pos);
            getAdapter().notifyItemRemoved(pos);
            getAdapter().notifyItemRangeChanged(pos, getAdapter().getItemCount());
        }
        else
        {
            Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateBottomMargin(RecyclerView.ViewHolder viewHolder)
    {
        if(PatchProxy.proxy(new Object[]{viewHolder},this, redirectTarget,false,8751,new Class[]{RecyclerView.ViewHolder.class},Void.TYPE).isSupported){
            return;
        }
        // Only the last row gets a 10dp bottom margin, and every other row is reset to 0. With 8
        // items, position 7 gets 10dp and positions 0 to 6 get 0. The layout params must be
        // RecyclerView.LayoutParams or the cast fails.
        if (getPosition(viewHolder) == getAdapter().getItemCount() - 1)
        {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            layoutParams.bottomMargin = ResourcesManager.getInstance().dpToPx(10);
            viewHolder.itemView.setLayoutParams(layoutParams);
        }
        else
        {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            viewHolder.itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Scans the IM message's elements for custom ones and applies combo badges and reply naming.
     * Both combo views are hidden up front, so a recycled row shows none unless a combo element
     * qualifies.
     */
    private void bindCustomElements(ChatViewHolder holder, @NonNull Message message)
    {
        if(PatchProxy.proxy(new Object[]{holder, message},this, redirectTarget,false,8752,new Class[]{ChatViewHolder.class, com.zy.zxx.module.chat.message.Message.class},Void.TYPE).isSupported){
            return;
        }
        holder.rightCombo.setVisibility(View.GONE);
        holder.leftCombo.setVisibility(View.GONE);

        for (int i = 0; i < message.getMessage().getElementCount(); i++)
        {
            TIMElem elem = message.getMessage().getElement(i);
            if (elem.getType() != TIMElemType.Custom)
                continue;

            // Each custom element is parsed into a CustomMessage, and elements whose parsed data
            // is null are skipped.
            CustomMessage customMessage = new CustomMessage((TIMCustomElem) elem);
            if (customMessage.getData() == null)
                continue;
            if (customMessage.getType().equals(CustomMessage.CustomType.LIVE_COMBO_MEDAL))
            {
                LiveComboMedalElem data = (LiveComboMedalElem)customMessage.getData();
                // A combo count below 2 returns from the whole method, so no later element of this
                // message is examined.
                if (data.getComboNum() < 2)
                    return;
                TextView comboTextView;
                ImageView comboIconView;
                // The badge goes on the sender's side: right for own messages, left for others.
                if (message.isSelf())
                {
                    holder.rightCombo.setVisibility(View.VISIBLE);
                    comboTextView = holder.rightCombo.findViewById(R.id.tv_sc_chat_combo);
                    comboIconView = holder.rightCombo.findViewById(R.id.iv_sc_chat_combo);
                }
                else
                {
                    holder.leftCombo.setVisibility(View.VISIBLE);
                    comboTextView = holder.leftCombo.findViewById(R.id.tv_sc_chat_combo);
                    comboIconView = holder.leftCombo.findViewById(R.id.iv_sc_chat_combo);
                }
                final String comboTemplate = "%s连胜";
                // The count fills the template directly, so a count of 5 reads "5连胜".
                // ScComboBadgeUtil picks both the badge icon and the text background from that
                // same count.
                comboTextView.setText(String.format(comboTemplate, data.getComboNum()));
                comboIconView.setBackgroundResource(ScComboBadgeUtil.getBadgeIcon(data.getComboNum()));
                comboTextView.setBackgroundResource(ScComboBadgeUtil.getComboChatBackground(data.getComboNum()));
            }else if(customMessage.getType().equals(CustomMessage.CustomType.REPLY_MSG)){
                ReplyMsgElem data = (ReplyMsgElem)customMessage.getData();
                String sendName = message.getSenderName();
                // An empty im_id leaves the sender name alone. Otherwise ConstDef.imPrefix is
                // stripped from im_id and the remainder is compared with the current user's id. A
                // match gives "<sender> 回复 我", and anything else gives "<sender> 回复 <reply_name>".
                if (!TextUtils.isEmpty(data.getIm_id())) {
                    String imId = data.getIm_id();
                    String imPrefix = ConstDef.imPrefix;
                    String replyUserId = imId.replace(imPrefix, "");
                    String mine = PersonManager.getInstance().getUserIdString();
                    if (replyUserId.equals(mine)) {
                        sendName = String.format("%s 回复 我", sendName);
                    }else{
                        sendName = String.format("%s 回复 %s", sendName, data.getReply_name());
                    }
                    // Always written to the left name view, which is visible only for messages
                    // from others.
                    holder.leftSenderName.setText(sendName);
                }
            }
        }
    }

    /**
     * Fills the subclass's content view. It is called last in bindMessage, after the content view
     * is attached to a bubble and chatViewHolder is set.
     */
    public abstract void bindContent(@NonNull SubViewHolder holder, @NonNull Message message);

}
