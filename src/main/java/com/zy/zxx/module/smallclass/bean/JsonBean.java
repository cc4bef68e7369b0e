/*
 * Base class that gives subclasses JSON conversion through the shared CustomGson instance:
 * toJsonString writes out an object, and fromJson builds an instance of a chosen subclass.
 */
package com.zy.zxx.module.smallclass.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.gson.CustomGson;

import java.io.Serializable;

public class JsonBean implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passes the runtime object to toJson, so a subclass's own fields are written too; a supported
     * patch result is returned in place of it.
     */
    public String toJsonString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8698, new Class[0], String.class);
        if(patchProxyResult.isSupported){
            return (String) patchProxyResult .result;
        }
        return CustomGson.getInstance().toJson(this);
    }

    /**
     * Static, so the patch hook is given null instead of an instance; the cast of its result to T
     * is unchecked.
     */
    public static <T extends JsonBean> T fromJson(String string, Class<T> clz) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{string,clz}, null, changeQuickRedirect, true, 8699, new Class[]{String.class, Class.class}, JsonBean .class);
        if(patchProxyResult.isSupported){
            return (T) patchProxyResult .result;
        }
        return CustomGson.getInstance().fromJson(string,clz);
    }
}
