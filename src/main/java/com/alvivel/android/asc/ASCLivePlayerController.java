/*
 * Controller for live media players that also publishes host lifecycle events; attachPlayerAt adds
 * a z-order for stacking.
 */
package com.alvivel.android.asc;

import com.alvivel.android.asc.player.ASCLiveMediaPlayer;

public interface ASCLivePlayerController extends ASCHostEventSource {
    void attachPlayer(ASCLiveMediaPlayer mediaPlayer);

    void attachPlayerAt(ASCLiveMediaPlayer mediaPlayer, int zOrder);

    void setActive(boolean active);

    void release();

    /** The player has prepared its source. */
    default void onPlayerPrepared(ASCLiveMediaPlayer mediaPlayer) {
    }

    /** The player stopped on an error of the given code. */
    default void onPlayerError(ASCLiveMediaPlayer mediaPlayer, int errorCode) {
    }
}
