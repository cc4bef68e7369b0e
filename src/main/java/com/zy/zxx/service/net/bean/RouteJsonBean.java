/*
 * Builds JSON route strings for chat destinations and maps route type strings back to enum values.
 * A RouteJsonBean holds a type string and a params map. The static builders fill one with a
 * RouteType string and parameters, then serialise it through CustomGson. RouteType.getTypeByString
 * does the reverse lookup from a type string. Every static method asks PatchProxy first; when its
 * result reports isSupported, that result is returned and the body is skipped.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.gson.CustomGson;

import java.util.HashMap;
import java.util.Map;

/**
 * The serialised keys come from the SerializedName annotations, "type" and "params"; params stays
 * null until setParams is called.
 */
public class RouteJsonBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("type")
    private String type;

    @SerializedName("params")
    private Map<String, Object> params;

    public RouteJsonBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * Each constant carries the exact string written into the "type" key, so changing a string
     * changes both building and parsing.
     */
    public enum RouteType {
        DEFAULT("default"), GROUP_CHAT("group_chat"), PRIVATE_CHAT("private_chat"), RN_PAGE("rn_page");

        public static ChangeQuickRedirect changeQuickRedirect;
        private String type;

        RouteType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        /**
         * Case-sensitive linear scan over values(); null or unknown input falls through to
         * DEFAULT, e.g. "rn_page" gives RN_PAGE but "RN_PAGE" gives DEFAULT.
         */
        public static RouteType getTypeByString(String type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 9774, new Class[]{String.class}, RouteType.class);
            if (result.isSupported) {
                return (RouteType) result.result;
            }
            RouteType[] values = RouteType.values();
            for (RouteType value : values) {
                if (value.getType().equals(type)) {
                    return value;
                }
            }
            return DEFAULT;
        }
    }

    public static String buildGroupChat(String chatId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId}, null, changeQuickRedirect, true, 9770, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        RouteJsonBean routeJsonBean = new RouteJsonBean(RouteType.GROUP_CHAT.getType());
        Map<String, Object> map = new HashMap<>();
        // Group routes use the key "chatroom_id", unlike the camel-case "chatId" and "nickName" of
        // private routes, so readers of the JSON must match each type's own keys.
        map.put("chatroom_id", chatId);
        routeJsonBean.setParams(map);
        return CustomGson.getInstance().toJson(routeJsonBean);
    }

    public static String buildPrivateChat(String chatId, String nickname) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId, nickname}, null, changeQuickRedirect, true, 9771, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        RouteJsonBean routeJsonBean = new RouteJsonBean(RouteType.PRIVATE_CHAT.getType());
        Map<String, Object> params = new HashMap<>();
        params.put("chatId", chatId);
        params.put("nickName", nickname);
        routeJsonBean.setParams(params);
        return CustomGson.getInstance().toJson(routeJsonBean);
    }
}
