/*
 * Exposes the host's lifecycle stages as an RxJava Observable stream.
 */
package com.alvivel.android.asc;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

public interface ASCHostEventSource {
    @NonNull
    Observable<ASCHostEvent> observeHostEvents();
}
