/*
 * Detects a denied record permission from AudioRecord's periodic callbacks. Once about 300 ms of
 * notifications have passed, it flushes the output stream. If the file at the recorder's path is
 * still missing or empty, it stops recording with RecordPermissionDeniedException.
 */
package com.alvivel.android.recording;

import android.media.AudioRecord;

import com.alvivel.android.recording.exception.RecordPermissionDeniedException;

import java.io.File;
import java.io.IOException;

public class PermissionChecker implements AudioRecord.OnRecordPositionUpdateListener {

    public final AudioRecorder2 recorder;

    public PermissionChecker(AudioRecorder2 recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord audioRecord) {
        // fileChecked makes the check run once per recorder instead of on every callback.
        if (recorder.fileChecked) return;

        // Each callback counts as 100 ms, so the third one reaches 300 and triggers the check.
        recorder.elapsedMillis += 100;
        if (recorder.elapsedMillis >= 300) {
            try {
                // Flushing first makes the buffered audio show up in the file length.
                recorder.outputStream.flush();

            } catch (IOException e) {
                e.printStackTrace();
            }

            recorder.fileChecked = true;


            if (!checkFile(recorder.filePath)) {
                // No record permission, stop recording
                recorder.stopWithError(
                        new RecordPermissionDeniedException("No record permission")
                );
            }
        }
    }

    private boolean checkFile(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (file != null && file.exists() && file.length() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
