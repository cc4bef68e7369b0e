/*
 * The children of a parent account signed in through single sign-on, and the account's id.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SSOLoginResultBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Gson maps the camelCase key "ppId" by the field name; it reads 0 when the key is absent.
         */
        private int ppId;
        private List<ChildrenBean> children;

        public int getPpId() {
            return ppId;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {
            /**
             * A String, unlike the int ppId; in this class each child is named only by this id.
             */
            private String memberId;

            public String getMemberId() {
                return memberId;
            }
        }
    }
}
