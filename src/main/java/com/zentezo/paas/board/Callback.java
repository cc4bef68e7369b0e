/*
 * Single-method callback that receives one value of type T and is Serializable.
 */
package com.zentezo.paas.board;

import java.io.Serializable;

public interface Callback<T> extends Serializable {

    void onCall(T t);
}
