/*
 * Group detail screen that feeds the state machine's data into GroupDetailContentView and turns
 * that view's events into messages for the observer. Commands 1400, 1401 and 1402 carry the group
 * info, the notify flag and the member profiles; all three use the content view, so createBodyView
 * must have run first. Member clicks and notify changes also record click statistics before their
 * messages are sent.
 */
package com.zy.zxx.module.main.screen.groupdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMUserProfile;
import com.zy.zxx.R;
import com.zy.zxx.statistic.SszStatisticsManager;

import java.util.List;

public class ScreenGroupDetail extends Screen implements GroupDetailContentView.GroupDetailContentViewListener {

    private GroupDetailContentView contentView;
    private MainActionBar actionBar;
    private TIMGroupDetailInfo groupDetail;
    /**
     * Caches the last flag that came in with command 1401; only that command updates it.
     */
    private boolean notify = false;

    public ScreenGroupDetail(Context context, IObserver fsm) {
        super(context, fsm);
    }

    @Override
    public MainActionBar createMainActionBar() {
        actionBar = new MainActionBar(getContext(), this);
        actionBar.setTitle("班群详情");
        return actionBar;
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public ViewGroup createBodyView() {
        contentView = (GroupDetailContentView) LayoutInflater.from(getContext()).inflate(R.layout.group_detail_content_view, null);
        contentView.setListener(this);

        return contentView;
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer para, IContainer extras) {
        switch (commandId) {
            case 1400: {
                // group detail info under key 4
                if (para != null) {
                    if (para.containsKey(4)) {
                        groupDetail = (TIMGroupDetailInfo) para.get(4);
                        contentView.setGroupName(groupDetail.getGroupName());
                        // The member count is cast to int before display.
                        contentView.setMemberNum((int) groupDetail.getMemberNum());
                        contentView.setNotification(groupDetail.getGroupNotification());
                    }
                }
                return true;
            }
            case 1401: {
                // notify flag under key 34
                if (para != null) {
                    if (para.containsKey(34)) {
                        notify = (boolean) para.get(34);
                        contentView.setNotify(notify);
                    }
                }
                return true;
            }
            case 1402: {
                // member profiles under key 4
                if (para != null) {
                    if (para.containsKey(4)) {
                        List<TIMUserProfile> memberProfiles = (List<TIMUserProfile>) para.get(4);
                        // i <= 5 caps the avatars at six, for example indices 0 to 5 out of ten
                        // profiles. Each 1402 command appends to the row without clearing it.
                        for (int i = 0; i < memberProfiles.size() && i <= 5; i++) {
                            contentView.addAvatar(memberProfiles.get(i).getFaceUrl());
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMemberClick() {
        SszStatisticsManager.Click()
                .setEventClass("social_activities")
                .setEventName("team_student_list")
                .setKey3("clazz_id", SszStatisticsManager.EventStorage().getCourseId("LiveMyCourseDetail"))
                .record();
        observer.handleMessage(2001, null, null);
    }

    @Override
    public void onNotificationClick() {
        observer.handleMessage(2002, null, null);
    }

    @Override
    public void onNotifyChanged(boolean notify) {
        SszStatisticsManager.Click()
                .setEventClass("social_activities")
                .setEventName("team_chatroom_close")
                .setKey2("status", notify ? "0" : "1")
                .setKey3("clazz_id", SszStatisticsManager.EventStorage().getCourseId("LiveMyCourseDetail"))
                .record();
        // The flag travels under key 34, the same key used by command 1401. The cargo is cleared
        // as soon as handleMessage returns, so receivers must read it during the call.
        Cargo cargo = Cargo.create();
        cargo.put(34, notify);
        observer.handleMessage(2000, cargo, null);
        cargo.clear();
    }
}
