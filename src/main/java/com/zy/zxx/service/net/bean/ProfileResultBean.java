/*
 * Response wrapper that maps the JSON data object onto a ProfileBean, exposed as profileBean
 * rather than data.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class ProfileResultBean extends ResultBean {
	
	public static ChangeQuickRedirect changeQuickRedirect;

	@SerializedName("data")
	private ProfileBean profileBean;

	public ProfileBean getProfileBean() {
		return profileBean;
	}

	public void setProfileBean(ProfileBean profileBean) {
		this.profileBean = profileBean;
	}
}
