/*
 * Response wrapper whose data payload is deserialized straight into a Robust Patch description.
 */
package com.zy.zxx.service.net.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;

public class PatchConfig extends ResultBean {

	public static ChangeQuickRedirect changeQuickRedirect;
	private Patch data;

	public Patch getData() {
		return data;
	}

	public void setData(Patch data) {
		this.data = data;
	}
}
