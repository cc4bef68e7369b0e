/*
 * The parameters of the board's "init" event: how the page signs in to the board service and
 * which room and user it joins. Sent to the page as JSON.
 */
package com.zentezo.paas.board;

import com.zentezo.paas.board.bean.JsonBean;

public class ConfigParams extends JsonBean {
    private String accessCode;
    private String accessType;
    private String token;
    private String roomId;
    private String uid;
    private String resourceHost;

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getResourceHost() {
        return resourceHost;
    }

    public void setResourceHost(String resourceHost) {
        this.resourceHost = resourceHost;
    }
}
