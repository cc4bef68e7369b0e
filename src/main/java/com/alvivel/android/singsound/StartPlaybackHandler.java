/*
 * Handles the JS call singsoundStartPlayback. It plays a recording chosen by the optional recordId
 * in the JSON data or, failing that, whatever the engine's no-argument playback plays. Completion
 * is reported later through EngineListener.onPlayCompeleted.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.frameworkbase.jsbridge.JsHandler;

import java.io.File;

import org.json.JSONObject;

// 开始回放录音函数
public class StartPlaybackHandler implements JsHandler {

    public final SingSoundPlugin plugin;

    public StartPlaybackHandler(SingSoundPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        if(plugin.debugEnabled)Log.e(plugin.tag, "singsoundStartPlayback : " + data);
        if (plugin.engine == null) return;
        try {
            // Missing data, a missing or empty recordId, or no matching file all fall through to
            // the no-argument playback. A recordId that is not a String throws instead, and
            // nothing plays.
            if (data != null && data.length() > 0) {
                JSONObject json = new JSONObject(data);
                String recordId = (String) json.opt("recordId");
                if (recordId != null && recordId.length() > 0) {
                    String wavName = findWavName(recordId);
                    if (wavName != null && wavName.length() > 0) {
                        plugin.engine.playback(wavName);
                        // Returns so the fallback below does not also play.
                        return;
                    }
                }
            }
            plugin.engine.playback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 在录音目录中查找文件名包含recordId的录音文件，找不到返回空字符串
    private String findWavName(String recordId) {
        // The first listed name containing recordId wins, e.g. recordId abc with files x.wav and
        // abc1.wav gives abc1.wav. File.list order is unspecified, so with several matches the
        // choice is not fixed.
        String wavName = "";
        if (plugin.engine != null) {
            File latestDir = new File(plugin.engine.getWavPath());
            if (latestDir.exists()) {
                String[] wavs = latestDir.list();
                // list returns null when the path is not a readable directory; that case also
                // yields the empty string.
                if (wavs != null && wavs.length > 0) {
                    for (String wav : wavs) {
                        if (wav.contains(recordId)) {
                            wavName = wav;
                            break;
                        }
                    }
                }
            }
        }
        return wavName;
    }
}
