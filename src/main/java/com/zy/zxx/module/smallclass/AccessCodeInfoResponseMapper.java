/*
 * Supplies an RxJava Func1 that unwraps a Retrofit response into the access-code info carried in
 * its body's data field.
 */
package com.zy.zxx.module.smallclass;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.module.smallclass.bean.ResponseBody;
import com.zy.zxx.whiteboard.bean.RenvivexAccessCodeInfo;

import retrofit2.Response;

import rx.functions.Func1;

public class AccessCodeInfoResponseMapper implements Func1 {
    public static ChangeQuickRedirect patchRedirect;

    public RenvivexAccessCodeInfo map(Response<ResponseBody<RenvivexAccessCodeInfo>> response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 8393, new Class[]{Response.class}, RenvivexAccessCodeInfo.class);
        if (proxy.isSupported) {
            return (RenvivexAccessCodeInfo) proxy.result;
        }
        // isSuccessful is false outside HTTP 200 to 299, and an empty body is null; either way the
        // map emits null, so the next step must accept a null value.
        if (!response.isSuccessful() || response.body() == null) {
            return null;
        }
        return response.body().data;
    }

    @Override
    public Object call(Object obj) {
        return map((Response) obj);
    }
}
