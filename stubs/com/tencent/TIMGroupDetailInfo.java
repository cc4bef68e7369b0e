/* Stand-in for Tencent IM SDK (not served by any registry): in-memory, see TIMManager. */
package com.tencent;

public class TIMGroupDetailInfo extends TIMGroupBaseInfo {
    private final String notification;
    private final long memberNum;

    TIMGroupDetailInfo(String groupId, String groupName, String notification, long memberNum) {
        super(groupId, groupName);
        this.notification = notification;
        this.memberNum = memberNum;
    }

    public String getGroupNotification() {
        return notification;
    }

    public long getMemberNum() {
        return memberNum;
    }
}
