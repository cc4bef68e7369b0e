/*
 * Holds one snapshot of a small-class room as a tree of plain data objects: the top-level bean
 * carries a channel id, an RTC token, class details, room configuration, the last message id, the
 * element and user lists and a provider record, and each nested static class holds one branch of
 * that tree. No method here computes anything except getRoomElements, which hands back an empty
 * list for a missing one. Every other getter returns the stored reference, so unset objects and
 * lists come back as null. Callers walk from RoomSnapshotBean through RoomInfoBean, RoomUserBean
 * or RoomElementsBean down to RtcBean, RtmBean, WhiteBoardBean, TimBean, ExtendProperties or
 * RenvivexWhiteBoard. Nothing is copied or synchronized, so every holder of a reference shares the
 * same mutable objects.
 */
package com.zy.zxx.module.smallclass.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoomSnapshotBean {

    private String channelId;
    /**
     * Snapshot-level token string, kept apart from the per-user userSig values in RtcBean; setting
     * one never updates the other.
     */
    private String rtcToken;
    private ClazzInfoBean clazzInfo;
    private RoomInfoBean roomConfig;
    /**
     * Stored exactly as given by setLastMessageId; this class neither compares nor advances it.
     */
    private String lastMessageId;
    /**
     * May stay null when never set; only getRoomElements shields callers from that, the field
     * itself keeps the null.
     */
    private List<RoomElementsBean> roomElements;
    /**
     * Unlike roomElements, this list has no null guard, so getRoomUsers returns null when unset
     * and callers that iterate it must check first.
     */
    private List<RoomUserBean> roomUsers;
    /**
     * Read through getProvider; it is null until set, so callers reaching into its provider
     * strings must check it.
     */
    private Provider provider;


    /**
     * Public field with no accessor, read and written directly by outside code; it starts false
     * and nothing in this class ever changes it.
     */
    public boolean isInit;
    /**
     * Public and also reachable through getRenvivexInfoBean/setRenvivexInfoBean; direct writes and
     * setter calls hit the same field, so either path replaces what the other sees.
     */
    public RenvivexInfoBean renvivexInfoBean;


    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getRtcToken() {
        return rtcToken;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public ClazzInfoBean getClazzInfo() {
        return clazzInfo;
    }

    public void setClazzInfo(ClazzInfoBean clazzInfo) {
        this.clazzInfo = clazzInfo;
    }

    public RoomInfoBean getRoomConfig() {
        return roomConfig;
    }

    public void setRoomConfig(RoomInfoBean roomConfig) {
        this.roomConfig = roomConfig;
    }

    public String getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;

    }

    /**
     * When the field is null this returns a new empty ArrayList on every call without storing it,
     * so items added to that list are lost and two calls give different instances; when set, it
     * returns the stored list itself, so changes through it do alter the snapshot. Example: on a
     * fresh bean, getRoomElements().add(e) followed by getRoomElements().size() yields 0.
     */
    public List<RoomElementsBean> getRoomElements() {
        if(roomElements == null){
            return new ArrayList<>();
        }
        return roomElements;
    }

    public void setRoomElements(List<RoomElementsBean> roomElements) {
        this.roomElements = roomElements;
    }

    public List<RoomUserBean> getRoomUsers() {
        return roomUsers;
    }

    public void setRoomUsers(List<RoomUserBean> roomUsers) {
        this.roomUsers = roomUsers;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public RenvivexInfoBean getRenvivexInfoBean() {
        return renvivexInfoBean;
    }

    public void setRenvivexInfoBean(RenvivexInfoBean renvivexInfoBean) {
        this.renvivexInfoBean = renvivexInfoBean;
    }

    /**
     * Room configuration: record start time, chat room ids in a TimBean, two whiteboard records
     * (netlessWhiteBoard and renvivexWhiteBoard), background image URLs, a template id, rest state
     * and a room-wide chat flag. Both whiteboard fields can be set at once; nothing here chooses
     * between them.
     */
    public static class RoomInfoBean{

        /**
         * Times in this class are raw strings; nothing here parses or validates them, so their
         * format is whatever the setter was given.
         */
        private String startRecordTime;
        private TimBean tim;
        private WhiteBoardBean netlessWhiteBoard;
        private String blackAreaBgUrl;
        private String seatAreaBgUrl;
        private String templateId;
        /**
         * Boolean fields carry an is prefix while their accessors drop it, giving
         * isStartRest/setStartRest and isAllBanIm/setAllBanIm; renaming a field without its
         * accessors breaks that pairing.
         */
        private boolean isStartRest;
        /**
         * Independent of isStartRest: setting one never updates the other, so a caller must set
         * both to keep them consistent.
         */
        private String startRestTime;
        /**
         * Room-wide flag stored beside the per-user RoomUserBean.isAllowIm; neither is derived
         * from the other.
         */
        private boolean isAllBanIm;




        public boolean isStartRest() {
            return isStartRest;
        }

        public void setStartRest(boolean startRest) {
            isStartRest = startRest;
        }

        public String getStartRestTime() {
            return startRestTime;
        }

        public void setStartRestTime(String startRestTime) {
            this.startRestTime = startRestTime;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        /**
         * Declared after the methods above, yet an ordinary instance field like the rest; where it
         * is declared has no effect on behaviour.
         */
        private RenvivexWhiteBoard renvivexWhiteBoard;


        public String getBlackAreaBgUrl() {
            return blackAreaBgUrl;
        }

        public void setBlackAreaBgUrl(String blackAreaBgUrl) {
            this.blackAreaBgUrl = blackAreaBgUrl;
        }

        public String getSeatAreaBgUrl() {
            return seatAreaBgUrl;
        }

        public void setSeatAreaBgUrl(String seatAreaBgUrl) {
            this.seatAreaBgUrl = seatAreaBgUrl;
        }

        public WhiteBoardBean getNetlessWhiteBoard() {
            return netlessWhiteBoard;
        }

        public void setNetlessWhiteBoard(WhiteBoardBean netlessWhiteBoard) {
            this.netlessWhiteBoard = netlessWhiteBoard;
        }

        public TimBean getTim() {
            return tim;
        }

        public void setTim(TimBean tim) {
            this.tim = tim;
        }

        public String getStartRecordTime() {
            return startRecordTime;
        }

        public void setStartRecordTime(String startRecordTime) {
            this.startRecordTime = startRecordTime;
        }


        public RenvivexWhiteBoard getRenvivexWhiteBoard() {
            return renvivexWhiteBoard;
        }

        public void setRenvivexWhiteBoard(RenvivexWhiteBoard renvivexWhiteBoard) {
            this.renvivexWhiteBoard = renvivexWhiteBoard;
        }

        public boolean isAllBanIm() {
            return isAllBanIm;
        }

        public void setAllBanIm(boolean allBanIm) {
            isAllBanIm = allBanIm;
        }
    }

    /**
     * Extra properties of one room element, reached through RoomElementsBean.getExtendProperties.
     * All three values, timerTotal and userId included, are strings, so a caller needing a number
     * must parse timerTotal itself and handle a null or non-numeric value.
     */
    public static class ExtendProperties{

        private String pdfUrl;
        private String timerTotal;
        private String userId;

        public String getPdfUrl() {
            return pdfUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }

        public String getTimerTotal() {
            return timerTotal;
        }

        public void setTimerTotal(String timerTotal) {
            this.timerTotal = timerTotal;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Names which provider serves each function (audio/video, whiteboard, chat) plus a message
     * channel type, each as a free string; no allowed values are listed here, so every comparison
     * against them lives in callers.
     */
    public static class Provider {

        private String audioVideoProvider;
        private String whiteBoardProvider;
        private String chatProvider;
        private String messageChannelType;

        public String getAudioVideoProvider() {
            return audioVideoProvider;
        }

        public void setAudioVideoProvider(String audioVideoProvider) {
            this.audioVideoProvider = audioVideoProvider;
        }

        public String getWhiteBoardProvider() {
            return whiteBoardProvider;
        }

        public void setWhiteBoardProvider(String whiteBoardProvider) {
            this.whiteBoardProvider = whiteBoardProvider;
        }

        public String getChatProvider() {
            return chatProvider;
        }

        public void setChatProvider(String chatProvider) {
            this.chatProvider = chatProvider;
        }

        public String getMessageChannelType() {
            return messageChannelType;
        }

        public void setMessageChannelType(String messageChannelType) {
            this.messageChannelType = messageChannelType;
        }
    }

    /**
     * State of one user in the room: identity, role, online state, device and seat flags, and
     * per-user RTC credentials in agoraRtc and tRtc. The flags are independent booleans defaulting
     * to false; nothing here keeps them consistent, so for example isMicOpen and isMute may both
     * be true.
     */
    public static class RoomUserBean {

        /**
         * An int here, while RtcBean, ExtendProperties and RenvivexWhiteBoard hold userId as a
         * String, so matching a user to those records needs a conversion such as
         * String.valueOf(userId).
         */
        private int userId;
        private boolean isOnline;
        private boolean isAllowIm;
        private boolean isTakeOver;
        private boolean isBeauty;
        private boolean isAuthorize;
        private boolean isCameraOpen;
        private boolean isMute;
        private boolean isMicOpen;
        private boolean isOnBigTable;
        private boolean isOnSmallTable;
        private boolean isRaiseHand;
        /**
         * Plain int with no constants defined in this class; unset it reads 0.
         */
        private int role;
        /**
         * Two separate RtcBean slots, either of which may be null; this class does not indicate
         * which one a caller should use.
         */
        private RtcBean agoraRtc;
        private RtcBean tRtc;
        private String avatarUrl;
        private String userName;

        public boolean isRaiseHand() {
            return isRaiseHand;
        }

        public void setRaiseHand(boolean raiseHand) {
            isRaiseHand = raiseHand;
        }

        public boolean isOnSmallTable() {
            return isOnSmallTable;
        }

        public void setOnSmallTable(boolean onSmallTable) {
            isOnSmallTable = onSmallTable;
        }

        public boolean isOnBigTable() {
            return isOnBigTable;
        }

        public void setOnBigTable(boolean onBigTable) {
            isOnBigTable = onBigTable;
        }

        public boolean isMicOpen() {
            return isMicOpen;
        }

        public void setMicOpen(boolean micOpen) {
            isMicOpen = micOpen;
        }

        public boolean isMute() {
            return isMute;
        }

        public void setMute(boolean mute) {
            isMute = mute;
        }

        public boolean isCameraOpen() {
            return isCameraOpen;
        }

        public void setCameraOpen(boolean cameraOpen) {
            isCameraOpen = cameraOpen;
        }

        public boolean isAuthorize() {
            return isAuthorize;
        }

        public void setAuthorize(boolean authorize) {
            isAuthorize = authorize;
        }

        public boolean isBeauty() {
            return isBeauty;
        }

        public void setBeauty(boolean beauty) {
            isBeauty = beauty;
        }

        public boolean isTakeOver() {
            return isTakeOver;
        }

        public void setTakeOver(boolean takeOver) {
            isTakeOver = takeOver;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public boolean isOnline() {
            return isOnline;
        }

        public void setOnline(boolean online) {
            isOnline = online;
        }

        public boolean isAllowIm() {
            return isAllowIm;
        }

        public void setAllowIm(boolean allowIm) {
            isAllowIm = allowIm;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public RtcBean getAgoraRtc() {
            return agoraRtc;
        }

        public void setAgoraRtc(RtcBean agoraRtc) {
            this.agoraRtc = agoraRtc;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Accessor names keep the field's lowercase t after get and set, so they are gettRtc and
         * settRtc rather than getTRtc and setTRtc.
         */
        public RtcBean gettRtc() {
            return tRtc;
        }

        public void settRtc(RtcBean tRtc) {
            this.tRtc = tRtc;
        }

    }

    /**
     * One element of the room, identified by elementId and a free-string type, with properties and
     * per-key maps of RtcBean, RtmBean and WhiteBoardBean records. Each map getter returns the
     * stored map or null, and a lookup of an absent key also yields null, so callers must check
     * both levels.
     */
    public static class RoomElementsBean {

        private String elementId;
        private String type;
        private RoomElementProperty properties;
        private Map<String, RtcBean> agoraRtc;
        /**
         * Unlike RoomInfoBean.tim, which is a single TimBean, this tim maps string keys to RtmBean
         * records that hold a channel id and a token.
         */
        private Map<String, RtmBean> tim;
        private Map<String, WhiteBoardBean> netlessWhiteBoard;
        /**
         * A second RtcBean map beside agoraRtc; the two are set independently and may hold
         * different keys.
         */
        private Map<String,RtcBean> tRtc;
        private ExtendProperties extendProperties;

        public String getElementId() {
            return elementId;
        }

        public void setElementId(String elementId) {
            this.elementId = elementId;
        }

        public RoomElementProperty getProperties() {
            return properties;
        }

        public void setProperties(RoomElementProperty properties) {
            this.properties = properties;
        }

        public Map<String, RtcBean> getAgoraRtc() {
            return agoraRtc;
        }

        public void setAgoraRtc(Map<String, RtcBean> agoraRtc) {
            this.agoraRtc = agoraRtc;
        }

        public Map<String, RtmBean> getTim() {
            return tim;
        }

        public void setTim(Map<String, RtmBean> tim) {
            this.tim = tim;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Map<String, WhiteBoardBean> getNetlessWhiteBoard() {
            return netlessWhiteBoard;
        }

        public void setNetlessWhiteBoard(Map<String, WhiteBoardBean> netlessWhiteBoard) {
            this.netlessWhiteBoard = netlessWhiteBoard;
        }

        public Map<String, RtcBean> gettRtc() {
            return tRtc;
        }

        public void settRtc(Map<String, RtcBean> tRtc) {
            this.tRtc = tRtc;
        }

        public ExtendProperties getExtendProperties() {
            return extendProperties;
        }

        public void setExtendProperties(ExtendProperties extendProperties) {
            this.extendProperties = extendProperties;
        }
    }

    /**
     * Credentials for joining one RTC channel, all strings: channel id, user id, userSig and
     * provider. Used both directly by RoomUserBean and as map values in RoomElementsBean.
     */
    public static class RtcBean {

        private String channelId;
        private String userId;
        private String userSig;
        private String provider;

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getUserSig() {
            return userSig;
        }

        public void setUserSig(String userSig) {
            this.userSig = userSig;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getProvider() {
            return provider;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }
    }

    /**
     * Channel id and token pair, used only as the value type of RoomElementsBean.tim.
     */
    public static class RtmBean {

        private String channelId;
        private String token;

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Whiteboard room record: uuid, room token, name and created/updated timestamps, all kept as
     * unparsed strings.
     */
    public static class WhiteBoardBean {

        private String uuid;
        private String createdAt;
        private String roomToken;
        private String updatedAt;
        private String name;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getRoomToken() {
            return roomToken;
        }

        public void setRoomToken(String roomToken) {
            this.roomToken = roomToken;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Two chat room ids, one private and one for the class plan; either stays null if never set.
     */
    public static class TimBean {

        private String privateChatroomId;
        private String clazzPlanChatroomId;

        public String getPrivateChatroomId() {
            return privateChatroomId;
        }

        public void setPrivateChatroomId(String privateChatroomId) {
            this.privateChatroomId = privateChatroomId;
        }

        public String getClazzPlanChatroomId() {
            return clazzPlanChatroomId;
        }

        public void setClazzPlanChatroomId(String clazzPlanChatroomId) {
            this.clazzPlanChatroomId = clazzPlanChatroomId;
        }
    }

    /**
     * Class and class-plan details. Numeric ids for class, plan, tutor, mentor and team default to
     * 0 when unset, so a 0 id cannot be told apart from a missing one here; names and times are
     * strings.
     */
    public static class ClazzInfoBean {

        private int clazzId;
        private String clazzName;
        private int clazzPlanId;
        private String clazzPlanName;
        private String stopTime;
        private int tutorId;
        private String tutorName;
        private String startTime;
        private int mentorId;
        private String mentorName;
        private int teamId;
        private String teamName;
        /**
         * A stored count only; it is neither derived from nor checked against roomUsers.
         */
        private int totalStudent;
        /**
         * A string like the start and stop times; nothing in this class combines delayTime with
         * stopTime.
         */
        private String delayTime;

        public int getClazzId() {
            return clazzId;
        }

        public void setClazzId(int clazzId) {
            this.clazzId = clazzId;
        }

        public String getClazzName() {
            return clazzName;
        }

        public void setClazzName(String clazzName) {
            this.clazzName = clazzName;
        }

        public int getClazzPlanId() {
            return clazzPlanId;
        }

        public void setClazzPlanId(int clazzPlanId) {
            this.clazzPlanId = clazzPlanId;
        }

        public String getClazzPlanName() {
            return clazzPlanName;
        }

        public void setClazzPlanName(String clazzPlanName) {
            this.clazzPlanName = clazzPlanName;
        }

        public String getStopTime() {
            return stopTime;
        }

        public void setStopTime(String stopTime) {
            this.stopTime = stopTime;
        }

        public int getTutorId() {
            return tutorId;
        }

        public void setTutorId(int tutorId) {
            this.tutorId = tutorId;
        }

        public String getTutorName() {
            return tutorName;
        }

        public void setTutorName(String tutorName) {
            this.tutorName = tutorName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getMentorId() {
            return mentorId;
        }

        public void setMentorId(int mentorId) {
            this.mentorId = mentorId;
        }

        public String getMentorName() {
            return mentorName;
        }

        public void setMentorName(String mentorName) {
            this.mentorName = mentorName;
        }

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public int getTotalStudent() {
            return totalStudent;
        }

        public void setTotalStudent(int totalStudent) {
            this.totalStudent = totalStudent;
        }

        public String getDelayTime() {
            return delayTime;
        }

        public void setDelayTime(String delayTime) {
            this.delayTime = delayTime;
        }
    }



    /**
     * Whiteboard credentials with an int clazzPlanId and string userId, token and provider. This
     * clazzPlanId is set independently of ClazzInfoBean.clazzPlanId, so nothing here makes the two
     * match.
     */
    public static class RenvivexWhiteBoard{
        private int clazzPlanId;
        private String userId;
        private String token;
        private String provider;

        public int getClazzPlanId() {
            return clazzPlanId;
        }

        public void setClazzPlanId(int clazzPlanId) {
            this.clazzPlanId = clazzPlanId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getProvider() {
            return provider;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }
    }
}
