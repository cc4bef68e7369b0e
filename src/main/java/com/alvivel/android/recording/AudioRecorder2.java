/*
 * Records raw PCM audio from AudioRecord into an output stream and reports to a listener on the
 * main thread. The constructor checks the format and sizes the read buffer. RecordingTask runs the
 * capture loop, PermissionChecker watches for an empty file, and stopWithError ends a session and
 * notifies the listener once.
 */
package com.alvivel.android.recording;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alvivel.android.asc.api.ASCHelper;

import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder2 {

    public final String tag = AudioRecorder2.class.getSimpleName();
    /**
     * Volatile because the recording thread polls it while other threads clear it.
     */
    public volatile boolean recording = false;

    public int sampleRate;
    public int channelConfig;
    public int channelCount = 2;
    public int audioFormat;
    public int bitsPerSample = 16;
    public int bufferBytes;
    public Thread recordingThread;
    public int elapsedMillis = 0;
    public boolean fileChecked = false;
    public RecordListener listener;
    public FileOutputStream outputStream;
    /**
     * Static, so every recorder shares it; initBufferSize only ever lowers it and never raises it
     * again.
     */
    public static int bufferSize = 1024;
    public AudioRecord audioRecord;
    public String filePath = null;

    /* 默认定期上报进度事件，包括两类进度：录音进度（按时间）和音量进度（按分贝）*/
    public boolean reportProgress = true;
    public boolean reportLevel = true;
    /* 默认不上报 PCM 数据，防止占用资源，若需要请手动开启 */
    public boolean reportPcm = false;

    /**
     * 停止录音并通知监听器
     */

    public void stopWithError(final Throwable error) {
        try {
            // Stop and release are each guarded, so repeated calls or a failed start do not throw.
            audioRecord.stop();
        } catch (Exception ex) {
            Log.d(tag, "Exception might be occurred when multiple call to tryStopMediaRecorder, no action needed");
            ex.printStackTrace();
        }

        try {
            audioRecord.release();
        } catch (Exception ex) {
            Log.d(tag, "Exception might be occurred when multiple call to tryStopMediaRecorder, no action needed");
            ex.printStackTrace();
        }

        // This recording gate ensures the listener hears onFinish or onError at most once per
        // session.
        if (!recording) return;
        recording = false;

        if (listener == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onFinish(filePath);
                } else {
                    listener.onError(error);
                }
            }
        });
    }

    /**
     * 初始化 BufferSize
     */
    public void initBufferSize() {
        // Twice the platform minimum. getMinBufferSize returns a negative error code for
        // unsupported settings, which triggers the fallback. At 16000 Hz, mono, 16-bit the
        // fallback is 0.2*16000*1*16/8 = 6400 bytes, and bufferSize stays 1024 since 1024 < 3200.
        bufferBytes = 2 * AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        if (bufferBytes <= 0) {
            // Fall back to a 0.2 second buffer when getMinBufferSize reports an error
            bufferBytes = (int) (0.2f * sampleRate * channelCount * bitsPerSample / 8);
        }
        bufferSize = bufferSize > bufferBytes / 2 ? bufferBytes / 2 : bufferSize;
    }

    /**
     * 构造函数，传入指定参数
     */
    public AudioRecorder2(int sampleRate,
                         int bitsPerSample,
                         int channelCount) {

        if (bitsPerSample != 8 && bitsPerSample != 16) {
            throw new IllegalArgumentException(
                    "Currently only 8 Bit or 16 Bit sample size is supported!");
        }

        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;

        this.channelCount = channelCount;
        // The channel config and the encoding are both derived through ASCHelper from the counts
        // given.
        this.channelConfig = ASCHelper.getChannelConfig(channelCount);

        this.audioFormat = ASCHelper.getEncoding(this.bitsPerSample);
        initBufferSize();
    }

    /**
     * Records into filePath on a thread of its own, for at most durationMillis. A microphone that
     * does not initialize is reported through InitErrorReporter; PermissionChecker stops with an
     * error when nothing has been written after 300 ms.
     */
    public void startRecording(int durationMillis) {
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferBytes);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            runOnMainThread(new InitErrorReporter(this));
            return;
        }
        try {
            outputStream = new FileOutputStream(filePath);
        } catch (IOException e) {
            recording = true;
            stopWithError(e);
            return;
        }
        audioRecord.setRecordPositionUpdateListener(new PermissionChecker(this));
        audioRecord.setPositionNotificationPeriod(sampleRate / 10);
        recordingThread = new Thread(new RecordingTask(this, 0, durationMillis));
        recordingThread.start();
    }

    /**
     * 把任务切到主线程
     */
    public void runOnMainThread(Runnable runnable) {
        // Creates a new Handler per call, bound to the main looper, so every listener callback
        // runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface RecordListener {
        void onStart();

        void onProgress(float progress);

        void onLevel(float first, float second);

        void onFinish(String filePath);

        void onError(Throwable error);
    }

    /**
     * onPcmData reaches this listener only when reportPcm is true, which it is not by default.
     */
    public interface PcmRecordListener extends RecordListener {
        void onPcmData(byte[] pcmData, int offset, int length);
    }
}
