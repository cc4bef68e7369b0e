/*
 * Where and as whom the signalling client connects.
 */
package com.zy.zxx.module.smallclass.signal.bean;

/**
 * The server url can be changed through its setter, but userName and password have only getters,
 * so they come from outside code that writes the fields.
 */
public class ServerInfo {
    private String serverUrl;
    private String userName;
    private String password;

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Changing the url leaves the user name and password as they were.
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
