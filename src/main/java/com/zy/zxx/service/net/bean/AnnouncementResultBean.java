/*
 * The announcements to show on the main page; each is handed on to the React Native dialog as
 * it came.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnnouncementResultBean extends ResultBean {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("list")
        private List<JsonObject> list;

        public List<JsonObject> getList() {
            return list;
        }
    }
}
