/*
 * Login response: the JSON data object becomes profileBean, is_destroy_account arrives as an int,
 * and isLogin reduces the response to a single logged-in answer.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoginResultBean extends ResultBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private ProfileBean profileBean;

    /**
     * Kept as an int rather than a boolean, so Gson expects a JSON number for this key.
     */
    @SerializedName("is_destroy_account")
    private int is_destroy_account;

    public int getIs_destroy_account() {
        return is_destroy_account;
    }

    public void setIs_destroy_account(int is_destroy_account) {
        this.is_destroy_account = is_destroy_account;
    }

    public ProfileBean getProfileBean() {
        return profileBean;
    }

    /**
     * Returns false when the response had no data object, and otherwise whatever
     * ProfileBean.isLogin reports. An installed Robust patch can supply the result first.
     */
    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9748, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (profileBean == null) {
            return false;
        } else {
            return profileBean.isLogin();
        }
    }

    public void setProfileBean(ProfileBean profileBean) {
        this.profileBean = profileBean;
    }
}
