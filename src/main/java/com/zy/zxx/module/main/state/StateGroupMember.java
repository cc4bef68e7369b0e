/*
 * Shows the members of a chat group and, in one mode, the team's teachers above them. onEnter
 * reads the group and team ids from the incoming container, picks a GroupMemberStatus from the
 * state it was reached from, opens ScreenGroupMember and starts loadGroupMembers. That load chains
 * two IM calls, the member list and then the user profiles. It builds MemberItem rows with owners
 * and admins first and sends them as command 1500, after which loadTeamTeachers may fetch the
 * teachers over the network and send them as command 1501. groupId, teamId and memberStatus are
 * shared between these callbacks.
 */
package com.zy.zxx.module.main.state;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMUserProfile;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.contract.SszValueCallBack;
import com.zy.zxx.module.main.screen.groupmember.GroupMemberStatus;
import com.zy.zxx.module.main.screen.groupmember.MemberItem;
import com.zy.zxx.module.main.screen.groupmember.ScreenGroupMember;
import com.zy.zxx.module.main.screen.groupmember.TeacherMemberItem;
import com.zy.zxx.module.main.screen.groupmember.TipsItem;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.TeamTeachersBean;
import com.zy.zxx.service.storage.StorageService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateGroupMember extends State {

    private static StateGroupMember instance;

    /**
     * Lazily creates one shared instance, so field values persist between visits until
     * doEnterState resets them.
     */
    public static StateGroupMember getInstance() {
        if (instance == null) {
            instance = new StateGroupMember();
        }
        return instance;
    }

    private String groupId;
    private String teamId;
    private GroupMemberStatus memberStatus;

    @Override
    public void doExitState(ICommandReceiver receiver, StateManager manager, State fromState, IContainer from, IContainer output) {
        // Resets groupId and memberStatus before onEnter fills them; teamId is not touched here
        // and is set by the next onEnter from key 63, or cleared when the key is absent.
        sendResult(receiver, false);
        groupId = null;
        memberStatus = null;
    }

    @Override
    public void doEnterState(ICommandReceiver receiver, StateManager manager, State fromState, IContainer from, IContainer output) {
        if (from.containsKey(33)) {
            groupId = (String) from.get(33);
        }

        if (from.containsKey(63)) {
            teamId = (String) from.get(63);
        } else {
            teamId = null;
        }

        // The caller decides the mode: StateChat gives AT_SOMEONE, which later drops the current
        // user from the list; StateGroupDetail gives JUST_CHECK_MEMBER; any other state gives
        // SHOW_TEACHER_DETAIL, which leaves out owners and admins and loads teachers.
        if (fromState instanceof StateChat) {
            memberStatus = GroupMemberStatus.AT_SOMEONE;
        } else if (fromState instanceof StateGroupDetail) {
            memberStatus = GroupMemberStatus.JUST_CHECK_MEMBER;
        } else {
            memberStatus = GroupMemberStatus.SHOW_TEACHER_DETAIL;
        }

        // The status is written into the same container that is handed to openScreen, so the
        // screen receives it under key 64 along with the ids.
        from.put(64, memberStatus);

        openScreen(ScreenGroupMember.class, from);

        // The screen is already open at this point; with no group id the state exits straight away
        // instead of loading.
        if (!TextUtils.isEmpty(groupId)) {
            loadGroupMembers();
        } else {
            exit();
        }
    }

    @Override
    public boolean handleCommand(ICommandReceiver receiver, StateManager manager, int commandId, IContainer from, IContainer output) {
        boolean handled = false;

        switch (commandId) {
            case 1900:
                // Command 1900 is forwarded to manager.pop only when it carries key 4,
                // but it counts as handled either way, so the superclass never sees 1900.
                if (from != null&&from.containsKey(4)){
                    manager.pop(from,output);
                }
                handled = true;
                break;
            default:
        }

        return handled || super.handleCommand(receiver, manager, commandId, from, output);
    }

    private void loadGroupMembers() {
        TIMGroupManager.getInstance().getGroupMembers(groupId, new SszValueCallBack() {

            @Override
            public void onSuccess(Object result) {
                handleMembers((List<TIMGroupMemberInfo>) result);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                postMessage(code, msg);
            }

            public void handleMembers(final List<TIMGroupMemberInfo> members) {
                // The overridden onSuccess does not call super, so the base callback is notified
                // here with the member list.
                super.onSuccess(members);

                // With no receiver, or with an empty member list, nothing is sent and no profile
                // request is made.
                if (receiver == null) {
                    return;
                }

                if (members == null || members.isEmpty()) {
                    return;
                }

                final List<String> membersId = new ArrayList<>();

                for (TIMGroupMemberInfo member : members) {

                    // In AT_SOMEONE mode the current user is left out by comparing each member id
                    // with ConstDef.imPrefix joined to the stored user id; a stored id "42"
                    // excludes the member whose id is imPrefix followed by "42".
                    if (memberStatus == GroupMemberStatus.AT_SOMEONE) {
                        if (!member.getUser().equals(ConstDef.imPrefix + StorageService.getInstance().getUserPreferences().getUserId())) {
                            membersId.add(member.getUser());
                        }
                    } else {
                        membersId.add(member.getUser());
                    }

                }

                // Profiles are fetched for the collected ids; rows are built in the order of the
                // returned profiles, and the members list is kept in the closure to look up roles.
                TIMFriendshipManager.getInstance().getUsersProfile(membersId, new SszValueCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        handleProfiles((List<TIMUserProfile>) result);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        postMessage(code, msg);
                    }

                    public void handleProfiles(List<TIMUserProfile> profiles) {
                        super.onSuccess(profiles);

                        List<MemberItem> datas = new ArrayList<>();
                        List<MemberItem> managers = new ArrayList<>();


                        for (int i = 0; i < profiles.size(); i++) {
                            TIMUserProfile profile = profiles.get(i);

                            MemberItem item = new MemberItem(profile.getIdentifier(), profile.getNickName(), profile.getFaceUrl());

                            boolean isManager = false;

                            // Linear search for the member matching this profile; it stops at the
                            // first id match, and a profile with no match or with a plain member
                            // role goes to datas.
                            for (TIMGroupMemberInfo info : members) {

                                if (info.getUser().equals(profile.getIdentifier())) {
                                    String role = null;

                                    // "1" marks the group owner, "2" an admin
                                    if (info.getRole() == TIMGroupMemberRoleType.Owner) {
                                        role = "1";
                                    }

                                    if (info.getRole() == TIMGroupMemberRoleType.Admin) {
                                        role = "2";
                                    }

                                    // Owner and admin items go only to managers, never to datas,
                                    // so each appears at most once.
                                    if (!TextUtils.isEmpty(role)) {
                                        item.setRole(role);
                                        managers.add(item);
                                        isManager = true;
                                        break;
                                    }
                                    break;
                                }
                            }

                            if (!isManager) {
                                datas.add(item);
                            }

                        }

                        // Managers are sorted and put in front of the other rows; in
                        // SHOW_TEACHER_DETAIL mode they are not added back, so owners and admins
                        // are absent from that list. Example: profiles B (admin), C, A (owner)
                        // give managers [B, A] and datas [C]; after sorting the rows are A, B, C.
                        if (!managers.isEmpty() && memberStatus!=GroupMemberStatus.SHOW_TEACHER_DETAIL) {
                            MemberItem[] memberItems = new MemberItem[managers.size()];
                            managers.toArray(memberItems);

                            sortMembers(memberItems);

                            datas.addAll(0, Arrays.asList(memberItems));
                        }

                        if (receiver != null) {
                            Cargo data = Cargo.create();
                            data.put(4, datas);
                            receiver.receiveCommand(1500, data, null);
                            // The cargo is cleared once receiveCommand returns, so its contents
                            // are meant to be read during that call.
                            data.clear();
                        }

                        // Teachers are requested only after the member rows have been sent, so any
                        // 1501 for this visit comes after them.
                        if (!TextUtils.isEmpty(teamId) && memberStatus==GroupMemberStatus.SHOW_TEACHER_DETAIL) {
                            loadTeamTeachers();
                        }
                    }
                });

            }
        });

    }

    private void loadTeamTeachers() {
        // The request runs on the io scheduler and its result is handled on the Android main
        // thread, where the receiver is called.
        NetService.getInstance()
                .getBusinessService()
                .getTeamTeachers(teamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver) {

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        handleTeachers((TeamTeachersBean) resultBean);
                    }

                    public void handleTeachers(@NonNull TeamTeachersBean result) {

                        // A response without data or team sends nothing.
                        if (result.getData() == null || result.getData().getTeam() == null) {
                            return;
                        }

                        TeamTeachersBean.DataBean.TeamBean.MentorBean mentorBean = result.getData().getTeam().getMentor();
                        TeamTeachersBean.DataBean.TeamBean.TutorBean tutorBean = result.getData().getTeam().getTutor();

                        List<Object> teacherMemberItemList = new ArrayList<>();

                        if (mentorBean != null) {
                            // The mentor row gets role "1" and the tutor row role "2"; each id is
                            // turned into a string and any ConstDef.imtPrefix text is removed from
                            // it.
                            teacherMemberItemList.add(new TeacherMemberItem(String.valueOf(mentorBean.getId()).replace(ConstDef.imtPrefix,""), mentorBean.getUsername(), mentorBean.getAvatarUrl(), "1", mentorBean.getIntroSimple()));
                        }

                        if (tutorBean != null) {
                            teacherMemberItemList.add(new TeacherMemberItem(String.valueOf(tutorBean.getId()).replace(ConstDef.imtPrefix,""), tutorBean.getUsername(), tutorBean.getAvatarUrl(), "2", tutorBean.getIntroSimple()));
                        }

                        // A TipsItem label is appended after the teachers, and the block is sent
                        // only when there is at least one teacher and a receiver.
                        if (!teacherMemberItemList.isEmpty()&&StateGroupMember.this.receiver!=null) {
                            teacherMemberItemList.add(new TipsItem("学生列表"));

                            Cargo data = Cargo.create();
                            data.put(4, teacherMemberItemList);
                            StateGroupMember.this.receiver.receiveCommand(1501, data, null);
                            data.clear();
                        }

                    }

                    @Override
                    public void onFail(int statusCode, String errMsg) {
                        // On failure only a toast with the server message is shown; member rows
                        // already sent stay as they are.
                        showToastTip(errMsg);
                    }
                });
    }

    // Bubble sort of the managers by role, so the owner comes before admins
    private void sortMembers(MemberItem[] items) {
        int arrSize = items.length;

        // Each outer pass moves the largest role number among the unsorted items to the end; items
        // whose role is empty are never swapped. Example: roles 2, 1, 2 become 1, 2, 2 after the
        // first pass.
        for (int i = 0; i < arrSize; ++i) {
            for (int j = 1; j < (arrSize - i); ++j) {
                if (!TextUtils.isEmpty(items[j - 1].getRole()) && !TextUtils.isEmpty(items[j].getRole())) {
                    // Equal roles are not swapped, so admins keep their relative order from the
                    // profile list.
                    if (Integer.valueOf(items[j - 1].getRole()) > Integer.valueOf(items[j].getRole())) {
                        MemberItem temp;

                        temp = items[j - 1];
                        items[j - 1] = items[j];
                        items[j] = temp;
                    }
                }
            }
        }
    }

    /**
     * Nothing is released on leave or exit; groupId and memberStatus are reset by the next
     * doEnterState.
     */
    @Override
    public void doPauseState(ICommandReceiver receiver, StateManager manager, State toState, IContainer from, IContainer output) {

    }

    @Override
    public void doResumeState(ICommandReceiver receiver, StateManager manager, State fromState, IContainer from, IContainer output) {

    }
}
