/*
 * Connects JavaScript objects to native handling. bind gives each SszJsObject this binder's
 * Handler and registers the object with the WebView under a name. The Handler then sends each
 * message whose what is 1, with a BridgerBean as obj, to WebBridge.handleCall; other messages are
 * ignored.
 */
package com.galvevio.base.web;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.galvevio.base.model.IContainer;
import com.galvevio.base.web.js.SszJsObject;
import com.tencent.smtt.sdk.WebView;

/**
 * 注册并处理H5原生交互
 */
public class WebBinder<T extends SszJsObject> {
	private Handler handler;
	private WebBridge bridge;

	public WebBinder(WebBridge bridge) {
		this.bridge = bridge;
		// The no-argument Handler attaches to the Looper of the constructing thread, so handleCall
		// runs on that thread; build the binder on a thread that has a Looper.
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) { // 判断为1的消息
					BridgerBean bridgerBean = (BridgerBean) msg.obj;
					int resultCode = bridgerBean.getResultCode();
					IContainer first = bridgerBean.getFirstContainer();
					IContainer second = bridgerBean.getSecondContainer();
					// 处理H5传过来的消息
					WebBinder.this.bridge.handleCall(resultCode, first, second);
					// Both containers are cleared as soon as handleCall returns, so the bridge
					// must copy anything it needs later; handleCall's boolean result is not used.
					if (first != null) { // 释放
						first.clear();
					}

					if (second != null) { // 释放
						second.clear();
					}
				}
			}
		};
	}


	public void bind(WebView webview, String name, @NonNull T target) {

		// A null target is skipped without registering anything.
		if (target != null) {
			target.setHandler(handler);
			webview.addJavascriptInterface(target, name);
		}
	}
}
