package com.galvevio.common.rn;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.gson.CustomGson;

/**
 * The envelope around NetRNBundleConfigBean: a numeric code plus a data object, parsed from JSON
 * by the shared CustomGson instance.
 */
public class NetRNBundleConfigResultBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static NetRNBundleConfigResultBean parse(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 1766, new Class[]{String.class}, NetRNBundleConfigResultBean.class);
        if (proxyResult.isSupported) {
            return ((NetRNBundleConfigResultBean) proxyResult.result);
        }
        // Gson returns null for null input, so callers must check before calling isSuccess or
        // getData.
        NetRNBundleConfigResultBean resultBean = CustomGson.getInstance().fromJson(json, NetRNBundleConfigResultBean.class);
        return resultBean;
    }

    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private NetRNBundleConfigBean data;

    public NetRNBundleConfigBean getData() {
        return data;
    }

    public boolean isSuccess() {
        // A missing "code" key leaves the int at 0, so such a response counts as a success even if
        // data is null.
        return code == 0;
    }

}
