/*
 * Shows a group tip message as plain text from getDisplayText. It reuses the item_custom_message
 * layout and its text_custom view, with the shared last-row margin applied first.
 */
package com.zy.zxx.module.main.screen.liveroom.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.GroupTipMessage;

public class GroupTipMessageViewBinder extends BaseMessageItemViewBinder<GroupTipMessage, GroupTipMessageViewBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GroupTipMessage customMessage) {
        super.onBindViewHolder(holder, customMessage);
        // Visibility is never changed here, so an empty display text still leaves the row shown
        // with no text.
        holder.textView.setText(customMessage.getDisplayText());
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
