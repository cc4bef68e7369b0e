/*
 * Serializable callback taking no arguments, run through onCall.
 */
package com.renvivex.utils.callback;

import java.io.Serializable;

public interface Callback0 extends Serializable {
    /**
     * call back
     */
    void onCall ();
}
