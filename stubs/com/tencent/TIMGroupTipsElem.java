/* Stand-in for Tencent IM SDK (not served by any registry): in-memory, see TIMManager. */
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A group event, stored in the group's conversation and handed to the group event listener. The
 * changed users' profiles are given for those who have one (a nickname).
 */
public class TIMGroupTipsElem extends TIMElem {
    private final TIMGroupTipsType tipsType;
    private final String groupId;
    private final String opUser;
    private final List<String> userList = new ArrayList<>();
    private final Map<String, TIMUserProfile> changedUserInfo = new HashMap<>();
    private final Map<String, TIMGroupMemberInfo> changedGroupMemberInfo = new HashMap<>();
    private final List<TIMGroupTipsElemMemberInfo> memberInfoList = new ArrayList<>();
    private final List<TIMGroupTipsElemGroupInfo> groupInfoList = new ArrayList<>();

    TIMGroupTipsElem(TIMGroupTipsType tipsType, String groupId, String opUser, TIMGroupMemberInfo member) {
        this.tipsType = tipsType;
        this.groupId = groupId;
        this.opUser = opUser;
        userList.add(member.getUser());
        TIMUserProfile profile = TIMFriendshipManager.getInstance().profile(member.getUser());
        if (!profile.getNickName().isEmpty()) changedUserInfo.put(member.getUser(), profile);
        changedGroupMemberInfo.put(member.getUser(), member);
        memberInfoList.add(new TIMGroupTipsElemMemberInfo(member.getUser(), member.shutupTime));
    }

    /**
     * Nothing fills this list here, because the only tips made are Join and Quit; in the SDK it
     * carries the changed fields of a ModifyGroupInfo tip.
     */
    public List<TIMGroupTipsElemGroupInfo> getGroupInfoList() {
        return groupInfoList;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOpUser() {
        return opUser;
    }

    public List<String> getUserList() {
        return userList;
    }

    public Map<String, TIMUserProfile> getChangedUserInfo() {
        return changedUserInfo;
    }

    public Map<String, TIMGroupMemberInfo> getChangedGroupMemberInfo() {
        return changedGroupMemberInfo;
    }

    public List<TIMGroupTipsElemMemberInfo> getMemberInfoList() {
        return memberInfoList;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}
