/*
 * A game started or stopped in class: its id, its type (1 and 2 are the kinds this app plays) and
 * its status (1 in play, 2 over).
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class Game {

    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private int type;
    @SerializedName("status")
    private int status;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    /** A game in play (status 1) whose invitation the room shows. */
    public boolean needShowGameAsk() {
        return status == 1;
    }

    public boolean isSupportGame() {
        return type == 1 || type == 2;
    }
}
