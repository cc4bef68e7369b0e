/*
 * Supplies the fixed settings H5UpdateUtil needs for the keyboard package: asset folder, statistic
 * type and module name "keyboard", display name, and "keyboard.htm" instead of index.html as the
 * entry page. It also picks the keyboard entry from the client config. The private constructor
 * means KeyboardLoadUtil and other callers share one instance obtained via showRedownloadDialog.
 * Hooked methods yield the PatchProxy result when it reports isSupported.
 */
package com.zy.zxx.utils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.service.net.bean.ClientConfigResultBean;

public final class KeyboardUpdateUtil extends H5UpdateUtil{
    public static ChangeQuickRedirect patchRedirect24;
    private static KeyboardUpdateUtil instance;

    private KeyboardUpdateUtil() {}

    /**
     * Shows no dialog. It lazily creates the single instance and checks null a second time under
     * the class lock, so simultaneous first calls still build only one.
     */
    public static KeyboardUpdateUtil showRedownloadDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect24, true, 10434, new Class[0], KeyboardUpdateUtil.class);
        if (result.isSupported) {
            return (KeyboardUpdateUtil) result.result;
        }
        if (instance == null) {
            synchronized(KeyboardUpdateUtil.class) {
                if (instance == null) {
                    instance = new KeyboardUpdateUtil();
                }
            } 
        } 
        return instance;
    }

    @Override
    public String getAssetDir() {
        return "keyboard";
    }

    @Override
    public String getStatType() {
        return "keyboard";
    }

    @Override
    public String getIndexFileName() {
        return "keyboard.htm";
    }

    @Override
    public String getAppName() {
        return "键盘文件";
    }

    @NonNull
    @Override
    public String getModuleName() {
        return "keyboard";
    }

    @Override
    public Config parseConfig(ClientConfigResultBean result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, patchRedirect24, false, 10435, new Class[]{ClientConfigResultBean.class}, Config.class);
        if (proxyResult.isSupported) {
            return (Config) proxyResult.result;
        }
        return result.getData().getKeyboardConfig();
    }
}
