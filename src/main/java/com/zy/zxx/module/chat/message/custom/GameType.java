/*
 * Maps numeric game codes to constants.
 */
package com.zy.zxx.module.chat.message.custom;

public enum GameType {
    FruitRun(1),
    FruitWar(2);

    private int type;

    GameType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Indexes by declaration order rather than by reading type. An input of 1 gives FruitRun and 2
     * gives FruitWar, while 0 or 3 fall outside the array and return null.
     */
    public static GameType fromInt(int i) {
        try {
            return values()[i - 1];
        } catch (Exception e) {
            return null;
        }
    }
}
