/*
 * Binds the shared H5LoadUtil flow to the game-run package. getUpdateUtil hands back the single
 * GameRunUpdateUtil instance, and getName supplies the label H5LoadUtil puts into its low-memory
 * dialog.
 */
package com.zy.zxx.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GameRunLoadUtil extends H5LoadUtil {
    public static ChangeQuickRedirect patchRedirect21;

    public GameRunLoadUtil() {
    }

    @Override
    public H5UpdateUtil getUpdateUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect21, false, 10375, new Class[0], H5UpdateUtil.class);
        return result.isSupported ? (H5UpdateUtil) result.result : GameRunUpdateUtil.showRedownloadDialog();
    }

    @Override
    public String getName() {
        return "参与比赛";
    }
}
