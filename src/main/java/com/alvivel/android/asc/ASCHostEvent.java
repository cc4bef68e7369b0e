/*
 * Lifecycle stages of the host, emitted through ASCHostEventSource observables.
 */
package com.alvivel.android.asc;

public enum ASCHostEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
