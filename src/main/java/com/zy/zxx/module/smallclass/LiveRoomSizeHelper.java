/*
 * Holds one room size and padding set in static fields shared by all callers; setRoomSize
 * overwrites all five at once.
 */
package com.zy.zxx.module.smallclass;

public class LiveRoomSizeHelper {

    public static int roomWidth;
    public static int roomHeight;
    public static int roomPaddingTop;
    public static int roomPaddingLeft;
    public static int roomScale;

    /**
     * Arguments come left before top, the reverse of the field order above, so callers must pass
     * them in this order.
     */
    public static void setRoomSize(int roomWidth, int roomHeight, int roomPaddingLeft, int roomPaddingTop,int roomScale) {
        LiveRoomSizeHelper.roomWidth = roomWidth;
        LiveRoomSizeHelper.roomHeight = roomHeight;
        LiveRoomSizeHelper.roomPaddingLeft = roomPaddingLeft;
        LiveRoomSizeHelper.roomPaddingTop = roomPaddingTop;
        LiveRoomSizeHelper.roomScale = roomScale;
    }
}
