/*
 * Bundles a result code and two IContainer payloads into one message object; WebBinder's handler
 * reads these three fields, passes them to WebBridge.handleCall, and then clears both containers.
 */
package com.galvevio.base.web;

import com.galvevio.base.model.IContainer;

/**
 * web 层调用结果实体类 说明：包括状态码和两个容器
 */
public class BridgerBean {
	private int resultCode;
	private IContainer firstContainer;
	private IContainer secondContainer;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public IContainer getFirstContainer() {
		return firstContainer;
	}

	public void setFirstContainer(IContainer firstContainer) {
		this.firstContainer = firstContainer;
	}

	public IContainer getSecondContainer() {
		return secondContainer;
	}

	public void setSecondContainer(IContainer secondContainer) {
		this.secondContainer = secondContainer;
	}


}
