/*
 * Base for Tencent TIM callbacks that turns onError, onSuccess and the extra onCustomError hook
 * into calls to log, which does nothing here, so a subclass sees output only by overriding log.
 * onCustomError takes a code tagged with CUSTOM_ERROR_CODE and an optional IContainer that may be
 * null.
 */
package com.zy.zxx.contract;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.model.IContainer;
import com.tencent.TIMCallBack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class SszTIMCallBack implements TIMCallBack {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void onError(int errCode, String errMsg)
	{
		if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 3126, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
			return;
		}
		log("onError errCode=" + errCode + " errMsg=" + errMsg);
	}

	@Override
	public void onSuccess()
	{
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3127, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		log("onSuccess");
	}

	public void onCustomError(@CUSTOM_ERROR_CODE int errorCode, @Nullable IContainer data) {
		if (PatchProxy.proxy(new Object[]{new Integer(errorCode), data}, this, changeQuickRedirect, false, 3128, new Class[]{Integer.TYPE, IContainer.class}, Void.TYPE).isSupported) {
			return;
		}
		log("onCustomError:"+errorCode);
	}

	/**
	 * Source retention means the annotation is gone after compilation; it only marks which ints
	 * the parameter expects.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface CUSTOM_ERROR_CODE{
	}

	public void log(Object ...objects){

	}
}
