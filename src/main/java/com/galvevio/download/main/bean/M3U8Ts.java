/*
 * Describes one media segment of a playlist by its name, source url and duration, set through
 * chaining setters, with a file name derived from url when none is given.
 */
package com.galvevio.download.main.bean;

import android.text.TextUtils;

import com.galvevio.download.util.MD5Util;

public class M3U8Ts {
    private String name; // ts视频片段名称
    private long size;
    private String url; // url
    private float duration; // ts视频长度
    private String fileName;

    public String getName() {
        return name;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * Each setter returns this, so a segment can be built in one expression before being passed to
     * addTs.
     */
    public M3U8Ts setName(String name) {
        this.name = name;
        return this;
    }

    public M3U8Ts setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    public M3U8Ts setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getFileName() {
        // A null or empty fileName gives the url-derived name plus ".ts".
        return TextUtils.isEmpty(fileName) ? MD5Util.md5(url) + ".ts" : fileName;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        // For example, name "seg1" with duration 10 prints "seg1 (10.0sec)".
        return name + " (" + duration + "sec)";
    }
}
