/*
 * The room's chat pad: turns a chat message into what its item shows (time, sender's role and
 * name, the sender's client icon) for the item_pad_chat binding.
 */
package com.baijiayun.liveuibase.chat;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.liveuibase.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ChatPadFragment extends Fragment {
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public String getMessageTime(IMessageModel message) {
        return message == null || message.getTime() == null ? "" : timeFormat.format(message.getTime());
    }

    /** The stand-in room's users carry no client type, so no icon shows. */
    public Drawable getClientTypeRes(IMessageModel message) {
        return null;
    }

    public String getRoleFromMessage(IMessageModel message) {
        if (message == null || message.getFrom() == null) {
            return "";
        }
        if (message.getFrom().getType() == LPConstants.LPUserType.Teacher) {
            return getString(R.string.base_live_teacher);
        }
        if (message.getFrom().getType() == LPConstants.LPUserType.Assistant) {
            return getString(R.string.base_live_assistant);
        }
        return "";
    }

    public String getNameFromMessage(IMessageModel message) {
        return message == null || message.getFrom() == null ? "" : message.getFrom().getName();
    }
}
