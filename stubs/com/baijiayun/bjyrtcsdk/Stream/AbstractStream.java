/*
 * Stand-in for the vendor RTC SDK's stream (com.baijiayun.bjyrtcsdk, not served): only the capture
 * callback type that the app implements.
 */
package com.baijiayun.bjyrtcsdk.Stream;

import android.graphics.Bitmap;

public abstract class AbstractStream {
    public interface CaptureCallback {
        void onCapture(Bitmap bitmap);
    }
}
