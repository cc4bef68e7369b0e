/*
 * Maps numeric result codes and phone symbols to Chinese display labels, using two static lookup
 * tables filled once when the class loads.
 */
package com.zy.zxx.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class ResultTranslateUtil {

    public static ChangeQuickRedirect redirect;

    /**
     * Each code is a single distinct value (0, 16, 32, 64, 128); a combined value such as 48 has
     * no entry.
     */
    private static HashMap<Integer, String> resultTypes = new HashMap<>();

    private static HashMap<String, String> phoneNames = new HashMap<>();

    static {
        resultTypes.put(0,"正常");
        resultTypes.put(16,"漏读");
        resultTypes.put(32,"增读");
        resultTypes.put(64,"回读");
        resultTypes.put(128,"替换");
    }

    static {
        // Both sil and silv map to the same label.
        phoneNames.put("sil","静音");
        phoneNames.put("silv","静音");
        phoneNames.put("fil","噪音");
    }

    public static String getResultName(int correctType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(correctType)}, null, redirect, true,
                10488, new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // An unknown code such as 8 returns null, so callers must handle a missing label.
        return resultTypes.get(correctType);
    }

    public static String getPhoneName(String phone) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phone}, null, redirect, true, 10489,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String phoneName = phoneNames.get(phone);
        if(phoneName!=null){
            return phoneName;
        }
        // Symbols with no mapping, including null, come back unchanged.
        return phone;
    }
}
