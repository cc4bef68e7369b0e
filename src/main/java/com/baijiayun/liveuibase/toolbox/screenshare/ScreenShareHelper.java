/*
 * Runs a screen share: tells its listener the share's state, and asks it before stopping.
 */
package com.baijiayun.liveuibase.toolbox.screenshare;

import android.content.Context;
import android.content.Intent;

import com.baijiayun.livecore.context.LPConstants;

public class ScreenShareHelper {
    public interface ScreenShareListener {
        void onScreenShareState(LPConstants.LPScreenShareState state);

        void onScreenShareStop();
    }

    private final Context context;
    private final ScreenShareListener listener;
    private boolean sharing;

    public ScreenShareHelper(Context context, ScreenShareListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Starts sharing, with the foreground service that keeps the capture alive. */
    public void startScreenCapture() {
        context.startService(serviceIntent());
        sharing = true;
        listener.onScreenShareState(LPConstants.LPScreenShareState.START);
    }

    /** The user asks to stop: the listener confirms first. */
    public void requestStop() {
        if (sharing) {
            listener.onScreenShareStop();
        }
    }

    public void stopScreenCapture() {
        if (!sharing) {
            return;
        }
        sharing = false;
        context.stopService(serviceIntent());
        listener.onScreenShareState(LPConstants.LPScreenShareState.STOP);
    }

    /** The foreground service that keeps the capture alive (ScreenShareService). */
    private Intent serviceIntent() {
        return new Intent().setClassName(context, "com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareService");
    }

    public boolean isSharing() {
        return sharing;
    }
}
