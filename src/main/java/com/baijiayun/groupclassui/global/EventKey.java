/*
 * Keys of the room's event bus (IRouter): subjects, values and queues that windows and layers share.
 */
package com.baijiayun.groupclassui.global;

public enum EventKey {
    ClosePPTWindow, DisplayChat, DrawColorAllChange, FullScreenPPTWindow, FullScreenWidth, MaxScreenPPTWindow,
    MoveVideoWindow, PPTWindows, closeMediaPlayerWindow
}
