/*
 * Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk), which no registry serves here and whose board runs on the maker's servers: the connection phase of a room.
 */
package com.herewhite.sdk.domain;

public enum RoomPhase {
    connecting, connected, reconnecting, disconnecting, disconnected
}
