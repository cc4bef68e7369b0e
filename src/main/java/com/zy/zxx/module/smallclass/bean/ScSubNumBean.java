/*
 * Pairs an answer count with a list of AvatarBean name and URL pairs; the accessors store and
 * return values as given, and the list is shared by reference.
 */
package com.zy.zxx.module.smallclass.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ScSubNumBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int answer_num;
    private List<AvatarBean> avatar_list;

    /**
     * The accessor is named getNum though it reads answer_num, so code that expects a property
     * named after the field, getAnswer_num, will not find one.
     */
    public int getNum() {
        return answer_num;
    }

    public void setNum(int answer_num) {
        this.answer_num = answer_num;
    }

    public List<AvatarBean> getAvatar_list() {
        return avatar_list;
    }

    public void setAvatar_list(List<AvatarBean> avatar_list) {
        this.avatar_list = avatar_list;
    }

    /**
     * Each entry holds two independent strings; neither is checked, so either may be null.
     */
    public static class AvatarBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String avatar_name;
        private String avatar_url;

        public String getAvatar_name() {
            return avatar_name;
        }

        public void setAvatar_name(String avatar_name) {
            this.avatar_name = avatar_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }
    }
}
