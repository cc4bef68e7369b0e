/*
 * A student's profile as the member service keeps it; PersonManager copies it into the user.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class StudentInfoResultBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("stuName")
        private String stuName;
        @SerializedName("gender")
        private String gender;
        /**
         * Kept as the raw string the server sends and never parsed here, so any date handling
         * belongs to the caller.
         */
        @SerializedName("birthday")
        private String birthday;
        @SerializedName("headImgUrl")
        private String headImgUrl;
        @SerializedName("mainPhone")
        private String mainPhone;
        /**
         * The area id is a String, not a number, so compare it as text.
         */
        @SerializedName("areaId")
        private String areaId;
        @SerializedName("cityName")
        private String cityName;
        /**
         * Grade and school come as display names only, with no ids beside them.
         */
        @SerializedName("pubGradeName")
        private String pubGradeName;
        @SerializedName("pubSchoolName")
        private String pubSchoolName;
        @SerializedName("recentlyClass")
        private String recentlyClass;
        /**
         * Defaults to false, so a reply without this key reads as a profile that cannot be edited.
         */
        @SerializedName("editAble")
        private boolean editAble;

        public String getStuName() {
            return stuName;
        }

        /** "MALE" or "FEMALE". */
        public String getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getMainPhone() {
            return mainPhone;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getPubGradeName() {
            return pubGradeName;
        }

        public String getPubSchoolName() {
            return pubSchoolName;
        }

        public String getRecentlyClass() {
            return recentlyClass;
        }

        public boolean isEditAble() {
            return editAble;
        }
    }
}
