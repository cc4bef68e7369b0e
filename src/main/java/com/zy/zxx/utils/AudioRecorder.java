/*
 * Captures microphone audio into a raw PCM file on a background thread and, once stopped, turns
 * that file into a WAV file by writing a 44-byte RIFF/WAVE header followed by the PCM bytes. Calls
 * must come in order: initRecorder or initDefault, then startRecord, then stopRecord. stopRecord
 * stops the device, queues the conversion on the same executor and releases the AudioRecord, so
 * every new recording needs a fresh init. The recording task keeps looping while the shared status
 * field reads STATUS_START, so changing that field from the caller's thread is what ends it. An
 * optional listener gets each buffer as it is read and is told when recording ends and when the
 * WAV is written.
 */
package com.zy.zxx.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.zy.zxx.service.storage.file.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description: 录音
 */
public class AudioRecorder {

    /**
     * 音频录制实例
     */
    private AudioRecord recorder;

    /**
     * 录音的内存缓冲区的总大小
     */
    private int bufferSize = 0;

    /**
     * 录制状态
     */
    private volatile Status status = Status.STATUS_NO_READY;

    /**
     * 录制线程
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Set to a new path on every start and kept in a field rather than only passed to the task,
     * because the conversion task reads it again after stopRecord.
     */
    private String pcmPath;

    /**
     * Read by the conversion task queued from stopRecord, so it has to be set before stopRecord is
     * called.
     */
    private String wavPath;

    public void setWavPath(String wavPath) {
        this.wavPath = wavPath;
    }

    /**
     * 录音状态
     */
    public enum Status {
        /**
         * 未开始
         */
        STATUS_NO_READY,
        /**
         * 预备
         */
        STATUS_READY,
        /**
         * 录音
         */
        STATUS_START,
        /**
         * 暂停
         */
        STATUS_PAUSE,
        /**
         * 停止
         */
        STATUS_STOP
    }

    public AudioRecorder() {

    }

