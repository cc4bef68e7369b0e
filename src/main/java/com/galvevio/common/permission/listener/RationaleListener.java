package com.galvevio.common.permission.listener;

import com.galvevio.common.permission.request.Request;

/**
 * Asked to explain why permissions that were refused before are needed; it then goes on with
 * the request or cancels it.
 */
public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Request request, String[] permissions);
}
