/*
 * A page of the student's screenshot notes of a class, and whether more follow.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScreenShotNoteBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is missing, which is not the same as an empty page, so check it before
         * iterating.
         */
        private List<ScreenshotsBean> screenshots;
        /**
         * Defaults to false, so a reply without this key ends the paging instead of asking for
         * more pages.
         */
        private boolean has_next;

        public List<ScreenshotsBean> getScreenshots() {
            return screenshots;
        }

        public boolean isHas_next() {
            return has_next;
        }

        public static class ScreenshotsBean {
            private int id;
            /**
             * Each note carries two image URLs; like the other fields here, they take their JSON
             * keys from their snake_case names.
             */
            private String oss_url;
            private String thumbnail_oss_url;
            /** ISO date and time. */
            private String screenshot_time;

            public int getId() {
                return id;
            }

            public String getOss_url() {
                return oss_url;
            }

            public String getThumbnail_oss_url() {
                return thumbnail_oss_url;
            }

            public String getScreenshot_time() {
                return screenshot_time;
            }
        }
    }
}
