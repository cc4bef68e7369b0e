/*
 * Callbacks a web player reports: source changes, readiness and errors.
 */
package com.alvivel.android.asc.web;

public interface WebPlayerListener {

    void onSourceChanged(String sourceId);

    void onPlayerReady();

    void onPlayerError(String error);
}
