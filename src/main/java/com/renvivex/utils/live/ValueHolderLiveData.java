/*
 * Mirrors every set or posted value into holdingValue at once, so getHoldingValue sees a posted
 * value before the main thread applies it. The IfChanged variants compare by reference, and update
 * re-dispatches the held value.
 */
package com.renvivex.utils.live;

import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

/**
 * liveData with temporary storage feature
 */
public class ValueHolderLiveData<T> extends LiveData<T> {

    private T holdingValue;

    public ValueHolderLiveData () {
        super();
    }

    /**
     * Off the main thread the initial value is posted, so getValue stays unset until the main
     * looper runs.
     */
    public ValueHolderLiveData (T initValue) {
        super();
        takeValue(initValue);
    }

    @Nullable
    public T getHoldingValue () {
        return holdingValue;
    }

    /**
     * Uses setValue on the main looper and postValue elsewhere.
     */
    public void takeValue (T t) {
        //setValue or postValue
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(t);
        } else {
            postValue(t);
        }
    }

    public void takeValueIfChanged (T t) {
        if (t != holdingValue) {
            takeValue(t);
        }
    }

    @Override
    public void setValue(T t) {
        holdingValue = t;
        super.setValue(t);
    }

    public void setValueIfChanged(T t) {
        if (t != holdingValue) {
            setValue(t);
        }
    }

    @Override
    public void postValue(T t) {
        holdingValue = t;
        super.postValue(t);
    }

    public void postValueIfChanged(T t) {
        if (t != holdingValue) {
            postValue(t);
        }
    }

    public void update () {
        takeValue(holdingValue);
    }

}
