/*
 * What the room activity gives the windows created in it: its router, and room-status callbacks.
 */
package com.baijiayun.groupclassui.global;

import com.baijiayun.groupclassui.window.IRoomStatusListener;

public interface RouterListener {
    IRouter getRouter();

    void addRoomStatusListener(IRoomStatusListener listener);
}
