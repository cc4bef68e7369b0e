/*
 * Generic callback that receives either a result of type T or a failure.
 */
package com.galvevio.base;

public interface BaseCallback<T> {
        void onSuccess(T t);

        void onFailure(Throwable t);
    }
