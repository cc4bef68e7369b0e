/*
 * Receives a result with its subject: success, failure, or a coded error plus a result.
 */
package com.alvivel.android.asc.web;

public interface ResultCallback<T> {

  void onSuccess(T t, String result);

  void onFailure(T t, String error);

  void onError(T t, int errorCode, String errorMessage, String result);
}
