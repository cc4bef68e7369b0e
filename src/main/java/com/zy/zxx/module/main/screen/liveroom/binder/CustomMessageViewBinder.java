/*
 * Renders a custom chat message as one line of text in item_custom_message. A mute or unmute
 * notice aimed at the current user shows a fixed sentence chosen by getIsShutup. Every other
 * custom message shows getDisplayText, and the row's text is hidden when that is empty.
 */
package com.zy.zxx.module.main.screen.liveroom.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.CustomMessage;
import com.zy.zxx.module.chat.message.custom.ShutupUserElem;

public class CustomMessageViewBinder extends BaseMessageItemViewBinder<CustomMessage, CustomMessageViewBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CustomMessage customMessage) {
        // Applies the last-row bottom margin before the text is filled in.
        super.onBindViewHolder(holder, customMessage);
        // The && order means getData is cast to ShutupUserElem only once the type is SHUTUP_USER.
        // A mute notice for another user fails isSelf and falls through to the display-text
        // branch.
        if (customMessage.getType() == CustomMessage.CustomType.SHUTUP_USER
                && ((ShutupUserElem) customMessage.getData()).isSelf()) {
                // A value of 1 shows the muted notice. Any other value, such as 0, shows the
                // mute-lifted notice.
                if (((ShutupUserElem) customMessage.getData()).getIsShutup() == 1) {
                    holder.textView.setVisibility(View.VISIBLE);
                    holder.textView.setText("你已被老师禁言");
                } else {
                    holder.textView.setVisibility(View.VISIBLE);
                    holder.textView.setText("你已被老师解除禁言");
                }
        } else {
            String text = customMessage.getDisplayText();
            if (TextUtils.isEmpty(text)) {
                // Visibility is set in every branch because holders are recycled, so a row hidden
                // for empty text is shown again when it is reused for a non-empty message.
                holder.textView.setVisibility(View.GONE);
            } else {
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(text);
            }
        }
    }

    @NonNull @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_custom_message, parent, false);
        return new ViewHolder(itemView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.text_custom);
        }
    }
}
