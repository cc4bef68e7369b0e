/*
 * Screen that shows a group's announcement under a titled action bar, with no bottom bar. The body
 * view is inflated in createBodyView, which must run before receiveCommand uses it. On a
 * group-detail command the announcement text is always shown. The publisher avatar, name and time
 * are filled only from a locally stored change record whose notice text matches the current
 * announcement.
 */
package com.zy.zxx.module.main.screen.groupnotification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.tencent.TIMGroupDetailInfo;
import com.zy.zxx.R;
import com.zy.zxx.module.main.screen.chat.bean.NotificationChangeBean;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.utils.TimeUtil;

public class ScreenGroupNotification extends Screen {

    private MainActionBar actionBar;
    private GroupNotificationContentView contentView;

    public ScreenGroupNotification(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public boolean receiveCommand(int action, IContainer parameter, IContainer extra) {
        // 1900: group detail updated
        if (action != 1900) {
            return false;
        }

        // key 4: TIMGroupDetailInfo
        if (parameter != null && parameter.containsKey(4)) {
            TIMGroupDetailInfo detailInfo = (TIMGroupDetailInfo) parameter.get(4);

            NotificationChangeBean notificationChangeBean = StorageService.getInstance()
                    .getPersonPreferences()
                    .getNotificationChange(detailInfo.getGroupId());

            contentView.setTextContent(detailInfo.getGroupNotification());

            // A stored record for an older notice is ignored. The publisher fields are then cleared,
            // so the current text is not credited to the author of an earlier one.
            if(notificationChangeBean != null
                    && notificationChangeBean.getNotice().equals(detailInfo.getGroupNotification())){
                contentView.setAvatar(notificationChangeBean.getPublisher().getAvatar());
                contentView.setName(notificationChangeBean.getPublisher().getName());
                // Shows the stored timestamp as relative time with a fixed suffix appended.
                contentView.setTime(TimeUtil.formatRelativeTime(notificationChangeBean.getTimestamp()) + "发布");
            } else {
                contentView.setAvatar(null);
                contentView.setName("");
                contentView.setTime("");
            }
        }

        // Returned for every 1900 command, including ones without key 4 where nothing is shown.
        return true;
    }

    @Override
    public MainActionBar createMainActionBar() {
        actionBar = new MainActionBar(getContext(), this);
        actionBar.setTitle("群公告");
        return actionBar;
    }

    @Override
    public ViewGroup createBodyView() {
        // With a null root, the inflater does not apply the layout root's own layout parameters.
        // The cast requires that root to be a GroupNotificationContentView.
        contentView = ((GroupNotificationContentView) LayoutInflater
                .from(getContext())
                .inflate(R.layout.group_notification_content_view, null));
        return contentView;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }
}
