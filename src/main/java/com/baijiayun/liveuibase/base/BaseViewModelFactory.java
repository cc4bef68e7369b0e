/*
 * Makes a view model with the given function.
 */
package com.baijiayun.liveuibase.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

public class BaseViewModelFactory<VM extends ViewModel> implements ViewModelProvider.Factory {
    /**
     * Called on each create. ViewModelProvider calls create only when its store holds no instance
     * for the key.
     */
    private final Function0<VM> creator;

    public BaseViewModelFactory(Function0<VM> creator) {
        this.creator = creator;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is ignored, and the cast is unchecked. A creator that returns a different
        // type fails only where the caller uses the result, with a ClassCastException.
        return (T) creator.invoke();
    }
}
