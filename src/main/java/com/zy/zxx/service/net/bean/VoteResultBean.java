/*
 * Wraps a vote result reply: ResultBean's common fields plus a VoteResultElem payload read from
 * the data key.
 */
package com.zy.zxx.service.net.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.zy.zxx.module.chat.message.custom.VoteResultElem;

public class VoteResultBean extends ResultBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private VoteResultElem data;

    public VoteResultElem getData() {
        return data;
    }

    public void setData(VoteResultElem data) {
        this.data = data;
    }
}
