/*
 * A mutable holder for board session parameters: access code, token, access type, room id, uid and
 * resource host. build returns an empty instance, and each setter returns the same object, so the
 * values can be chained in one expression. Getters return whatever was last set, and null for any
 * value never set. No value is validated or copied.
 */
package com.zentezo.paas.board;

public class BoardConfigInfo {
    private String accessCode;
    private String token;
    private String accessType;
    private String roomId;
    private String uid;
    private String resourceHost;

    /**
     * Same as the constructor; it exists only so a chain can start from a static call.
     */
    public static BoardConfigInfo build() {
        return new BoardConfigInfo();
    }

    public BoardConfigInfo setAccessCode(String accessCode) {
        this.accessCode = accessCode;
        return this;
    }

    public BoardConfigInfo setToken(String token) {
        this.token = token;
        return this;
    }

    public BoardConfigInfo setAccessType(String accessType) {
        this.accessType = accessType;
        return this;
    }

    public BoardConfigInfo setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public BoardConfigInfo setUid(String uid) {
        this.uid = uid;
        return this;
    }
    public BoardConfigInfo setResourceHost(String resourceHost) {
        this.resourceHost = resourceHost;
        return this;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public String getToken() {
        return token;
    }

    public String getAccessType() {
        return accessType;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUid() {
        return uid;
    }

    public String getResourceHost() {
        return resourceHost;
    }
}
