/*
 * Keeps one ScreenshotCreator in a nested Holder class, created when Holder first loads, and
 * declares an empty CreatorCallback interface.
 */
package com.zy.zxx.function.screenshot.core;

public class ScreenshotCreator  {

    protected static final class Holder {
        private static final ScreenshotCreator instance = new ScreenshotCreator();

        public Holder() {
        }
    }


    public interface CreatorCallback{

    }

}
