/*
 * Supplies the fixed settings H5UpdateUtil needs for the fruit-war package: asset folder
 * "fruitwar", statistic type, index page, display name and module name. parseConfig picks the
 * fruit-war entry out of the client config. The constructor is private, so callers reach the one
 * shared instance only through showRedownloadDialog. Every method that has a PatchProxy hook
 * returns the hook's result instead of running its body when the hook reports isSupported.
 */
package com.zy.zxx.utils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.service.net.bean.ClientConfigResultBean;

public final class GameFruitsWarUpdateUtil extends H5UpdateUtil{
    public static ChangeQuickRedirect patchRedirect20;
    private static GameFruitsWarUpdateUtil instance;

    /**
     * Opens no dialog. It lazily builds the single instance and checks for null again inside the
     * class lock, so two threads racing on the first call still create only one.
     */
    public static GameFruitsWarUpdateUtil showRedownloadDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect20, true, 10373, new Class[0], GameFruitsWarUpdateUtil.class);
        if (result.isSupported) {
            return (GameFruitsWarUpdateUtil) result.result;
        }
        if (instance == null) {
            synchronized(GameFruitsWarUpdateUtil.class) {
                if (instance == null) {
                    instance = new GameFruitsWarUpdateUtil();
                }
            } 
        } 
        return instance;
    }

    private GameFruitsWarUpdateUtil() {}

    @Override
    public String getAssetDir() {
        return "fruitwar";
    }

    @Override
    public String getStatType() {
        return "game_fruit_war";
    }

    @Override
    public String getIndexFileName() {
        return "index.html";
    }

    @Override
    public String getAppName() {
        return "比赛文件";
    }

    @NonNull
    @Override
    public String getModuleName() {
        return "fruit_war";
    }

    @Override
    public Config parseConfig(ClientConfigResultBean result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, patchRedirect20, false, 10374, new Class[]{ClientConfigResultBean.class}, Config.class);
        if (proxyResult.isSupported) {
            return (Config) proxyResult.result;
        }
        return result.getData().getFruitwarConfig();
    }
}
