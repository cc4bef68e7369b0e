/*
 * Holds 16-bit mono PCM capture state that it shares with AudioReadTask, which reads into the
 * volatile buffer while recording is true. stopRecording stops and frees the AudioRecord and
 * clears that state. The constructor falls back from 16000 Hz to 44100 Hz when the device rejects
 * 16000, then sizes the buffers. calculateVolume turns one buffer into a level from 0 to 1.
 */
package com.alvivel.android.asc.web;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class AudioRecorder2 {

  public final String tag = AudioRecorder2.class.getSimpleName();

  public volatile boolean recording = false;
  public AudioRecord audioRecord;
  public Thread recordingThread;
  public volatile byte[] buffer;

  // 录音采集音频采样率
  public int sampleRate = 16000;
  // 录音采集声道参数
  public int channelConfig = AudioFormat.CHANNEL_IN_MONO;
  // 录音采集格式
  public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
  /**
   * Twice the platform minimum for the chosen format, in bytes.
   */
  public int bufferSize;
  // 音频通道数量
  public int channelCount = 1;
  // 一次采集采样深度，位
  public int bitsPerSample = 16;

  /**
   * Static, so the cap lowered by computeBufferSize also applies to every later instance.
   */
  public static int maxBufferSize = 1024;

  public AudioRecorder2() {
    if (!isSampleRateSupported()) {
      sampleRate = 44100;
    }

    computeBufferSize();
  }

  public void computeBufferSize() {
    bufferSize = 2 * AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
    if (bufferSize <= 0) {
      // Fallback when the platform returns an error or zero: 0.2 s of audio, for example 16000 ×
      // 0.2 × 1 × 16 / 8 = 6400 bytes.
      bufferSize = (int) (sampleRate * 0.2f * channelCount * bitsPerSample / 8.0f);
    }

    int half = bufferSize / 2;
    // Caps the per-read size at half the buffer. With bufferSize 6400 the cap stays 1024, while
    // with 512 it drops to 256.
    maxBufferSize = maxBufferSize <= half ? maxBufferSize : half;
  }

  public boolean isSampleRateSupported() {
    boolean supported = false;
    try {
      AudioRecord testRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
          audioFormat, AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat));
      // A rate counts as supported only when the test instance reaches STATE_INITIALIZED; a
      // rejected argument counts as unsupported.
      if (AudioRecord.STATE_INITIALIZED == testRecorder.getState()) {
        supported = true;
      }
      testRecorder.release();
    } catch (IllegalArgumentException ignore) {
    }
    return supported;
  }

  /**
   * 停止录音
   */
  public void stopRecording() {
    // The guard makes repeated calls, from the read thread or elsewhere, return early after the
    // first.
    if (!recording) { return;}
    recording = false;

    try {
      audioRecord.stop();
    } catch (Exception ignore) { }

    try {
      audioRecord.release();
    } catch (Exception ignore) { }

    audioRecord = null;
    buffer = null;
    recordingThread = null;

  }

  /**
   * 计算当前一段buffer内的音频数据分贝值
   *
   * @param buffer 待计算的buffer
   * @return 音频数据分贝值，取值0-1
   */
  public static float calculateVolume(byte[] buffer) {
    if (buffer == null || buffer.length == 0) { return 0; }

    // Each two bytes form one sample in native byte order, and an odd trailing byte is ignored.
    short[] samples = new short[buffer.length / 2];
    ByteBuffer.wrap(buffer).order(ByteOrder.nativeOrder()).asShortBuffer().get(samples);

    short median = 0;
    if (samples.length != 0) {
      short[] buf = Arrays.copyOf(samples, samples.length);
      Arrays.sort(buf);
      // For an even count the upper middle element is taken, so sorted [-5, 0, 3, 9] gives 3.
      median = buf[buf.length / 2];
    }

    float variance = 0;
    for (int j = 0; j < samples.length; j++) {
      variance +=
          (((float) samples[j] - (float) median) * ((float) samples[j] - (float) median))
              / samples.length;
    }

    double stdDeviation = Math.sqrt(variance);
    // The spread around the median is scaled to full range and multiplied by 10. A standard
    // deviation of 1638 gives 1638 / 32767 × 10 ≈ 0.50, and a constant signal gives 0.
    float decibel = (float) (stdDeviation / (double) Short.MAX_VALUE) * 10.0f;

    if (decibel > 1.0f) {
      decibel = 1.0f;
    } else if (decibel < 0.0f) {
      decibel = 0.0f;
    }
    // 小数点后面保留2位小数
    BigDecimal b = new BigDecimal(decibel);
    // Rounds half up to two places, so 0.4999 becomes 0.50.
    decibel = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

    return decibel;
  }
}
