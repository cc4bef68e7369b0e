/*
 * Turns a group-tips system message into one line of display text for the chat list.
 * getDisplayText reads the first element as a tips element and returns either a fixed notice or
 * one built from the affected members. Members are named through resolveName or resolveMemberName,
 * and both prefer a nickname from the tips' changed-user profiles. Tip types without a case give
 * an empty string.
 */
package com.zy.zxx.module.chat.message;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsElemMemberInfo;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.zy.zxx.utils.TimeUtil;

import java.util.Iterator;
import java.util.Map;

public class GroupTipMessage extends Message {
    // Robust hot-fix redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;

    public GroupTipMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public String getDisplayText() {
        // When the Robust redirect reports the call as supported, its result replaces the body
        // below; the same guard opens every patched method in these files.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3465, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        // Assumes the message has at least one element and that the first is a tips element.
        TIMGroupTipsElem tips = (TIMGroupTipsElem) message.getElement(0);
        // This iterator over changed members is used only by the Join case.
        Iterator<Map.Entry<String, TIMGroupMemberInfo>> iter = tips.getChangedGroupMemberInfo().entrySet().iterator();
        StringBuilder builder = new StringBuilder();
        Map<String, TIMUserProfile> profiles = tips.getChangedUserInfo();
        switch(tips.getTipsType())
        {
            case CancelAdmin:
            case SetAdmin:
                return "辅导老师发生变更";

            case Join:
                // Each name is followed by a space, so members A and B give "A B " before the
                // joined-group suffix.
                while(iter.hasNext()) {
                    builder.append(resolveMemberName(iter.next().getValue(), profiles));
                    builder.append(" ");
                }
                builder.append("加入班级群");
                return builder.toString();

            case Kick:
                // Only the first entry of the user list is named, even when several users were
                // removed.
                return "" + resolveName(tips.getUserList().get(0), profiles) + "被踢出班级群";

            case ModifyMemberInfo:
                for(TIMGroupTipsElemMemberInfo info: tips.getMemberInfoList())
                {
                    builder.append(resolveName(info.getIdentifier(), profiles));
                    // A shutup time of zero means the mute was lifted; any other value goes
                    // through TimeUtil.formatDuration. Each entry ends with a space.
                    if(info.getShutupTime() == 0)
                        builder.append("的禁言限制已取消 ");
                    else
                        builder.append(String.format("被禁言%s ", TimeUtil.formatDuration(info.getShutupTime())));
                }
                return builder.toString();

            case Quit:
                return "" + resolveName(tips.getOpUser(), profiles) + "退出班级群";

            case ModifyGroupInfo:
                return "班级群资料变更";

        }

        return "";
    }

    private String resolveName(String userId, Map<String, TIMUserProfile> profiles)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, profiles}, this, changeQuickRedirect, false, 3466,
                new Class[]{String.class, Map.class}, String.class);
        if (result.isSupported)
            return (String) result.result;
        // Order is profile nickname, then an empty string for a null or empty id, then the raw id;
        // for example "u1" with no profile returns "u1".
        if(userId != null && profiles != null && profiles.containsKey(userId))
            return profiles.get(userId).getNickName();
        else if(TextUtils.isEmpty(userId))
            return "";
        else return userId;
    }

    private String resolveMemberName(TIMGroupMemberInfo memberInfo, Map<String, TIMUserProfile> profiles)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{memberInfo, profiles}, this, changeQuickRedirect, false, 3467,
                new Class[]{TIMGroupMemberInfo.class, Map.class}, String.class);
        if (result.isSupported)
            return (String) result.result;
        // Falls back from the profile nickname to the name card, and to the user id when the card
        // is empty; profiles may be null, memberInfo may not.
        if(profiles != null && profiles.containsKey(memberInfo.getUser()))
            return profiles.get(memberInfo.getUser()).getNickName();
        else if(memberInfo.getNameCard().equals(""))
            return memberInfo.getUser();
        else return memberInfo.getNameCard();
    }
}
