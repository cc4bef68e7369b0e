/*
 * Holds the roster of one class plan: a plan id, a version number and a list of per-student
 * entries. Each RosterListBean records one student's seat, authorization, audio, video,
 * raised-hand, chat and sign-in flags plus a name and icon URL, and can be duplicated with clone.
 * getRosterList returns the stored list itself, or null when never set, so changes made through it
 * alter this roster.
 */
package com.zy.zxx.module.smallclass.bean;

import java.util.List;

public class RosterBean {

    private int clazzPlanId;
    /**
     * Stored as given; nothing in this class compares or increments it.
     */
    private int version;
    private List<RosterListBean> rosterList;

    public int getClazzPlanId() {
        return clazzPlanId;
    }

    public void setClazzPlanId(int clazzPlanId) {
        this.clazzPlanId = clazzPlanId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<RosterListBean> getRosterList() {
        return rosterList;
    }

    public void setRosterList(List<RosterListBean> rosterList) {
        this.rosterList = rosterList;
    }

    public static class RosterListBean implements Cloneable{

        /**
         * Each entry carries its own clazzPlanId, set separately from the enclosing RosterBean's,
         * so the two can differ.
         */
        private int clazzPlanId;
        private int studentId;
        private String studentName;
        private boolean isOnSmallTable;
        private boolean isAuthorize;
        private boolean isMute;
        private boolean isMicOpen;
        private boolean isCameraOpen;
        private boolean isRaiseHand;
        private boolean isAllowIm;
        private boolean isSign;
        private String iconUrl;

        public int getClazzPlanId() {
            return clazzPlanId;
        }

        public void setClazzPlanId(int clazzPlanId) {
            this.clazzPlanId = clazzPlanId;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        /**
         * Accessors here repeat the is prefix (isIsOnSmallTable, setIsOnSmallTable), unlike
         * RoomSnapshotBean.RoomUserBean, which uses isOnSmallTable; code moving values between the
         * two must use each class's own names.
         */
        public boolean isIsOnSmallTable() {
            return isOnSmallTable;
        }

        public void setIsOnSmallTable(boolean isOnSmallTable) {
            this.isOnSmallTable = isOnSmallTable;
        }

        public boolean isIsAuthorize() {
            return isAuthorize;
        }

        public void setIsAuthorize(boolean isAuthorize) {
            this.isAuthorize = isAuthorize;
        }

        public boolean isIsMute() {
            return isMute;
        }

        public void setIsMute(boolean isMute) {
            this.isMute = isMute;
        }

        public boolean isIsMicOpen() {
            return isMicOpen;
        }

        public void setIsMicOpen(boolean isMicOpen) {
            this.isMicOpen = isMicOpen;
        }

        public boolean isIsCameraOpen() {
            return isCameraOpen;
        }

        public void setIsCameraOpen(boolean isCameraOpen) {
            this.isCameraOpen = isCameraOpen;
        }

        public boolean isIsRaiseHand() {
            return isRaiseHand;
        }

        public void setIsRaiseHand(boolean isRaiseHand) {
            this.isRaiseHand = isRaiseHand;
        }

        public boolean isIsAllowIm() {
            return isAllowIm;
        }

        public void setIsAllowIm(boolean isAllowIm) {
            this.isAllowIm = isAllowIm;
        }

        public boolean isIsSign() {
            return isSign;
        }

        public void setIsSign(boolean sign) {
            isSign = sign;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        /**
         * Object.clone copies field by field, which yields a fully independent entry because every
         * field is a primitive or an immutable String. Implementing Cloneable keeps super.clone
         * from throwing, though callers must still catch the declared exception and cast the
         * Object result to RosterListBean.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
