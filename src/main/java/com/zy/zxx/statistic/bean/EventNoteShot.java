/*
 * An event payload for a note screenshot that holds a storage URL and an int type code on top of
 * EventParam, and it stores only what its setters receive.
 */
package com.zy.zxx.statistic.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.zy.zxx.statistic.EventParam;

public class EventNoteShot extends EventParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String ossUrl;
    /**
     * The type defaults to 0 when unset, and no allowed codes are checked.
     */
    private int type;

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
