/*
 * Lets a request accept the listener shown a rationale before asking again.
 */
package com.galvevio.common.permission.request;

import androidx.annotation.NonNull;

import com.galvevio.common.permission.listener.RationaleListener;

public interface Rational {
    void setRationaleListener(@NonNull RationaleListener rationaleListener);

}
