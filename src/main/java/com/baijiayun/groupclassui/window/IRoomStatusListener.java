/*
 * Told when the room becomes active or inactive; returns whether it handled the change now.
 */
package com.baijiayun.groupclassui.window;

public interface IRoomStatusListener {
    boolean onRoomStatusChange(boolean isRoomActive);
}
