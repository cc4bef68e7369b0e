/*
 * Empty marker type; the adapter casts it to MediaEventListener to deliver SEI text.
 */
package com.alvivel.android.asc.player;

public interface SeiDataListener {
}
