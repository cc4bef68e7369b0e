/* Stand-in for Tencent IM SDK (not served by any registry): in-memory, see TIMManager. */
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The groups, kept in memory. The app's server puts users into their class groups, and there is
 * no such server here: a group that is asked for before it exists starts with the signed-in user
 * as its member, named as the app's server names it and with the teachers it put in (AppServerAccounts). Joining and quitting post group tips into the group's conversation.
 */
public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    static class Group extends TIMGroupBaseInfo {
        String notification = "";
        final Map<String, TIMGroupMemberInfo> members = new LinkedHashMap<>();

        Group(String groupId) {
            super(groupId, AppServerAccounts.groupName(groupId));
            AppServerAccounts.teachers(groupId).forEach((user, role) -> members.put(user, new TIMGroupMemberInfo(user, role)));
        }
    }

    final Map<String, Group> groups = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /**
     * A group unknown here is created on its first lookup, with the signed-in user as a member; in
     * the SDK, groups exist only on its server, and a lookup never creates one.
     */
    Group group(String groupId) {
        Group group = groups.get(groupId);
        if (group == null) {
            group = new Group(groupId);
            groups.put(groupId, group);
            String user = TIMManager.getInstance().getLoginUser();
            if (!user.isEmpty()) group.members.put(user, new TIMGroupMemberInfo(user, TIMGroupMemberRoleType.Member));
        }
        return group;
    }

    TIMGroupMemberInfo member(String groupId, String user) {
        Group group = groups.get(groupId);
        return group == null ? null : group.members.get(user);
    }

    private void tips(TIMGroupTipsType type, Group group, TIMGroupMemberInfo member) {
        TIMManager manager = TIMManager.getInstance();
        TIMGroupTipsElem elem = new TIMGroupTipsElem(type, group.groupId, member.getUser(), member);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        manager.chat(TIMConversationType.Group, group.groupId, member.getUser()).store(message, member.getUser());
        if (manager.groupEventListener != null) manager.post(() -> manager.groupEventListener.onGroupTipsEvent(elem));
    }

    /**
     * The user joins at once, and a group not known yet is created. No application is sent for the
     * group's join option or admins to decide, as the SDK does.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        String user = manager.getLoginUser();
        if (user.isEmpty()) {
            manager.post(() -> callBack.onError(6014, "not logged in"));
            return;
        }
        Group group = groups.get(groupId);
        if (group == null) {
            group = new Group(groupId);
            groups.put(groupId, group);
        }
        if (!group.members.containsKey(user)) {
            TIMGroupMemberInfo member = new TIMGroupMemberInfo(user, TIMGroupMemberRoleType.Member);
            group.members.put(user, member);
            tips(TIMGroupTipsType.Join, group, member);
        }
        manager.post(callBack::onSuccess);
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        TIMGroupMemberInfo member = member(groupId, manager.getLoginUser());
        if (member == null) {
            manager.post(() -> callBack.onError(10007, "not a member of the group"));
            return;
        }
        groups.get(groupId).members.remove(member.getUser());
        tips(TIMGroupTipsType.Quit, groups.get(groupId), member);
        manager.post(callBack::onSuccess);
    }

    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> callBack) {
        TIMManager manager = TIMManager.getInstance();
        List<TIMGroupBaseInfo> result = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.members.containsKey(manager.getLoginUser())) result.add(new TIMGroupBaseInfo(group.groupId, group.groupName));
        }
        manager.post(() -> callBack.onSuccess(result));
    }

    public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> callBack) {
        List<TIMGroupDetailInfo> result = new ArrayList<>();
        for (String id : groupIds) {
            // an id that no group has (a private chat's peer) gets no detail
            Group group = groups.get(id);
            if (group == null) continue;
            result.add(new TIMGroupDetailInfo(id, group.groupName, group.notification, group.members.size()));
        }
        TIMManager.getInstance().post(() -> callBack.onSuccess(result));
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        List<TIMGroupMemberInfo> result = new ArrayList<>(group(groupId).members.values());
        TIMManager.getInstance().post(() -> callBack.onSuccess(result));
    }

    public void getSelfInfo(String groupId, TIMValueCallBack<TIMGroupSelfInfo> callBack) {
        TIMManager manager = TIMManager.getInstance();
        TIMGroupMemberInfo member = member(groupId, manager.getLoginUser());
        if (member == null) {
            manager.post(() -> callBack.onError(10007, "not a member of the group"));
            return;
        }
        TIMGroupSelfInfo info = new TIMGroupSelfInfo(member);
        manager.post(() -> callBack.onSuccess(info));
    }

    /**
     * The option is only stored and shown back by getSelfInfo, and sign-in delivery ignores it.
     * The SDK stops delivering the group's messages for NotReceive and delivers them without
     * notification for ReceiveNotNotify.
     */
    public void modifyReceiveMessageOpt(String groupId, TIMGroupReceiveMessageOpt opt, TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        TIMGroupMemberInfo member = member(groupId, manager.getLoginUser());
        if (member == null) {
            manager.post(() -> callBack.onError(10007, "not a member of the group"));
            return;
        }
        member.recvOpt = opt;
        manager.post(callBack::onSuccess);
    }
}
