/*
 * Body of the recording thread. After an optional delay it starts AudioRecord, copies every chunk
 * it reads into the recorder's output stream, and posts start, PCM, level and progress callbacks
 * to the main thread. The loop runs until recording is cleared, a read fails or the duration's
 * byte budget is used up. It then ends through stopWithError and closes the stream.
 */
package com.alvivel.android.recording;

import android.util.Log;
import android.util.Pair;

import com.alvivel.android.asc.api.ASCHelper;

import java.io.IOException;
import java.util.Arrays;

public class RecordingTask implements Runnable {

    public final int sleepMillis;
    public final int durationMillis;
    public final AudioRecorder2 recorder;

    public RecordingTask(AudioRecorder2 audioRecorder, int sleepMillis, int durationMillis) {
        this.recorder = audioRecorder;
        this.sleepMillis = sleepMillis;
        this.durationMillis = durationMillis;
    }

    @Override
    public void run() {
        if (sleepMillis > 0) {
            try {
                Thread.sleep(sleepMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Reads request AudioRecorder2.bufferSize bytes, which initBufferSize keeps at or below
        // half of bufferBytes, so each read fits in this buffer.
        byte buffer[] = new byte[recorder.bufferBytes];

        long readCount = 0;

        // Bytes for the requested duration; the leading 1L keeps the product in long arithmetic.
        // For 10000 ms at 16000 Hz, mono, 16-bit: 10000*16000/1000 = 160000 samples, then *1*16/8
        // = 320000 bytes.
        long maxBytes = 1L
                * durationMillis
                * recorder.sampleRate
                / 1000
                * recorder.channelCount
                * recorder.bitsPerSample
                / 8;

        // Set before starting so that a failure below reaches the listener; stopWithError returns
        // silently when recording is false.
        recorder.recording = true;

        // 正式通知监听器录音开始
        if (recorder.listener != null) {
            recorder.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    recorder.listener.onStart();
                }
            });
        }

        try {
            recorder.audioRecord.startRecording();
        } catch (Exception ex) {
            ex.printStackTrace();
            recorder.stopWithError(ex);
            return;
        }

        try {
            while (recorder.recording) {
                if (recorder.audioRecord == null) continue;

                int bytesRead = recorder.audioRecord.read(buffer, 0, AudioRecorder2.bufferSize);

                // A negative value is an AudioRecord error code; breaking here ends the recording
                // as finished, not failed.
                if (bytesRead < 0) {
                    break;
                } else if (bytesRead == 0) {
                    continue;
                }

                // 把接收到的bytes写入文件
                recorder.outputStream.write(buffer, 0, bytesRead);

                // 对接收到的byte通知监听器进行处理
                readCount += bytesRead;

                // Levels and progress are computed only when a listener exists and wants at least
                // one kind of report.
                if (recorder.listener != null &&
                        (recorder.reportPcm || recorder.reportProgress || recorder.reportLevel)) {

                    byte[] chunk = Arrays.copyOf(buffer, bytesRead);
                    Pair<Float, Float> levels = null;
                    if (recorder.reportLevel) {
                        if (recorder.bitsPerSample == 16) {
                            levels = ASCHelper.computeShortLevels(chunk);
                        } else {
                            levels = ASCHelper.computeByteLevels(chunk);
                        }
                    }

                    // Halfway through the example budget, 160000 / 320000 gives 0.5; the posted
                    // value is capped at 1.
                    float progress = recorder.reportProgress ?
                            readCount * 1.0f / maxBytes : 0f;

                    // Copies the values into effectively final locals for use in the anonymous
                    // Runnable.
                    Pair<Float, Float> finalLevels = levels;
                    float progressValue = progress;
                    recorder.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (recorder.reportPcm) {
                                if (recorder.listener instanceof AudioRecorder2.PcmRecordListener) {
                                    ((AudioRecorder2.PcmRecordListener) recorder.listener)
                                            .onPcmData(chunk, 0, bytesRead);
                                }
                            }
                            if (recorder.reportLevel) {
                                recorder.listener.onLevel(finalLevels.first, finalLevels.second);
                            }
                            if (recorder.reportProgress) {
                                recorder.listener.onProgress(
                                        progressValue > 1f ? 1f : progressValue);
                            }
                        }
                    });
                }

                if (readCount >= maxBytes) {
                    Log.e(recorder.tag, "Reached maximum bytes should recorded");
                    break;
                }
            }

            // Normal end: onFinish is posted unless recording was already false, in which case
            // stopWithError only stops and releases AudioRecord again.
            recorder.stopWithError(null);
        } catch (Exception ex) {
            ex.printStackTrace();
            recorder.stopWithError(ex);
        }

        // Runs on every exit path except a failed startRecording, which returns early.
        if (recorder.outputStream != null) {
            try {
                recorder.outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                recorder.outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
