/*
 * Parsed message payload with a category string under ssz_category and routing parameters under
 * ssz_param. CategoryType maps the category string to a fixed enum that code can branch on,
 * falling back to INVALID for anything it does not recognise.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MessageJsonBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("ssz_param")
    private SszParam sszParam;

    @SerializedName("ssz_category")
    private String sszCategory;

    public String getSszCategory() {
        return sszCategory;
    }

    public SszParam getSszParam() {
        return sszParam;
    }

    public static enum CategoryType {
        INVALID("invalid"),
        MESSAGE("message"),
        CHAT("chat");

        public static ChangeQuickRedirect changeQuickRedirect;
        private String type;

        CategoryType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        /**
         * A linear, case-sensitive scan over values(). "chat" gives CHAT, but "Chat", an unknown
         * string or null all fall through to INVALID, because equals on a non-null type string
         * never matches null.
         */
        public static CategoryType getTypeByString(String str) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 9752, new Class[]{String.class}, CategoryType.class);
            if (result.isSupported) {
                return (CategoryType) result.result;
            }
            for (CategoryType categoryType : values()) {
                if (categoryType.getType().equals(str)) {
                    return categoryType;
                }
            }
            return INVALID;
        }
    }

    public static class SszParam {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The nested route object; it is null when the payload has no route key.
         */
        @SerializedName("route")
        private RouteJsonBean route;

        public RouteJsonBean getRoute() {
            return route;
        }

        public void setRoute(RouteJsonBean route) {
            this.route = route;
        }
    }
}
