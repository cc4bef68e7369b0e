/*
 * Handles speechUploadFile. It reads uploadUrl from the JSON in data, checks that the recorded PCM
 * file at engine.pcmFilePath exists and is non-empty, wraps that raw audio in a 44-byte WAV header
 * in a new file under engine.cacheDir, then uploads the WAV with ASCHelper.uploadFileAsync. Every
 * outcome reaches JS through the one BridgeCallback as JSON holding errorCode and errorMessage.
 * The early checks reply synchronously; later outcomes reply from the Rx observers.
 * UploadCompleteObserver writes the final code into the same resultMap.
 */
package com.alvivel.android.speechsdk;

import android.util.Log;

import com.alvivel.android.asc.api.ASCHelper;
import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class UploadFileHandler implements BridgeHandler {
    public final SpeechEngine engine;

    public UploadFileHandler(SpeechEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handle(String data, final BridgeCallback callback) {
        if (engine.debug) {
            Log.e(engine.tag, "speechUploadFile: " + data + " pcmFilePath: " + engine.pcmFilePath);
        }
        // One map travels through every stage, so the final reply is whatever the last stage wrote
        // into it.
        final HashMap<String, Object> resultMap = new HashMap<>();
        Map params = null;
        // Malformed JSON is caught and leaves params null, so it is reported with the same -101001
        // code and message as a missing URL.
        try {
            params = engine.getGson().fromJson(data, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (params == null) {
            resultMap.put("errorCode", -101001);
            resultMap.put("errorMessage", "uploadUrl is empty");
            callback.onCallBack(engine.getGson().toJson(resultMap));
            return;
        }
        String uploadUrl = null;
        // The cast is inside the try because a non-string value fails the cast; that value stays
        // null and is reported as an empty URL.
        try {
            uploadUrl = (String) params.get("uploadUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uploadUrl == null || uploadUrl.length() <= 0) {
            resultMap.put("errorCode", -101001);
            resultMap.put("errorMessage", "uploadUrl is empty");
            callback.onCallBack(engine.getGson().toJson(resultMap));
            return;
        }
        File pcmFile = null;
        if (engine.pcmFilePath != null) {
            pcmFile = new File(engine.pcmFilePath);
        }
        if (engine.debug) {
            Log.e(engine.tag, "speechUploadFile: pcmFile.length: " + (pcmFile == null ? 0 : pcmFile.length()));
        }
        // A zero-length file is rejected too, so a session that recorded nothing ends here with
        // -101002 before any encoding starts.
        if (pcmFile == null || !pcmFile.exists() || pcmFile.length() <= 0) {
            resultMap.put("errorCode", -101002);
            resultMap.put("errorMessage", "audio file does not exist");
            callback.onCallBack(engine.getGson().toJson(resultMap));
            return;
        }
        // Final copy so the anonymous observer below can use the URL.
        final String url = uploadUrl;
        Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                if (engine.debug) {
                    Log.e(engine.tag, "encodePCMAsWav");
                }

                // pcmFilePath is read again when the callable runs, not taken from the pcmFile
                // checked above.
                String pcmFilePath = engine.pcmFilePath;
                // Named by the current time in milliseconds so successive uploads do not overwrite
                // each other's WAV files.
                String wavFilePath = new File(engine.cacheDir, System.currentTimeMillis() + ".wav").getAbsolutePath();

                File outputFile = new File(wavFilePath);
                // A failure to create the file is only printed; opening the FileOutputStream below
                // tries to create it again.
                try {
                    if (!outputFile.exists()) {
                        outputFile.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                BufferedOutputStream out;
                // If the stream cannot be opened, the path is still returned; onSuccess then finds
                // the file missing or empty and replies -101002.
                try {
                    out = new BufferedOutputStream(new FileOutputStream(outputFile));
                } catch (Exception e) {
                    e.printStackTrace();
                    return wavFilePath;
                }

                // PCM mime specs
                final int channels = 1;
                final int bitsPerSample = 16;
                // The header values are fixed, so the PCM must be 16000 Hz, mono, 16-bit
                // little-endian samples for the WAV to describe it correctly.
                final int samples = 16000;
                //write wav header
                File inputFile = new File(pcmFilePath);
                long inputFileLength = inputFile.length();
                byte[] buf = new byte[1024];
                // RIFF size is the whole file minus the 8-byte RIFF tag and size: 32000 bytes of
                // PCM give 32000 + 44 - 8 = 32036.
                long wavFileSize = inputFileLength + 44 - 8;
                byte[] wavFileHeader = new byte[44];
                // Computed in bits per second, 16 * 1 * 16000 = 256000; the header fields below
                // divide by 8 to store 32000 bytes per second.
                long byteRate = (long) bitsPerSample * channels * samples;
                // Canonical WAV header: multi-byte fields are little-endian, so each is stored
                // lowest byte first.
                wavFileHeader[0] = 'R';
                wavFileHeader[1] = 'I';
                wavFileHeader[2] = 'F';
                wavFileHeader[3] = 'F';
                // For 32036 (0x7D24), bytes 4 to 7 become 0x24, 0x7D, 0, 0; only the low 32 bits
                // of any size are kept.
                wavFileHeader[4] = (byte) (wavFileSize & 255L);
                wavFileHeader[5] = (byte) (wavFileSize >> 8 & 255L);
                wavFileHeader[6] = (byte) (wavFileSize >> 16 & 255L);
                wavFileHeader[7] = (byte) (wavFileSize >> 24 & 255L);
                wavFileHeader[8] = 'W';
                wavFileHeader[9] = 'A';
                wavFileHeader[10] = 'V';
                wavFileHeader[11] = 'E';
                wavFileHeader[12] = 'f';
                wavFileHeader[13] = 'm';
                wavFileHeader[14] = 't';
                wavFileHeader[15] = ' ';
                // fmt chunk length 16 followed by audio format 1, which marks uncompressed integer
                // PCM.
                wavFileHeader[16] = 16;
                wavFileHeader[17] = 0;
                wavFileHeader[18] = 0;
                wavFileHeader[19] = 0;
                wavFileHeader[20] = 1;
                wavFileHeader[21] = 0;
                wavFileHeader[22] = (byte) channels;
                wavFileHeader[23] = 0;
                wavFileHeader[24] = (byte) (samples & 255);
                wavFileHeader[25] = (byte) (samples >> 8 & 255);
                wavFileHeader[26] = (byte) (samples >> 16 & 255);
                wavFileHeader[27] = (byte) (samples >> 24 & 255);
                wavFileHeader[28] = (byte) (byteRate / 8L & 255);
                wavFileHeader[29] = (byte) (byteRate / 8L >> 8 & 255L);
                wavFileHeader[30] = (byte) (byteRate / 8L >> 16 & 255L);
                wavFileHeader[31] = (byte) (byteRate / 8L >> 24 & 255L);
                // Block align: 1 channel * 16 bits / 8 = 2 bytes per sample frame.
                wavFileHeader[32] = (byte) (channels * bitsPerSample / 8);
                wavFileHeader[33] = 0;
                wavFileHeader[34] = bitsPerSample;
                wavFileHeader[35] = 0;
                wavFileHeader[36] = 'd';
                wavFileHeader[37] = 'a';
                wavFileHeader[38] = 't';
                wavFileHeader[39] = 'a';
                // The data chunk length equals the PCM byte count, because the audio is copied
                // through unchanged.
                wavFileHeader[40] = (byte) (inputFileLength & 255L);
                wavFileHeader[41] = (byte) (inputFileLength >> 8 & 255L);
                wavFileHeader[42] = (byte) (inputFileLength >> 16 & 255L);
                wavFileHeader[43] = (byte) (inputFileLength >> 24 & 255L);

                FileInputStream in = null;
                try {
                    // The header goes first, then the PCM is copied after it in 1024-byte chunks
                    // until read returns -1.
                    out.write(wavFileHeader, 0, 44);

                    in = new FileInputStream(inputFile);
                    int read;
                    while ((read = in.read(buf)) > 0) {
                        out.write(buf, 0, read);
                    }
                    out.flush();
                } catch (Throwable tr) {
                    // Copy errors close and remove the incomplete WAV file and are rethrown, so
                    // onError replies instead of a truncated file being uploaded.
                    tr.printStackTrace();
                    try {
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    outputFile.delete();
                    throw new IOException(tr);
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Flush and close are separate so that a failing flush still lets close run and
                // release the file.
                try {
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return wavFilePath;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull String wavFilePath) {
                        if (engine.debug) {
                            Log.e(engine.tag, "encodePCMAsWav Success: wavFilePath: " + wavFilePath);
                        }
                        File wavFile = new File(wavFilePath);
                        if (engine.debug) {
                            Log.e(engine.tag, "speechUploadFile: wavFile.length: " + wavFile.length());
                        }
                        if (!wavFile.exists() || wavFile.length() <= 0) {
                            resultMap.put("errorCode", -101002);
                            resultMap.put("errorMessage", "encoded audio file does not exist");
                            callback.onCallBack(engine.getGson().toJson(resultMap));
                            return;
                        }
                        // The upload is sent as audio/wav, and its outcome goes to
                        // UploadCompleteObserver, which holds the same resultMap and callback and
                        // sends the single final reply.
                        ASCHelper.uploadFileAsync(url, wavFilePath, "audio/wav")
                                .retry(2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new UploadCompleteObserver(engine, resultMap, wavFilePath, callback));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (engine.debug) {
                            Log.e(engine.tag, "encodePCMAsWav Fail");
                        }
                        e.printStackTrace();
                        resultMap.put("errorCode", -101006);
                        resultMap.put("errorMessage", e.getMessage());
                        callback.onCallBack(engine.getGson().toJson(resultMap));
                    }
                });
    }
}
