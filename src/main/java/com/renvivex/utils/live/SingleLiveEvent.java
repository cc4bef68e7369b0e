/*
 * LiveData that delivers each set or posted value once: setting raises a pending flag, and
 * observers are wrapped so that only a delivery which clears the flag reaches them. The flag is
 * shared, so with several observers only the first to receive a value sees it, and re-delivery of
 * the last value when an observer becomes active again is dropped.
 */
package com.renvivex.utils.live;

import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.renvivex.log.loglib.FLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Observed once liveData;
 *
 * see the {@link androidx.lifecycle.LiveData} docs
 *
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @MainThread
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {

        if (hasActiveObservers()) {
            FLog.w("Multiple observers registered" + " but only one will be notified of changes.");
        }

        // Observe the internal MutableLiveData
        super.observe(owner, t -> {
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @MainThread
    public void setValue(@Nullable T t) {
        mPending.set(true);
        super.setValue(t);
    }

    @Override
    @MainThread
    public void postValue(@Nullable T value) {
        mPending.set(true);
        super.postValue(value);
    }

    @MainThread
    public void call(T t) {
        //setValue or postValue
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.setValue(t);
        } else {
            this.postValue(t);
        }
    }

    @MainThread
    public void clear() {
        // Observers receive null as a one-time event.
        call(null);
    }


}
