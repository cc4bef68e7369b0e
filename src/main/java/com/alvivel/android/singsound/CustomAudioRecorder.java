/*
 * A recorder of the plugin's own that feeds the engine, for hosts whose microphone the engine may
 * not open itself: the evaluate handlers start and stop it around the engine's custom-audio calls.
 * The plugin has none unless a host sets one.
 */
package com.alvivel.android.singsound;

public interface CustomAudioRecorder {
    void startRecording();

    void stopRecording();
}
