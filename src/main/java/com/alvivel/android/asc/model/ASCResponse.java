/*
 * Generic response envelope: a result of type T, a request id, and an error code and message read
 * from the JSON keys error_code and error_message.
 */
package com.alvivel.android.asc.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ASCResponse<T> implements Serializable {
    public static final long serialVersionUID = -193229818878808097L;
    public T result;
    public String requestId;
    @SerializedName("error_code")
    public int errorCode;
    @SerializedName("error_message")
    public String errorMessage;

}
