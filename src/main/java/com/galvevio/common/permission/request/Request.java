/*
 * Fluent permission request: set a code and names, then execute, ask, or re-check status.
 */
package com.galvevio.common.permission.request;

import androidx.annotation.NonNull;

public interface Request<T extends Request> {
    T execute();


    T requestCode(int requestCode);

    T permissions(@NonNull String ...permissions);

    void requestPermissions();

    void checkPermissions();
}
