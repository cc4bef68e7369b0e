package com.galvevio.common.rn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.orhanobut.logger.Logger;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.rn.bean.JenkinsBundleInfoBean;

import rx.functions.Func1;

/**
 * An Rx Func1 step that deserializes a JSON string into a JenkinsBundleInfoBean with the shared
 * CustomGson instance. The content is logged before parsing.
 */
public class JenkinsBundleInfoParser implements Func1<String, JenkinsBundleInfoBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public JenkinsBundleInfoBean call(String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 1762, new Class[]{String.class}, JenkinsBundleInfoBean.class);
        if (proxyResult.isSupported) {
            return ((JenkinsBundleInfoBean) proxyResult.result);
        }
        Logger.d(JenkinsBundleService.TAG + ":newestJenkinsBundleInfo:success:" + content);
        // Gson returns null for null input. A null coming from JenkinsBundleFileReader after a
        // failed download therefore passes through as a null bean.
        return CustomGson.getInstance().fromJson(content, JenkinsBundleInfoBean.class);
    }
}
