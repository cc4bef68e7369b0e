/*
 * Stand-in for the vendor engine's enter-room data (com.baijiayun.livecore, not served): the
 * marquee ("horse lamp") settings.
 */
package com.baijiayun.livecore.models.launch;

public class LPEnterRoomNative {
    public static class LPHorseLamp {
        public String value;
        public int displayRollDuration;
    }
}
