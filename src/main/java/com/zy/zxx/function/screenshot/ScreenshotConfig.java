/*
 * Defines the two allowed screenshot filter levels as string constants inside a source-retained
 * StringDef annotation, which lint uses to check arguments such as
 * ScreenshotObserver.setFilterLevel.
 */
package com.zy.zxx.function.screenshot;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ScreenshotConfig {

    /**
     * Source retention means the check happens only at build time, so any string is still accepted
     * at runtime, and ScreenshotObserver's switch ignores values other than these two.
     */
    @StringDef({LEVEL_SCREENSHOT_FILTER.level_none,
            LEVEL_SCREENSHOT_FILTER.level_keywords})
    @Retention(RetentionPolicy.SOURCE)
    @interface LEVEL_SCREENSHOT_FILTER {
        /**
         * 不进行任何过滤，监听到内容变化后直接返回已经截屏
         */
        String level_none = "level_none";
        /**
         * 通过关键词过滤，只有含有截屏关键词的截屏才会成功
         */
        String level_keywords = "level_keywords";

    }

}
