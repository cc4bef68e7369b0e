/*
 * Stand-in for the vendor engine's player-view update (com.baijiayun.livecore, not served): where a
 * window that plays a stream stands, sent to the room so that others place its video alike.
 */
package com.baijiayun.livecore.models;

public class LPPlayerViewUpdateModel {
    public static class PlayerPosition {
        public String id;
        public String mediaId;
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
