/*
 * A read-aloud test: the text to read, whether to show it (1), the model recording, and whether
 * the student already handed in a reading.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class ReadAloudDetaiResultBean extends ResultBean {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String template;
        private int show_template;
        private String radio_oss_url;
        private boolean committed;

        public String getTemplate() {
            return template;
        }

        public int getShowTemplate() {
            return show_template;
        }

        public String getRadioOssUrl() {
            return radio_oss_url;
        }

        public boolean isCommitted() {
            return committed;
        }
    }
}
