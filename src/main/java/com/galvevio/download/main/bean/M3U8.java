/*
 * Holds one playlist: its base URL and the ordered list of segments appended through addTs. When
 * no explicit file or directory name has been set, the naming getters derive one from url through
 * MD5Util.md5, so setUrl should be called before relying on them.
 */
package com.galvevio.download.main.bean;

import android.text.TextUtils;

import com.galvevio.download.util.MD5Util;

import java.util.ArrayList;
import java.util.List;

public class M3U8 {
    private String url;
    private String dirName;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private String baseUrl;
    private String fileName;

    private String tag;
    // 记录m3u8文件下载的所有ts视频信息
    private List<M3U8Ts> tsList = new ArrayList<>();

    public M3U8() {
    }

    public void addTs(M3U8Ts ts) {
        tsList.add(ts);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("baseUrl: " + baseUrl);

        for (M3U8Ts ts : tsList) {
            sb.append("\nts: " + ts);
        }

        return sb.toString();
    }

    /**
     * Returns the live list, not a copy, so a caller that adds or removes entries changes this
     * playlist.
     */
    public List<M3U8Ts> getTsList() {
        return tsList;
    }

    public String getFileName() {
        // A null or empty fileName falls back to the url-derived name plus ".m3u8"; an explicit
        // name is returned unchanged.
        return TextUtils.isEmpty(fileName) ? MD5Util.md5(url) + ".m3u8" : fileName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public String getDirName() {
        // Same fallback as getFileName but with no extension, so both derive from the same url
        // when neither name is set.
        return TextUtils.isEmpty(dirName) ? MD5Util.md5(url) : dirName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
