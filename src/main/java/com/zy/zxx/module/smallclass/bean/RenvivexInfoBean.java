/*
 * Holds whiteboard courseware data: a token, a room id, two top-level enbx URLs and a list of
 * RenvivexTabInfo tabs. Each tab has its own pair of URLs, a selected flag, a sequence number, a
 * format code and a RenvivexAccessCodeInfo object. Data flows only through getters and setters, which
 * store values by reference without copying or checking them. The top-level URLs and those on each
 * tab are separate fields, so setting one never updates the other.
 */
package com.zy.zxx.module.smallclass.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.zy.zxx.whiteboard.bean.RenvivexAccessCodeInfo;

import java.util.List;

public class RenvivexInfoBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored as plain text; getToken returns it unchanged.
     */
    private String token;
    private String room_id;
    private String enbx_json_url;
    private String enbx_html_url;
    private List<RenvivexTabInfo> tab;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getEnbx_json_url() {
        return enbx_json_url;
    }

    public void setEnbx_json_url(String enbx_json_url) {
        this.enbx_json_url = enbx_json_url;
    }

    public String getEnbx_html_url() {
        return enbx_html_url;
    }

    public void setEnbx_html_url(String enbx_html_url) {
        this.enbx_html_url = enbx_html_url;
    }

    public List<RenvivexTabInfo> getTab() {
        return tab;
    }

    public void setTab(List<RenvivexTabInfo> tab) {
        this.tab = tab;
    }

    /**
     * Nothing here enforces that only one tab has select set to true or that seq values are unique
     * or ordered; the list keeps whatever order it was given in.
     */
    public static class RenvivexTabInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String enbx_json_url;
        private String enbx_html_url;
        private boolean select;
        private int seq;
        /**
         * An int code stored as given; no value is checked.
         */
        private int format;
        /**
         * Typed with RenvivexAccessCodeInfo from the whiteboard package, so this bean depends on that
         * class; null until set.
         */
        private RenvivexAccessCodeInfo renvivex_courseware_access_vo;

        public String getEnbx_json_url() {
            return enbx_json_url;
        }

        public void setEnbx_json_url(String enbx_json_url) {
            this.enbx_json_url = enbx_json_url;
        }

        public String getEnbx_html_url() {
            return enbx_html_url;
        }

        public void setEnbx_html_url(String enbx_html_url) {
            this.enbx_html_url = enbx_html_url;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public int getFormat() {
            return format;
        }

        public void setFormat(int format) {
            this.format = format;
        }

        public RenvivexAccessCodeInfo getRenvivex_courseware_access_vo() {
            return renvivex_courseware_access_vo;
        }

        public void setRenvivex_courseware_access_vo(RenvivexAccessCodeInfo renvivex_courseware_access_vo) {
            this.renvivex_courseware_access_vo = renvivex_courseware_access_vo;
        }
    }
}
