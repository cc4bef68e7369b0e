/*
 * A change of a group's notice, read from the group tips that announce it: the group, the new
 * notice, who published it and when (in seconds). It is kept in the person preferences under the
 * group id, so the notice screen can credit its publisher.
 */
package com.zy.zxx.module.main.screen.chat.bean;

import com.google.gson.annotations.SerializedName;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsElemGroupInfo;
import com.tencent.TIMGroupTipsGroupInfoType;
import com.tencent.TIMGroupTipsType;
import com.tencent.TIMUserProfile;

public class NotificationChangeBean {
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("notice")
    private String notice;
    @SerializedName("publisher")
    private Publisher publisher;
    @SerializedName("timestamp")
    private long timestamp;

    public static class Publisher {
        @SerializedName("name")
        private String name;
        @SerializedName("avatar")
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * Null unless the tips change the group's notice.
     */
    public static NotificationChangeBean fromGroupTips(TIMGroupTipsElem tips, long timestamp) {
        if (tips == null || tips.getTipsType() != TIMGroupTipsType.ModifyGroupInfo) return null;
        for (TIMGroupTipsElemGroupInfo info : tips.getGroupInfoList()) {
            if (info.getType() == TIMGroupTipsGroupInfoType.ModifyNotification) {
                NotificationChangeBean bean = new NotificationChangeBean();
                bean.groupId = tips.getGroupId();
                bean.notice = info.getContent();
                bean.timestamp = timestamp;
                bean.publisher = new Publisher();
                bean.publisher.name = tips.getOpUser();
                TIMUserProfile profile = tips.getChangedUserInfo().get(tips.getOpUser());
                if (profile != null) {
                    if (!profile.getNickName().isEmpty()) bean.publisher.name = profile.getNickName();
                    bean.publisher.avatar = profile.getFaceUrl();
                }
                return bean;
            }
        }
        return null;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getNotice() {
        return notice;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
