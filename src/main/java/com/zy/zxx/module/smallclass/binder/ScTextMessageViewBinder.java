/*
 * Binds text messages into the shared chat row, using a plain TextView created in code as the
 * content view. System and customer texts replace the whole row with the centred systemMessage
 * line. All other texts are styled on each bind and shown in the bubble on the sender's side.
 */
package com.zy.zxx.module.smallclass.binder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.TextMessage;

/**
 * 小班课文本信息适配器
 *
 */

public class ScTextMessageViewBinder extends ScChatItemViewBinder<TextMessage, ScTextMessageViewBinder.ViewHolder> {
    public static ChangeQuickRedirect redirectTarget;

    public ScTextMessageViewBinder(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public ScChatContentHolder createContentHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent},this, redirectTarget,false,8761,new Class[]{LayoutInflater.class, ViewGroup.class},ScChatContentHolder.class);
        if(proxyResult.isSupported){
            return (ScChatContentHolder) proxyResult.result;
        }
        TextView textView = new TextView(inflater.getContext());
        return new ViewHolder(textView);
    }


    @Override
    public void bindContent(@NonNull ViewHolder holder, @NonNull TextMessage message) {
        if(PatchProxy.proxy(new Object[]{holder, message},this, redirectTarget,false,8762,new Class[]{ViewHolder.class, TextMessage.class},Void.TYPE).isSupported){
            return;
        }
        // This branch runs after the shell has already shown a panel and the time line, so it
        // hides both panels and the time again; the content TextView stays inside a hidden bubble.
        if (message.getTextType() == TextMessage.TextType.SYSTEM || message.getTextType() == TextMessage.TextType.CUSTOMER)
        {

            holder.chatViewHolder.leftPanel.setVisibility(View.GONE);
            holder.chatViewHolder.rightPanel.setVisibility(View.GONE);
            holder.chatViewHolder.timeMessage.setVisibility(View.GONE);
            holder.chatViewHolder.systemMessage.setVisibility(View.VISIBLE);
            holder.chatViewHolder.systemMessage.setText(message.buildSpannableText(holder.textView.getContext()));
        }
        else
        {
            // Style is set on every bind because the TextView starts with default styling: 12sp,
            // white, at most 220dp wide, with 10dp horizontal and 4dp vertical padding.
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            holder.textView.setTextColor(message.isSelf() ? Color.WHITE:Color.parseColor("#ffffff"));
            holder.textView.setMaxWidth(ResourcesManager.getInstance().dpToPx(220));

            int hPadding = ResourcesManager.getInstance().dpToPx(10);
            int vPadding = ResourcesManager.getInstance().dpToPx(4);
            holder.textView.setPadding(hPadding, vPadding, hPadding, vPadding);

            SpannableStringBuilder builder = message.buildSpannableText(holder.textView.getContext());


            // The space goes in at index 0, ahead of whatever spans the builder already holds.
            if (!message.hasText())
                builder.insert(0," "); // 没有文字时补一个空格
            // Only the bubble on the sender's side gets a background, since the other side's panel
            // is hidden.
            if (message.isSelf())
                holder.chatViewHolder.rightBubble.setBackgroundResource(R.drawable.bg_sc_bubble_right);
            else
                holder.chatViewHolder.leftBubble.setBackgroundResource(R.drawable.bg_sc_bubble_left);

            holder.textView.setText(builder);
        }

    }

     /**
      * The TextView is both the content root and the text target.
      */
     static class ViewHolder extends ScChatContentHolder {
        public TextView textView;
        ViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView;
        }
    }
}
