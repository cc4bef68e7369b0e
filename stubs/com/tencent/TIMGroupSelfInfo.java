/* Stand-in for Tencent IM SDK (not served by any registry): in-memory, see TIMManager. */
package com.tencent;

public class TIMGroupSelfInfo extends TIMGroupMemberInfo {
    TIMGroupSelfInfo(TIMGroupMemberInfo member) {
        super(member.getUser(), member.role);
        nameCard = member.nameCard;
        recvOpt = member.recvOpt;
    }

    public TIMGroupReceiveMessageOpt getRecvOpt() {
        return recvOpt;
    }
}
