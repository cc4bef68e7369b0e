/*
 * Parses a remote HLS playlist into an M3U8 object holding one M3U8Ts per segment with its
 * duration, and writes a local playlist listing those segments. M3U8DownloadTasks calls parse
 * before downloading and writeM3u8 after the last segment.
 */
package com.galvevio.download.util;

import android.text.TextUtils;

import com.galvevio.download.db.entity.TaskEntity;
import com.galvevio.download.main.bean.M3U8;
import com.galvevio.download.main.bean.M3U8Ts;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;

public class M3U8Util {

    static String extInfPrefix = "#EXTINF:";

    public static boolean isM3u8Task(TaskEntity entity) {
        boolean isM3u8Url = isM3u8Url(entity.getUrl());
        // Either a URL ending in .m3u8 or the file type "m3u8" marks an entity as a playlist task.
        boolean isM3u8Type = TextUtils.isEmpty(entity.getFileType()) ?
                false : entity.getFileType().equals("m3u8");
        return isM3u8Url || isM3u8Type;
    }


    public static boolean isM3u8Url(String url) {
        return !TextUtils.isEmpty(url) ? url.endsWith(".m3u8") : false;
    }

    public static M3U8 parse(String url) throws IOException {
        // Only http and https URLs are accepted; anything else throws IOException, which the
        // caller catches.
        if (isHttpUrl(url)) {
            return parseRemote(url);
        } else {
            throw new IOException("M3U8 file 必须为url形式");
        }
    }

    static boolean isHttpUrl(String url) {
        return url.startsWith("http:") || url.startsWith("https:");
    }

    public static File writeM3u8(File folder, String fileName, M3U8 m3U8) throws IOException {
        return writeM3u8(folder, fileName, m3U8, null);
    }

    public static File writeM3u8(File folder, String fileName, M3U8 m3U8, String ext) throws IOException {
        File file = new File(folder, fileName);
        // The false flag makes the writer overwrite an existing file.
        BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
        writer.write("#EXTM3U\n");
        writer.write("#EXT-X-VERSION:3\n");
        writer.write("#EXT-X-MEDIA-SEQUENCE:0\n");
        // The header values are fixed and do not come from the parsed playlist.
        writer.write("#EXT-X-TARGETDURATION:13\n");//编码分段后的时长
        List<M3U8Ts> list = m3U8.getTsList();
        for (M3U8Ts ts : list) {
            if (ext != null) {
                //非必须项,视频解码密匙
                writer.write("#EXT-X-KEY:METHOD=AES-128,URI=\"" + ext + "\"\n");
            }
            writer.write(extInfPrefix + ts.getDuration() + ",\n");
            writer.write(ts.getFileName());
            writer.newLine();
        }
        writer.write("#EXT-X-ENDLIST");
        writer.flush();
        writer.close();
        return file;
    }

    static M3U8 parseRemote(String url) throws IOException {
        String baseUrl = url.substring(0, url.lastIndexOf("/") + 1).trim();
        String md5name = MD5Util.md5(url.trim());
        M3U8 m3U8 = new M3U8();
        m3U8.setBaseUrl(baseUrl);
        m3U8.setUrl(url);
        m3U8.setFileName(md5name);
        BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream()));
        try {
            String str = null;
            float seconds = 0;
            while ((str = reader.readLine()) != null) {
                // Only an EXTINF line ending exactly in a comma is read; "#EXTINF:9.97," gives
                // 9.97, while "#EXTINF:10.0,title" leaves seconds unchanged.
                if (str.startsWith("#")) {
                    /*获取ts时长*/
                    if (str.startsWith(extInfPrefix)) {
                        String info = str.substring(extInfPrefix.length(), str.length());
                        if (info.endsWith(",")) {
                            seconds = Float.parseFloat(info.substring(0, info.length() - 1));
                        }
                    }
                    continue;
                }
                if (str.endsWith(".m3u8")) {
                    return parseRemote(baseUrl + str);
                }
                // The segment gets its full URL as name and the relative line as url; seconds is
                // reset so the next segment does not inherit this duration.
                String name = str.trim();
                String tsUrl = baseUrl + name;
                M3U8Ts ts = new M3U8Ts();
                m3U8.addTs(ts.setName(tsUrl).setUrl(name).setDuration(seconds));
                seconds = 0;
            }
            return m3U8;
        } finally {
            reader.close();
        }
    }
}
