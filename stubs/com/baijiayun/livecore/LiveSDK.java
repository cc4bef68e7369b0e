/*
 * Stand-in for the vendor live-class engine's entry point (com.baijiayun.livecore, not served). The
 * engine and its servers cannot run here: enterRoom opens an in-memory LiveRoom for the signed user.
 */
package com.baijiayun.livecore;

import android.content.Context;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;

public class LiveSDK {
    /** Prefix of the private-cloud environment that the app sets at start. */
    public static String customEnvironmentPrefix;
    /** Whether the user hears their own microphone (the settings' audio-back switch). */
    public static boolean isAudioBackOpen;
    private static LPConstants.LPDeployType deployType = LPConstants.LPDeployType.Product;

    public static LPConstants.LPDeployType getDeployType() {
        return deployType;
    }

    public static void setDeployType(LPConstants.LPDeployType type) {
        deployType = type;
    }

    public static LiveRoom enterRoom(Context context, LPSignEnterRoomModel model) {
        return new LiveRoom(context.getApplicationContext(), model);
    }
}
