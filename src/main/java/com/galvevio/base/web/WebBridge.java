package com.galvevio.base.web;

import com.galvevio.base.model.IContainer;

/**
 * 处理H5调用native的层
 *
 */
public interface WebBridge {

	/**
	 * 处理H5过来的消息
	 * 
	 * @param resultCode
	 *            : 返回码
	 * @param firstContainer
	 *            ：参数容器
	 * @param secondContainer
	 *            ：参数容器
	 */
	boolean handleCall(int resultCode, IContainer firstContainer,
			IContainer secondContainer);
}
