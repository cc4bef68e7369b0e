/*
 * Static helpers that report whether the app holds runtime permissions, treating every permission
 * as granted below API 23, where runtime grants do not exist. One helper also asks the user for
 * any missing permissions; the answer arrives later in the activity's permission callback. A third
 * helper probes microphone access by starting a real 16 kHz mono PCM recording.
 */
package com.xs.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class AuthorityUtils {
    /**
     * 检查权限
     */
    public static boolean permissionChecksRequest(Activity context, String[] permission, int requestPermission) {
        // Collects only the permissions that are currently denied, so the dialog never asks again
        // for ones already granted.
        List<String> applyPermissions = new ArrayList<>();
        // Before API 23, permissions are granted at install time, so there is nothing to request.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String aPermission : permission) {
            if (ActivityCompat.checkSelfPermission(context, aPermission) == PackageManager.PERMISSION_DENIED) {
                applyPermissions.add(aPermission);
            }
        }

        if (applyPermissions.size() > 0) {
            // The request is asynchronous, so false tells the caller to wait for
            // onRequestPermissionsResult with the requestPermission code rather than go on.
            ActivityCompat.requestPermissions(context, applyPermissions.toArray(new String[applyPermissions.size()]), requestPermission);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查权限
     */
    public static boolean permissionChecks(Context context, String permission) {
        // Below API 23, every permission, RECORD_AUDIO included, reports as granted.
        if (Build.VERSION.SDK_INT < 23) {

            if (TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO)) {
                return true;
            }
            return true;

        } else {
            // Only an explicit PERMISSION_DENIED yields false; any other result counts as granted.
            if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
            return true;
        }
    }

    private static boolean isHasPermission() {
        int bufferSizeInBytes = 0;
        // The minimum buffer for 16000 Hz mono 16-bit PCM becomes the recorder's buffer size.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(16000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                16000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
        //开始录制音频
        try{
            audioRecord.startRecording();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
        /**
         * 根据开始录音判断是否有录音权限
         */
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            return false;
        }else  {
            // Stops and releases the native recorder so the microphone is free again.
            audioRecord.stop();
            audioRecord.release();
            return true;
        }

    }


}
