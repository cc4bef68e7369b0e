/*
 * Public-field holder for playback options, including where the preview is placed.
 */
package com.alvivel.android.jsvideorecording.model;

public class PlaybackParam {
    public String uuid;
    public PreviewParam previewParam;
    public boolean removePreviewWhenStop;
    public boolean looping;
}