    /**
     * 创建录音对象
     *
     * @param audioSource    音频源
     * @param sampleRateInHz 采样率
     * @param channelConfig  通道数的配置
     * @param audioFormat    音频格式
     */
    public void initRecorder(int audioSource, int sampleRateInHz, int channelConfig, int audioFormat) {
        // 获得构建对象的最小缓冲区大小
        bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        // The minimum size is also the byte length of every read in recordToPcm, so each
        // onRecording callback receives at most bufferSize bytes.
        recorder = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSize);
        // This is the only place besides startRecord and stopRecord that moves status forward.
        // release puts it back to STATUS_NO_READY.
        status = Status.STATUS_READY;
    }

    /**
     * 使用默认参数创建录音对象：麦克风、16000Hz、单声道、16位PCM
     */
    public void initDefault() {
        // 16000 samples per second × 1 channel × 2 bytes gives 32000 bytes of PCM per second of
        // recording.
        initRecorder(MediaRecorder.AudioSource.MIC, 16000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        // release nulls recorder and resets status, so calling start again after stopRecord
        // without a new init fails here.
        if (status == Status.STATUS_NO_READY || recorder == null) {
            throw new IllegalStateException("录音尚未初始化,请检查是否禁止了录音权限~");
        }
        // Without this check a second call would queue a second loop reading from the same device.
        if (status == Status.STATUS_START) {
            throw new IllegalStateException("正在录音");
        }
        Log.d("AudioRecorder", "===startRecord===" + recorder.getState());
        //当AudioRecord对象的初始化状态为没有被初始化时调用startRecording方法会抛出IllegalStateException异常
        recorder.startRecording();

        // Must be set before the task is queued, or the loop in recordToPcm would find a different
        // status and exit without reading.
        status = Status.STATUS_START;
        pcmPath = FileUtil.newPcmPath();

        // 用线程池来执行录音任务
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread and returns only after status leaves STATUS_START.
                recordToPcm(pcmPath);
            }
        });
    }

    /**
     * 停止收音
     */
    public void stopRecord() {
        Log.d("AudioRecorder", "===stopRecord===");
        // A second stopRecord also fails here, because the first one ended in release, which
        // resets status to STATUS_NO_READY.
        if (status == Status.STATUS_NO_READY || status == Status.STATUS_READY) {
            throw new IllegalStateException("录音尚未开始");
        }
        //没初始化 调用该方法会抛出异常
        recorder.stop();
        // Changing status ends the loop in recordToPcm after its current read returns. That loop
        // then calls finishRecord and closes the PCM file.
        status = Status.STATUS_STOP;

        // Runs asynchronously, so the WAV may not exist yet when stopRecord returns.
        // finishPcmToWav on the listener marks completion.
        convertPcmToWav();

        release();
    }

    /**
     * 释放设备
     */
    public void release() {
        Log.d("AudioRecorder", "===release===");
        // The null check lets release be called repeatedly or before any init without failing.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        // 恢复状态为未开始
        status = Status.STATUS_NO_READY;
    }

    /**
     * 将pcm文件转化为wav文件
     */
    private void convertPcmToWav() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Passing true deletes the PCM file after a successful copy. On failure the
                // exception is thrown on the pool thread, not to the caller of stopRecord, and
                // finishPcmToWav is not called.
                if (!PcmToWav.pcmToWav(pcmPath, wavPath, true)) {
                    Log.e("AudioRecorder", "makePCMFileToWAVFile fail");
                    throw new IllegalStateException("makePCMFileToWAVFile fail");
                }
                if (listener != null) {
                    listener.finishPcmToWav();
                }
            }
        });
    }

    /**
     * 将录音数据写入文件
     */
    private void recordToPcm(String pcmPath) {
        // 存放录制音频的buffer
        byte[] buffer = new byte[bufferSize];
        AudioRecord record = recorder;
        // 文件输出流
        FileOutputStream os = null;
        try {
            File file = new File(pcmPath);
            // An old file at the same path is removed so the stream starts from an empty file.
            if (file.exists()) {
                // 如果存在,则先删除
                file.delete();
            }
            // 文件输出流
            os = new FileOutputStream(file);
        } catch (IllegalStateException e) {
            Log.e("AudioRecorder", e.getMessage());
            throw new IllegalStateException(e.getMessage());
        } catch (FileNotFoundException e2) {
            // If the file cannot be opened, os stays null. The loop still reads from the device
            // but discards the data and skips the listener.
            Log.e("AudioRecorder", e2.getMessage());
        }
        // 读取的音频数据大小
        int readSize = 0;
        // Exits only when another thread changes status, normally stopRecord.
        while (status == Status.STATUS_START) {
            readSize = record.read(buffer, 0, bufferSize);
            if (readSize > 0) {
                try {
                    if (os != null) {
                        os.write(buffer, 0, readSize);
                    } else {
                        // Skips the onRecording callback as well as the write.
                        continue;
                    }
                    if (listener != null) {
                        listener.onRecording(buffer, 0, readSize);
                    }
                } catch (IOException e) {
                    Log.e("AudioRecorder", e.getMessage());
                }
            }
        }
        // Called on the recording thread once the loop has ended, before the PCM stream is closed.
        if (listener != null) {
            listener.finishRecord();
        }
        // 关闭流
        try {
            if (os != null) {
                os.close();
            }
        } catch (IOException e) {
            Log.e("AudioRecorder", e.getMessage());
        }
    }

    /**
     * Read from pool threads during recording and conversion. If it is null, all callbacks are
     * skipped.
     */
    private RecordStreamListener listener;


    /**
     * 用于监听流式输出的接口---录音
     */
    public static class RecordStreamListener {
        /**
         * 录音中----byte[] 数据
         */
        public void onRecording(byte[] buffer, int offset, int length) {
        }

        /**
         * 录音完成
         */
        public void finishRecord() {
        }

        /**
         * 字节----wav
         */
        public void finishPcmToWav() {
        }
    }

    public void setRecordStreamListener(RecordStreamListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the fields of the canonical 44-byte PCM WAV header. toBytes writes the tags as one
     * ASCII byte per char and every number little-endian, in the offsets noted beside each write.
     */
    public static class WavHeader {

        /* RIFF Chunk */
        public final char[] riffTag = {'R', 'I', 'F', 'F'};
        /**
         * RIFF chunk size, which is the whole file length minus the 8 bytes of the tag and this
         * field.
         */
        public int dataSize;// ChunkSize
        public char[] waveTag = {'W', 'A', 'V', 'E'};

        /* 'fmt ' sub-chunk */
        public char[] fmtTag = {'f', 'm', 't', ' '};
        public int fmtSize;// Subchunk1Size
        public short audioFormat;// AudioFormat， PCM = 1
        public short channels;// NumChannels， Mono = 1, Stereo = 2
        public int sampleRate;// SampleRate, 8000, 11025, 22050
        public int byteRate;// ByteRate = SampleRate * NumChannels * BitsPerSample / 8
        public short blockAlign;// BlockAlign = NumChannels * BitsPerSample / 8
        public short bitsPerSample;// BitsPerSample 8/16

        /* 'data' sub-chunk */
        public char[] dataTag = {'d', 'a', 't', 'a'};
        public int dataLength;// Subchunk2Size

        public byte[] toBytes() throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            writeChars(out, riffTag);// 00~03
            writeInt(out, dataSize);// 04~07
            writeChars(out, waveTag);// 08~11
            writeChars(out, fmtTag);// 12~15
            writeInt(out, fmtSize);// 16~19
            writeShort(out, audioFormat);// 20~21
            writeShort(out, channels);// 22~23
            writeInt(out, sampleRate);// 24~27
            writeInt(out, byteRate);//28~31
            writeShort(out, blockAlign);//32~33
            writeShort(out, bitsPerSample);//34~35
            writeChars(out, dataTag);//36~39
            writeInt(out, dataLength);//40~43

            out.flush();
            byte[] r = out.toByteArray();
            out.close();
            return r;
        }

        private void writeShort(ByteArrayOutputStream out, int value) throws IOException {
            byte[] data = new byte[2];
            // value << 16 >> 24 isolates bits 8–15, and value << 24 >> 24 isolates bits 0–7. The
            // cast to byte drops any sign-extended bits. For example, 16 is written as {0x10,
            // 0x00}, low byte first.
            data[1] = (byte) (value << 16 >> 24);
            data[0] = (byte) (value << 24 >> 24);
            out.write(data);
        }

        /**
         * Writes four bytes, least significant first. For example, 44100 (0x0000AC44) becomes
         * {0x44, 0xAC, 0x00, 0x00}.
         */
        private void writeInt(ByteArrayOutputStream out, int value) throws IOException {
            byte[] data = new byte[4];
            data[3] = (byte) (value >> 24);
            data[2] = (byte) (value << 8 >> 24);
            data[1] = (byte) (value << 16 >> 24);
            data[0] = (byte) (value << 24 >> 24);
            out.write(data);
        }

        /**
         * ByteArrayOutputStream.write(int) keeps only the low 8 bits, so each ASCII tag char
         * becomes exactly one byte.
         */
        private void writeChars(ByteArrayOutputStream out, char[] value) {
            for (int i = 0; i < value.length; i++) {
                out.write(value[i]);
            }
        }
    }

    /**
     * pcm格式转wav
     */
    public static class PcmToWav {
        private static void closeQuietly(Closeable c) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    Log.e("PcmToWav", "close fail");
                }
            }
        }
        /**
         * Returns false if the PCM file is missing, the header does not come out at 44 bytes, or
         * any I/O step fails. Returns true only after the whole PCM body has been copied behind
         * the header.
         */
        public static boolean pcmToWav(String pcmPath, String wavPath, boolean deleteSource) {
            File pcmFile = new File(pcmPath);
            if (!pcmFile.exists()) {
                return false;
            }
            int totalAudioLen = (int) pcmFile.length();

            // dataSize is the PCM length plus 36: the 44-byte header minus the 8 bytes not counted
            // by ChunkSize. A 32000-byte PCM file gives dataSize 32036 and a 32044-byte WAV.
            WavHeader wavHeader = new WavHeader();
            /* RIFF Chunk */
            wavHeader.dataSize = totalAudioLen + 36;// ChunkSize = 36 + SubChunk2Size
            /* 'fmt ' sub-chunk */
            wavHeader.fmtSize = 16;
            wavHeader.bitsPerSample = 16;
            wavHeader.channels = 1;
            wavHeader.audioFormat = 1;
            wavHeader.sampleRate = 16000;
            // With these values, blockAlign = 1 × 16 / 8 = 2 bytes per frame, and byteRate = 2 ×
            // 16000 = 32000 bytes per second.
            wavHeader.blockAlign = (short) (wavHeader.channels * wavHeader.bitsPerSample / 8);
            wavHeader.byteRate = wavHeader.blockAlign * wavHeader.sampleRate;
            /* 'data' sub-chunk */
            wavHeader.dataLength = totalAudioLen;

            byte[] wavHeaderByte;
            try {
                wavHeaderByte = wavHeader.toBytes();
            } catch (IOException e1) {
                Log.e("PcmToWav", e1.getMessage());
                return false;
            }

            // 状态不正常
            if (wavHeaderByte.length != 44) {
                // 4 tags × 4 bytes + 5 ints × 4 + 4 shorts × 2 = 16 + 20 + 8 = 44, so any other
                // length means the header layout is broken.
                return false;
            }

            // 删除存在同名文件
            File wavFile = new File(wavPath);
            // Any existing file is removed first, so a longer older WAV cannot leave trailing
            // bytes behind.
            if (wavFile.exists()) {
                wavFile.delete();
            }

            OutputStream os = null;
            InputStream is = null;
            try {
                byte[] data = new byte[1024 * 4]; // Write buffer size 音频合成
                os = new BufferedOutputStream(new FileOutputStream(wavPath));

                // write wav file header
                os.write(wavHeaderByte, 0, wavHeaderByte.length);

                is = new BufferedInputStream(new FileInputStream(pcmFile));

                // 开始循环合成
                int size = is.read(data);
                // read returns -1 at end of file. Only the count actually read is written, so a
                // short final chunk is not padded.
                while (size != -1) {
                    os.write(data, 0, size);
                    size = is.read(data);
                }
                is.close();
                os.close();
            } catch (FileNotFoundException e) {
                Log.e("PcmToWav", e.getMessage());
                wavFile.delete();
                return false;
            } catch (IOException e) {
                Log.e("PcmToWav", e.getMessage());
                wavFile.delete();
                return false;
            } finally {
                closeQuietly(is);
                closeQuietly(os);
            }

            // Reached only when the copy succeeded, so the PCM file survives every failure path.
            if (deleteSource) {
                pcmFile.delete();
            }
            Log.i("PcmToWav", "makePCMFileToWAVFile  success!" + new SimpleDateFormat("yyyy-MM-dd hh:mm").format(new Date()));
            return true;
        }
    }
}
