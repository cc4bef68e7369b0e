/*
 * Where and as whom a class connects to NATS: the server addresses and the account.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NatsInfoBean extends ResultBean {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("servers")
        private List<String> servers;
        @SerializedName("user")
        private String user;
        @SerializedName("password")
        private String password;

        public List<String> getServers() {
            return servers;
        }

        public String getUser() {
            return user;
        }

        public String getPassword() {
            return password;
        }
    }
}
