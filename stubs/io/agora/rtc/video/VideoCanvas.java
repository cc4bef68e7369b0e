/*
 * Stand-in for the Agora RTC SDK (see io.agora.rtc.IRtcEngineEventHandler): a view bound to a uid.
 */
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public View view;
    public int uid;
    public int renderMode;
    public int mirrorMode;

    public VideoCanvas(View view, int uid, int renderMode) {
        this(view, uid, renderMode, 0);
    }

    public VideoCanvas(View view, int uid, int renderMode, int mirrorMode) {
        this.view = view;
        this.uid = uid;
        this.renderMode = renderMode;
        this.mirrorMode = mirrorMode;
    }
}
