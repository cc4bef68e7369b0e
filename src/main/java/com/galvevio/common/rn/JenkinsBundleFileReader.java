/*
 * An Rx Func1 step that turns a download-success flag into the text of develop.json, read from the
 * directory given at construction. When the flag is false, nothing is read and null is emitted
 * instead.
 */
package com.galvevio.common.rn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.orhanobut.logger.Logger;
import com.galvevio.common.utils.FileUtils;

import rx.functions.Func1;

public class JenkinsBundleFileReader implements Func1<Boolean, String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Plain concatenation with "develop.json" means this must end with a separator, as the
     * service's getDevelopDirectory value does.
     */
    String developDirectory;

    public JenkinsBundleFileReader(String developDirectory) {
        this.developDirectory = developDirectory;
    }

    @Override
    public String call(Boolean success) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 1763, new Class[]{Boolean.class}, String.class);
        if (proxyResult.isSupported) {
            return ((String) proxyResult.result);
        }
        Logger.d(JenkinsBundleService.TAG + ":newestJenkinsBundleInfo:success:" + success);
        // Unboxing means a null flag throws NullPointerException here rather than yielding null.
        return success ? FileUtils.readFileToString(developDirectory + "develop.json") : null;
    }
}
