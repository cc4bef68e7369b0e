/*
 * What the activity hosting the assistant-camera error page does for it.
 */
package com.baijiayun.liveuibase.ascamera;

public interface AsCameraListener {
    void reEnterRoom(boolean checkUnique, boolean reconnect);

    boolean isReconnect();

    void dismissErrorDlg();
}
