/*
 * Gson model of a bind-SMS response whose nested data object carries a has_bind flag. hasBind
 * reads that flag null-safely, after first deferring to PatchProxy when it reports isSupported.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SendBindSmsResultBean extends ResultBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName(value = "data")
    private Data data;

    public Data getData() {
        return data;
    }

    public boolean hasBind() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9778, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A response without a data object counts as not bound; a missing has_bind key also leaves
        // the primitive at false.
        if (data != null) {
            return data.isHasBind();
        }
        return false;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName(value = "has_bind")
        private boolean hasBind;

        public boolean isHasBind() {
            return hasBind;
        }

        public void setHasBind(boolean hasBind) {
            this.hasBind = hasBind;
        }

    }
}
