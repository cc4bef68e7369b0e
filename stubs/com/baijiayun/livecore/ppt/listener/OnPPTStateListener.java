/*
 * Stand-in for the vendor engine's courseware state callback (com.baijiayun.livecore, not served).
 */
package com.baijiayun.livecore.ppt.listener;

public interface OnPPTStateListener {
    void onSuccess(int code, String successMessage);

    void onError(int code, String errorMessage);
}
