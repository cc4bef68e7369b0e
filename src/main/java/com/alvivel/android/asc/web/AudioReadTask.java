/*
 * Runs the capture loop for AudioRecorder2. It allocates the shared buffer if needed, marks the
 * recorder as recording and starts the AudioRecord. It then keeps reading into the buffer until
 * recording is cleared, the record or buffer is released, or a read fails. Every exit path goes
 * through stopRecording.
 */
package com.alvivel.android.asc.web;

import java.util.Arrays;

/**
 * 录音读取线程
 */

public class AudioReadTask implements Runnable {

  public final AudioRecorder2 recorder;

  public AudioReadTask(AudioRecorder2 recorder) {
    this.recorder = recorder;
  }

  @Override
  public void run() {
    if (recorder.buffer == null) {
      recorder.buffer = new byte[AudioRecorder2.maxBufferSize];
    }
    // Set before startRecording so that stopRecording, after a failed start, is not skipped by its
    // recording guard.
    recorder.recording = true;

    try {
      recorder.audioRecord.startRecording();
    } catch (Exception e) {
      e.printStackTrace();
      recorder.stopRecording();
      return;
    }

    try {
      while (recorder.recording && null != recorder.audioRecord && null != recorder.buffer) {
        int lengthRead = recorder.audioRecord.read(recorder.buffer, 0, recorder.buffer.length);
        // A negative count is an error code; the buffer is zeroed so no stale audio remains, and
        // the loop ends.
        if (lengthRead < 0) {

          Arrays.fill(recorder.buffer, (byte) 0);
          break;
        } else if (lengthRead == 0) {
          Arrays.fill(recorder.buffer, (byte) 0);
        }
      }
      recorder.stopRecording();
    } catch (Exception e) {
      recorder.stopRecording();
    }
  }
}
