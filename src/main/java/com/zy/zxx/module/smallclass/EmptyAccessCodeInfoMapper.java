/*
 * Supplies an RxJava Func1 whose map ignores the incoming string and returns a newly built, empty
 * access-code info object, unless a PatchProxy redirect supplies the result instead.
 */
package com.zy.zxx.module.smallclass;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.whiteboard.bean.RenvivexAccessCodeInfo;

import rx.functions.Func1;

public class EmptyAccessCodeInfoMapper implements Func1 {
    public static ChangeQuickRedirect patchRedirect;

    public RenvivexAccessCodeInfo map(String s) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 8392, new Class[]{String.class}, RenvivexAccessCodeInfo.class);
        if (proxy.isSupported) {
            return (RenvivexAccessCodeInfo) proxy.result;
        }
        return new RenvivexAccessCodeInfo();
    }

    @Override
    public Object call(Object obj) {
        // The raw Func1 entry point casts to String, so any other input type throws
        // ClassCastException here.
        return map((String) obj);
    }
}
