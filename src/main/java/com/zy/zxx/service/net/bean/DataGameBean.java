/*
 * The payload of the heartbeat reply that tells which game is running in the class.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.zy.zxx.module.chat.message.custom.Game;

public class DataGameBean {
    @SerializedName("game")
    private Game game;

    public Game getGame() {
        return game;
    }
}
