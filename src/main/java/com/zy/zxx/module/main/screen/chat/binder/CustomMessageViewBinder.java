/*
 * Renders custom messages as a single TextView built in code that shows the message summary.
 * bindContent styles the bubble picked by bindMessage: blue with white text for own messages,
 * white with dark grey text for others. The text view has no layout file, so padding, size and
 * colour are set on every bind.
 */
package com.zy.zxx.module.main.screen.chat.binder;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.CustomMessage;

public class CustomMessageViewBinder extends ChatFrameBinder<CustomMessage, CustomMessageViewBinder.ViewHolder> {
    static class ViewHolder extends ContentHolder {
        public TextView textView;

        ViewHolder(View view) {
            super(view);

            textView = (TextView) view;
        }
    }

    public CustomMessageViewBinder(View.OnLongClickListener longClickListener, View.OnClickListener clickListener) {
        super(longClickListener, clickListener);
    }

    @Override
    public ContentHolder createContentHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The view is built in code with no layout parameters; the frame's bubble supplies them
        // when attachContent adds it.
        return new ViewHolder(new TextView(inflater.getContext()));
    }

    @Override
    public void bindContent(@NonNull ViewHolder holder, @NonNull CustomMessage message) {
        // Runs after bindMessage has attached content to the matching bubble, so only that
        // bubble's background is set.
        if (message.isSelf()) {
            holder.frameHolder.rightMessage.setBackgroundResource(R.drawable.bg_bubble_blue);
        } else {
            holder.frameHolder.leftMessage.setBackgroundResource(R.drawable.bg_bubble_white);
        }

        // 2dp padding on all sides and 18sp text are applied again on each bind, so recycled
        // holders always match.
        int sidePadding = ResourcesManager.getInstance().dpToPx(2.0F);
        holder.textView.setPadding(sidePadding, sidePadding, sidePadding, sidePadding);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        holder.textView.setTextColor(message.isSelf() ? 0xffffffff : 0xff444444);
        String text = message.getSummary();
        holder.textView.setText(text);
    }
}
