/*
 * Returns a new ScreenshotObserver on every call, so no observer is cached or shared here.
 */
package com.zy.zxx.function.screenshot;

import com.zy.zxx.function.screenshot.core.ScreenshotObserver;

public class ScreenshotManager  {


    public static ScreenshotObserver getObserver() {
        return new ScreenshotObserver();
    }

}
