/*
 * Shows text messages in a bare TextView at a fixed 16sp, white for the user's own messages and
 * dark grey for others. The width is capped relative to the screen, and the blue or white bubble
 * background is set on the side the frame uses for that sender.
 */
package com.zy.zxx.module.main.screen.chat.binder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.TextMessage;

public class TextMessageViewBinder extends ChatFrameBinder<TextMessage, TextMessageViewBinder.ViewHolder> {

    public TextMessageViewBinder(View.OnLongClickListener onLongClickListener,View.OnClickListener frameClick) {
        super(onLongClickListener,frameClick);
    }

    @Override
    public ContentHolder createContentHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(new TextView(inflater.getContext()));
    }

    @Override
    public void bindContent(@NonNull ViewHolder holder, @NonNull TextMessage message) {
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holder.textView.setTextColor(message.isSelf() ? Color.WHITE : Color.parseColor("#444444"));
        // Dividing first truncates, so a 1080 px screen gives 1080/20 = 54, times 11 = 594 px,
        // about 55 percent of the width.
        holder.textView.setMaxWidth(ScreenUtil.getScreenWidth(holder.view.getContext()) / 20 * 11);
        // Two dp of padding on every side, converted to pixels for the current density.
        int padding = ResourcesManager.getInstance().dpToPx(2.0F);
        holder.textView.setPadding(padding, padding, padding, padding);
        SpannableStringBuilder stringBuilder = message.buildSpannableText(holder.textView.getContext());
        // A message that reports no text still gets one space, so the TextView is never handed an
        // empty builder.
        if (!message.hasText()) {
            stringBuilder.insert(0, " ");
        }
        // Only the bubble on the sender's side gets a background here; the other bubble is left as
        // it was.
        if (message.isSelf()){
            holder.frameHolder.rightMessage.setBackgroundResource(R.drawable.bg_bubble_blue);
        }else{
            holder.frameHolder.leftMessage.setBackgroundResource(R.drawable.bg_bubble_white);
        }
        holder.textView.setText(stringBuilder);
    }

    static class ViewHolder extends ContentHolder {

        public TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView;
        }
    }
}
