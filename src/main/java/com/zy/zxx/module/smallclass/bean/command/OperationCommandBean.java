/*
 * Holds one command record with its identifiers, a role number, a type string and a creation time,
 * plus a nested CommandParamBean that carries the command's arguments. The outer class only stores
 * and returns values, and no method checks fields or links them to each other. The nested class
 * keeps most numbers and flags boxed, so an unset value stays null, and its getters turn null into
 * 0 or false so readers can use primitives without null checks.
 */
package com.zy.zxx.module.smallclass.bean.command;

public class OperationCommandBean {

    private String clazzPlanId;
    private String preMessageId;
    private String messageId;
    /**
     * This is a primitive int, so an unset value reads as 0 and can't be told apart from an
     * explicit 0. The nested elementId is a separate boxed field, and nothing keeps the two in
     * step.
     */
    private int elementId;
    private int doCommandRole;
    private String commandType;
    /**
     * This may be null, because nothing here creates a default CommandParamBean. Callers must
     * check it before they read nested values.
     */
    private CommandParamBean commandParam;
    /**
     * The time is kept as a plain String, with no parsing or format check.
     */
    private String createTime;


    private String operatorId;

    public String getClazzPlanId() {
        return clazzPlanId;
    }

    public void setClazzPlanId(String clazzPlanId) {
        this.clazzPlanId = clazzPlanId;
    }

    public String getPreMessageId() {
        return preMessageId;
    }

    public void setPreMessageId(String preMessageId) {
        this.preMessageId = preMessageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getElementId() {
        return elementId;
    }

    public void setElementId(int elementId) {
        this.elementId = elementId;
    }

    public int getDoCommandRole() {
        return doCommandRole;
    }

    public void setDoCommandRole(int doCommandRole) {
        this.doCommandRole = doCommandRole;
    }

    public String getCommandType() {
        return commandType;
    }

    public void setCommandType(String commandType) {
        this.commandType = commandType;
    }

    public CommandParamBean getCommandParam() {
        return commandParam;
    }

    public void setCommandParam(CommandParamBean commandParam) {
        this.commandParam = commandParam;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }


    /**
     * Mutable argument holder. Each field is independent, and which fields matter depends on the
     * caller, since no method here reads commandType.
     */
    public static class CommandParamBean {

        private String avatarUrl;

        private String provider;
        private String elementType;
        /**
         * Position and size are boxed Float, so an absent value is null. Each setter takes a
         * primitive float, so once a value is set it can't be cleared back to null through these
         * methods.
         */
        private Float top;

        public String getProvider() {
            return provider;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }
        private Float left;
        private Float height;
        private Float width;
        private Integer zIndex;
        private String status;
        private Integer elementId;
        private Integer userId;
        private String userName;

        public String getElementType() {
            return elementType;
        }

        public void setElementType(String elementType) {
            this.elementType = elementType;
        }

        /**
         * For example, if top was never set this returns 0f, and after setTop(12.5f) it returns
         * 12.5f through auto-unboxing.
         */
        public float getTop() {
            if (top == null) {
                return 0;
            }

            return top;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public float getLeft() {
            if (left == null) {
                return 0;
            }
            return left;
        }

        public void setLeft(float left) {
            this.left = left;
        }



        public float getHeight() {
            if (height == null) {
                return 0;
            }
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public float getWidth() {
            if (width == null) {
                return 0;
            }
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        /**
         * This uses the same null-to-zero rule as the size getters, so an unset layer and layer 0
         * look the same to callers.
         */
        public int getZIndex() {
            if (zIndex == null) {
                return 0;
            }
            return zIndex;
        }

        public void setZIndex(int zIndex) {
            this.zIndex = zIndex;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getElementId() {
            if (elementId == null) {
                return 0;
            }
            return elementId;
        }

        public void setElementId(int elementId) {
            this.elementId = elementId;
        }

        public int getUserId() {
            if (userId == null) {
                return 0;
            }
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public int getRole() {
            if (role == null) {
                return 0;
            }
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }


        /**
         * The field is declared after its accessors, which is legal in Java and has no effect on
         * behavior.
         */
        private Integer role;


        public int getUid() {
            if (uid == null) {
                return 0;
            }
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        private Integer uid;

        /**
         * A null flag reads as false, so a flag that was never sent and one that is explicitly
         * closed look the same to callers.
         */
        public boolean isMicOpen() {
            if (isMicOpen == null) {
                return false;
            }
            return isMicOpen;
        }

        public void setMicOpen(boolean micOpen) {
            isMicOpen = micOpen;
        }

        private Boolean isMicOpen;

        public boolean isCameraOpen() {
            if (isCameraOpen == null) {
                return false;
            }
            return isCameraOpen;
        }

        public void setCameraOpen(boolean cameraOpen) {
            isCameraOpen = cameraOpen;
        }

        private Boolean isCameraOpen;

        /**
         * The return type is a boxed Boolean, but it is never null because a null field maps to
         * false. setMute accepts null, which clears the field, and this getter then reports false
         * again.
         */
        public Boolean getMute() {
            if (isMute == null) {
                return false;
            }
            return isMute;
        }

        public void setMute(Boolean mute) {
            isMute = mute;
        }

        private Boolean isMute;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        private String uuid;

        /**
         * The token is stored and returned exactly as given, with no copying or checks.
         */
        private String roomToken;

        public String getRoomToken() {
            return roomToken;
        }

        public void setRoomToken(String roomToken) {
            this.roomToken = roomToken;
        }

        /**
         * This boxed Long is returned as is and may be null. Unlike the numeric getters above it
         * has no zero default, so unboxing it at the call site throws NullPointerException when it
         * is unset.
         */
        public Long getStartRestTime() {
            return startRestTime;
        }

        public void setStartRestTime(Long startRestTime) {
            this.startRestTime = startRestTime;
        }

        /**
         * This is a String, unlike startRestTime, and no conversion between the two forms happens
         * here.
         */
        public String getStartRecordTime() {
            return startRecordTime;
        }

        public void setStartRecordTime(String startRecordTime) {
            this.startRecordTime = startRecordTime;
        }

        private Long startRestTime;
        private String startRecordTime;

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        private String platform;

        /**
         * Like platform, this may be null and is returned without defaulting.
         */
        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        private String version;
    }
}
