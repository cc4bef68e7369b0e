/*
 * Stand-in for the vendor RTC engine's adapter (com.baijiayun.bjyrtcengine, not served): no RTC
 * engine runs here; it holds what a screenshot capture writes to and tells.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BJYRtcAdapter {
    public interface RtcEventObserver {
        void onScreenshotReady(String uid, String picPath);
    }

    Context mContext;
    Handler mScreenshotThreadHandler = new Handler(Looper.getMainLooper());
    String mScreenshotFileName;
    RtcEventObserver mRtcEventObserver;

    public BJYRtcAdapter(Context context, RtcEventObserver observer) {
        mContext = context;
        mRtcEventObserver = observer;
    }
}
