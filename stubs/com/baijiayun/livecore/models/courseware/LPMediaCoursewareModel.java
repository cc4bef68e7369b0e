/*
 * Stand-in for the vendor engine's media courseware (com.baijiayun.livecore, not served): an audio
 * or video file of the room's courseware, played by its file id.
 */
package com.baijiayun.livecore.models.courseware;

public class LPMediaCoursewareModel {
    public String name;
    public VideoInfo videoInfo = new VideoInfo();

    public static class VideoInfo {
        public String fid;
    }
}
