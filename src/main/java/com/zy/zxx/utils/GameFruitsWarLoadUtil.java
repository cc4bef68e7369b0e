/*
 * Specialises H5LoadUtil by returning the updater from
 * GameFruitsWarUpdateUtil.showRedownloadDialog and the display name 参与比赛.
 */
package com.zy.zxx.utils;

public class GameFruitsWarLoadUtil extends H5LoadUtil {

    @Override
    public H5UpdateUtil getUpdateUtil() {
        return GameFruitsWarUpdateUtil.showRedownloadDialog();
    }

    @Override
    public String getName() {
        return "参与比赛";
    }
}
