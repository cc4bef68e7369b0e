/*
 * Serializable callback taking two independently typed arguments, delivered together in one
 * onCall.
 */
package com.renvivex.utils.callback;

import java.io.Serializable;

public interface Callback2<V1, V2> extends Serializable {
    /**
     * call back
     * @param param1 first call back param
     * @param param2 second call back param
     */
    void onCall(V1 param1, V2 param2);
}
