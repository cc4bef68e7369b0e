/*
 * Extends VideoFullscreenWebActivity to keep the screen on while its web view is shown, and
 * restores full screen each time the window regains focus. webView is inherited and must be set by
 * super.onCreate before it is used here.
 */
package com.zy.course.module.web;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.util.SystemBarCompat;

public class RecordedCourseWebActivity extends VideoFullscreenWebActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2493, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        webView.setKeepScreenOn(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is passed to the proxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2494, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Only regaining focus re-enters full screen, undoing system bars shown while focus was
        // elsewhere.
        if (hasFocus) {
            SystemBarCompat.enterFullScreen(this);
        }
    }
}
