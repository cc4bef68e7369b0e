/*
 * Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk), which no registry serves here and whose board runs on the maker's servers: the phase of a replay player.
 */
package com.herewhite.sdk.domain;

public enum PlayerPhase {
    waitingFirstFrame, playing, pause, stopped, ended, buffering
}
