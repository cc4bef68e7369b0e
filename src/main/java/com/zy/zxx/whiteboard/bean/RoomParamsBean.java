/*
 * What a whiteboard needs to join its room: the board type, the room and its token, the user, and the board service's settings.
 */
package com.zy.zxx.whiteboard.bean;

import com.google.gson.JsonElement;
import java.util.List;

/**
 * A plain holder with no validation: strings never set stay null, booleans false, and the list
 * null rather than empty.
 */
public class RoomParamsBean {
    private String type;
    private String appId;
    private String roomId;
    private String roomToken;
    private boolean authorize;
    private boolean isProductEnv;
    /**
     * Passed by RenvivexBoardManager to the board's config on join, together with the access code,
     * token, room id and uid.
     */
    private String resourceHost;
    /**
     * The page RenvivexBoardManager loads into the BoardWebView once the config is registered.
     */
    private String fullActivityUrl;
    /**
     * Kept as a raw Gson tree, so any JSON shape is accepted and nothing here reads it.
     */
    private JsonElement dataProvider;
    private List<RenvivexAccessCodeInfo> accessCodeInfoList;
    private String uid;
    private String nickName;
    /**
     * The value RenvivexBoardManager hands to the board; accessCodeInfoList is a separate list
     * that this class does not pick from.
     */
    private String accessCode;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * RenvivexBoardManager keeps this id so that releaseRoom only releases the board when the
     * given uuid matches it.
     */
    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public boolean isAuthorize() {
        return authorize;
    }

    public void setAuthorize(boolean authorize) {
        this.authorize = authorize;
    }

    /**
     * The only accessor for isProductEnv; the setter's name keeps the "is" prefix of the field.
     */
    public void setIsProductEnv(boolean isProductEnv) {
        this.isProductEnv = isProductEnv;
    }

    public String getResourceHost() {
        return resourceHost;
    }

    public void setResourceHost(String resourceHost) {
        this.resourceHost = resourceHost;
    }

    public String getFullActivityUrl() {
        return fullActivityUrl;
    }

    public void setFullActivityUrl(String fullActivityUrl) {
        this.fullActivityUrl = fullActivityUrl;
    }

    public JsonElement getDataProvider() {
        return dataProvider;
    }

    public void setDataProvider(JsonElement dataProvider) {
        this.dataProvider = dataProvider;
    }

    public List<RenvivexAccessCodeInfo> getAccessCodeInfoList() {
        return accessCodeInfoList;
    }

    public void setAccessCodeInfoList(List<RenvivexAccessCodeInfo> accessCodeInfoList) {
        this.accessCodeInfoList = accessCodeInfoList;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }
}
