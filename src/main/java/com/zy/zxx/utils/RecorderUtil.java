/*
 * Records microphone audio as AAC in an MPEG-4 file at a fixed path, creating a new MediaRecorder
 * on each start call. Calls are meant to alternate start then stop. stop measures the elapsed time
 * that getDurationSeconds reports and always releases the recorder. When the path is null, both
 * start and stop do nothing.
 */
package com.zy.zxx.utils;

import android.media.MediaRecorder;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecorderUtil {

    public static ChangeQuickRedirect redirect;

    private String outputPath = null;
    private MediaRecorder recorder = null;
    private boolean recording;
    private long startTime;
    private long durationMillis;

    public RecorderUtil(String outputPath) {
        this.outputPath = outputPath;
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 10482, new Class[0], void.class).isSupported) {
            return;
        }
        if (outputPath == null) {
            return;
        }
        // Starting again while recording releases the old recorder without stopping it, then opens
        // a new one on the same file.
        if (recording) {
            recorder.release();
            recorder = null;
        }
        recorder = new MediaRecorder();
        // MediaRecorder needs the audio source set before the output format, and the output file
        // and encoder after it; any other order throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(outputPath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        // The clock starts before prepare, so time spent preparing counts toward the duration.
        startTime = System.currentTimeMillis();
        try {
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (Exception e) {
            Log.e("RecorderUtil", "prepare() failed");
            // After a failed prepare or start, recording stays false and recorder is null.
            recorder.release();
            recorder = null;
        }
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 10483, new Class[0], void.class).isSupported) {
            return;
        }
        if (outputPath == null) {
            return;
        }
        // Example: a stop 1500 ms after start gives durationMillis 1500, so stop() runs and
        // getDurationSeconds returns 1; at 700 ms stop() is skipped and the recorder is only
        // released.
        durationMillis = System.currentTimeMillis() - startTime;
        try {
            // very short recordings are released without calling stop()
            if (durationMillis > 1000) {
                recorder.stop();
            }
            recorder.release();
            recorder = null;
            recording = false;
        } catch (Exception e) {
            Log.e("RecorderUtil", "release() failed");
        } finally {
            // If stop or release threw, the recorder is released here, and the recording flag is
            // cleared either way.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            recording = false;
        }
    }

    public MediaRecorder getRecorder() {
        return recorder;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public long getDurationSeconds() {
        // Integer division truncates, so 2999 ms reports 2 seconds.
        return durationMillis / 1000;
    }
}
