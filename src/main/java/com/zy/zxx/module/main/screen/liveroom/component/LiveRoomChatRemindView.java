/*
 * Reminder card showing a teacher's avatar and name and a chat message rendered as spannable text.
 * The acknowledge button is a public field for callers to wire up. The layout is inflated detached
 * and added as the only child. The setters can be called in any order after construction.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;
import com.zy.zxx.helper.FrescoHelper;
import com.zy.zxx.module.chat.message.Message;
import com.zy.zxx.module.chat.message.TextMessage;

public class LiveRoomChatRemindView extends RelativeLayout {
    public LiveRoomChatRemindView(Context context) {
        super(context);
        initView();
    }

    private SpannableStringBuilder mMsg;
    public TextView mMsgContent;

    public SimpleDraweeView avatar_icon;
    public TextView teacherName;
    public CustomButton btn_Iknow;

    private void initView() {
        // Inflated with a null parent, so the root's layout attributes from XML are not applied,
        // and addView gives the child default parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.liveroom_char_remind, null);
        avatar_icon = view.findViewById(R.id.avatar);
        teacherName = view.findViewById(R.id.teacherName);
        mMsgContent = view.findViewById(R.id.msgContent);
        btn_Iknow = view.findViewById(R.id.btn_IKnow);
        addView(view);
    }

    public void setMsg(Message message) {
        // Only the message's text is used: it is wrapped in a new TextMessage, and the spannable
        // result is stored in mMsg and displayed.
        mMsg = new TextMessage(message.getMessage()).buildSpannableText(getContext());
        mMsgContent.setText(mMsg);
    }

    public void setTeacherName(String teacherNameString) {
        teacherName.setText(teacherNameString);
    }

    public void setAvatar(String url) {
        // The avatar hierarchy is reset on every call before the new URL is loaded.
        avatar_icon.setHierarchy(FrescoHelper.createSmallAvatarHierarchy(getContext()));
        avatar_icon.setImageURI(url);
    }

}
