/*
 * Shows group tip events as a system line in the frame instead of a bubble, hiding both side
 * panels after bindMessage has laid them out. The content view is created but left unused for
 * display.
 */
package com.zy.zxx.module.main.screen.chat.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zy.zxx.module.chat.message.GroupTipMessage;

public class GroupTipMessageViewBinder extends ChatFrameBinder<GroupTipMessage, GroupTipMessageViewBinder.ViewHolder> {

    static class ViewHolder extends ContentHolder {
        public TextView textView;

        ViewHolder(View view) {
            super(view);

            textView = (TextView) view;
        }
    }

    public GroupTipMessageViewBinder(View.OnLongClickListener longClickListener, View.OnClickListener clickListener) {
        super(longClickListener, clickListener);
    }

    @Override
    public ContentHolder createContentHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(new TextView(inflater.getContext()));
    }

    @Override
    public void bindContent(@NonNull ViewHolder holder, @NonNull GroupTipMessage message) {
        // bindContent runs last in bindMessage, so these calls override the panel chosen there.
        // bindMessage hides systemMessage at the start of every bind, so rows recycled for
        // ordinary messages do not keep the system line.
        holder.frameHolder.leftPanel.setVisibility(View.GONE);
        holder.frameHolder.rightPanel.setVisibility(View.GONE);
        holder.frameHolder.systemMessage.setVisibility(View.VISIBLE);

        holder.frameHolder.systemMessage.setText(message.getDisplayText());
    }
}
