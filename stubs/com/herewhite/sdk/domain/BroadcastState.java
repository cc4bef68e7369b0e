/*
 * Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk), which no registry serves here and whose board runs on the maker's servers: who broadcasts in a room.
 */
package com.herewhite.sdk.domain;

public class BroadcastState {
}
