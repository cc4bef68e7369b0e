/*
 * Serializable callback taking one argument of type T.
 */
package com.renvivex.utils.callback;

import java.io.Serializable;

public interface Callback<T> extends Serializable {
    /**
     * call back
     * @param param call back param
     */
    void onCall(T param);
}
