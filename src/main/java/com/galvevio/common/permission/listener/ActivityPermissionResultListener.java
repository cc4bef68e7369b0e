/*
 * Callback that receives permission names with grant codes at matching indexes, as the request
 * classes deliver them.
 */
package com.galvevio.common.permission.listener;

import androidx.annotation.NonNull;

public interface ActivityPermissionResultListener {
    void onPermissionResult(@NonNull String[] permissions,@NonNull int[] grantResults);
}
