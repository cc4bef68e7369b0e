/*
 * Stand-in for the vendor engine's per-customer room settings (com.baijiayun.livecore, not served).
 */
package com.baijiayun.livecore.models;

public class LPPartnerConfig {
    public boolean support720p;
    public boolean liveEnableUseHandWritingBoard;
    public int liveDisableGrantStudentBrush;
    public int liveHideStudentCamera;
    public int enableLiveQuestionAnswer = 1;
    public boolean enableHideOtherStudentVideo;
    public boolean enableMusicMode;
    public int PPTAnimationDisable;
    /** The small class's video size; null for the default. */
    public Resolution smallCourseResolution;

    public static class Resolution {
        public int width;
        public int height;
    }
}
