/*
 * Keeps a single TXLivePlayer for the app and replaces it on each request, so only one live stream
 * plays at a time.
 */
package com.zy.zxx.manage;

import android.content.Context;

import com.tencent.rtmp.TXLivePlayer;

public final class TXLivePlayerManager {
    private static TXLivePlayerManager instance = null;
    private final static String TAG = "TXLivePlayerManager";

    private TXLivePlayer player = null;

    public static TXLivePlayerManager getInstance() {
        if (instance == null) {
            synchronized (TXLivePlayerManager.class) {
                if (instance == null) {
                    instance = new TXLivePlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stops and drops any current player first, so every call returns a new instance and earlier
     * references are stopped with their last frame cleared.
     */
    public synchronized TXLivePlayer getPlayer(Context context) {
        stopPlayer();
        if (player == null) player = new TXLivePlayer(context);
        return  player;
    }

    public void stopPlayer() {
        if (player != null) {
            player.stopPlay(true);//true-清除最后一帧画面
            player = null;
        }
    }

    public static void resetInstance() {
        if (instance != null) instance.stopPlayer();
        instance = null;
    }
}
