/*
 * The reply to a change of the user's profile; data holds the avatar as stored.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class UserInfoResultBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("avatar_url")
        private String avatarUrl;

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
