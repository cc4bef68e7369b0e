/*
 * Supplies the fixed settings H5UpdateUtil needs for the game-run package: asset folder "gamerun",
 * statistic type, index page "index.html", display name and module name. It also selects the
 * game-run entry from the client config. The constructor is private, so GameRunLoadUtil and other
 * callers reach the one instance through showRedownloadDialog. Hooked methods return the
 * PatchProxy result when it reports isSupported.
 */
package com.zy.zxx.utils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.service.net.bean.ClientConfigResultBean;

public final class GameRunUpdateUtil extends H5UpdateUtil{
    public static ChangeQuickRedirect patchRedirect22;
    private static GameRunUpdateUtil instance;

    /**
     * Opens no dialog. It returns the lazily built single instance and re-checks null inside the
     * class lock, so concurrent first calls create only one.
     */
    public static GameRunUpdateUtil showRedownloadDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect22, true, 10376, new Class[0], GameRunUpdateUtil.class);
        if (result.isSupported) {
            return (GameRunUpdateUtil) result.result;
        }
        if (instance == null) {
            synchronized(GameRunUpdateUtil.class) {
                if (instance == null) {
                    instance = new GameRunUpdateUtil();
                }
            } 
        } 
        return instance;
    }

    private GameRunUpdateUtil() {}

    @Override
    public String getAssetDir() {
        return "gamerun";
    }

    @Override
    public String getStatType() {
        return "game_run";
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
        return "game_run";
    }

    @Override
    public Config parseConfig(ClientConfigResultBean result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, patchRedirect22, false, 10377, new Class[]{ClientConfigResultBean.class}, Config.class);
        if (proxyResult.isSupported) {
            return (Config) proxyResult.result;
        }
        // Reads only the game-run config from the response data; the fruit-war and keyboard
        // entries on the same bean are ignored here.
        return result.getData().getGameRunConfig();
    }
}
