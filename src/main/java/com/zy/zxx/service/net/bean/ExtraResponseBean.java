/*
 * Response to the privacy-protocol query: the inherited ResultBean fields plus a Data object
 * holding an _id string and a privacy_protocol flag.
 */
package com.zy.zxx.service.net.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExtraResponseBean extends ResultBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * data : {"_id":"","privacy_protocol":0}
     */

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * _id : xx
         * privacy_protocol : 0
         */

        private String _id;
        /**
         * Boxed Integer, so it is null when the response omits the key; unboxing
         * getPrivacy_protocol() into an int then throws NullPointerException.
         */
        private Integer privacy_protocol;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public Integer getPrivacy_protocol() {
            return privacy_protocol;
        }

        /**
         * Takes a primitive int, unlike the getter, so it can never store null. The Robust check
         * runs first and lets an installed patch take over the whole assignment.
         */
        public void setPrivacy_protocol(int privacy_protocol) {
            if (PatchProxy.isSupport(new Object[]{new Integer(privacy_protocol)}, this, changeQuickRedirect, false, 9729, new Class[]{int.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Integer(privacy_protocol)}, this, changeQuickRedirect, false, 9729, new Class[]{int.class}, Void.TYPE);
                return;
            }
            this.privacy_protocol = privacy_protocol;
        }
    }
}
