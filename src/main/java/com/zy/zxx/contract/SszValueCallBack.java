/*
 * Base for Tencent TIM value callbacks with default bodies: onSuccess ignores the value, while
 * onError and onCustomError format their codes into a call to log, which is empty here. Subclasses
 * override only the hooks they need, including log and json, to get any output.
 */
package com.zy.zxx.contract;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.model.IContainer;
import com.tencent.TIMValueCallBack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class SszValueCallBack<T> implements TIMValueCallBack<T> {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void onSuccess(T t)
	{

	}

	@Override
	public void onError(int errCode, String errMsg)
	{
		if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 3129, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
			return;
		}
		log("errCode:"+errCode +" errMsg:"+errMsg);
	}

	public void onCustomError(@CUSTOM_ERROR_CODE int errorCode, @Nullable IContainer err) {
		if (PatchProxy.proxy(new Object[]{new Integer(errorCode), err}, this, changeQuickRedirect, false, 3130, new Class[]{Integer.TYPE, IContainer.class}, Void.TYPE).isSupported) {
			return;
		}
		log("onCustomError:"+errorCode);
	};

	/**
	 * Source-only annotation marking the custom error code parameter; nothing of it remains at
	 * runtime.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface CUSTOM_ERROR_CODE{
	}

	public void log(Object ...objects){

	}

	public void json(String json)
	{
	}
}
