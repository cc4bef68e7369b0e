/*
 * Probes whether permission-guarded features actually work, for cases where the granted state is
 * not read from the system. Each static method tries the feature and treats any exception as
 * denial. Opened resources such as the camera and the recorder are released before returning. Each
 * method first lets a patch redirect take over when PatchProxy reports the call as supported.
 */
package com.galvevio.common.permission.service;

import android.content.Context;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioRecord;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class BelowMPermissionChecker {
    public static ChangeQuickRedirect patchRedirect;

    public BelowMPermissionChecker() {
    }

    public static boolean hasCamera() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 1737, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        boolean result = false;
        Camera mCamera = null;

        try {
            // Opening the camera and writing its parameters back proves access; any exception,
            // including from a missing camera, gives false.
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
            result = true;
        } catch (Exception e) {
            result = false;
        }

        // The release sits apart from the probe so the camera is freed whether or not the probe
        // succeeded; a failure here does not change the result.
        try {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean isExternalStorageReady() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 1738, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Only the state "mounted" counts, so read-only or removed storage gives false.
        String state = Environment.getExternalStorageState();
        return state.equals("mounted");
    }

    public static boolean canRecordAudio() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 1739, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        boolean result = true;
        AudioRecord recorder = null;
        try {
            // A recorder that is not stopped right after construction, or does not reach recording
            // after startRecording, counts as no audio access; an exception at any step also gives
            // false.
            recorder = new AudioRecord(1, 44100, 16, 1, 44100);
            // 1: stopped, 3: recording
            if (recorder.getRecordingState() != 1) {
                result = false;
            }
            recorder.startRecording();
            if (recorder.getRecordingState() != 3) {
                recorder.stop();
                result = false;
            }
            recorder.stop();
        } catch (Exception e) {
            result = false;
        } finally {
            if (recorder != null) {
                // finally frees the recorder on every path, including when construction succeeded
                // but a later call threw.
                recorder.release();
            }
        }
        return result;
    }

    private static boolean isLocationProviderEnabled(String provider, Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{provider, context}, (Object) null, patchRedirect, true, 1741, new Class[]{String.class, Context.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        try {
            // Checks only that the provider name appears among all providers; a null manager or
            // any exception gives false.
            LocationManager mLocationManager = (LocationManager) context.getSystemService("location");
            if (mLocationManager != null) {
                List<String> providers = mLocationManager.getAllProviders();
                if (providers.contains(provider)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    public static boolean hasDeviceId(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 1743, new Class[]{Context.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        try {
            // An empty or missing device id, or any exception while reading it, counts as no phone
            // access.
            TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
            String deviceId = manager.getDeviceId();
            return !TextUtils.isEmpty(deviceId);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasLocation(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 1746, new Class[]{Context.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        boolean result = false;
        // A null context returns false without probing.
        if (context != null) {
            LocationManager mLocManager = (LocationManager) context.getSystemService("location");
            try {
                String locService = null;
                // Prefers gps and falls back to network; if neither is listed, no location is
                // read.
                if (isLocationProviderEnabled("gps", context)) {
                    locService = "gps";
                } else if (isLocationProviderEnabled("network", context)) {
                    locService = "network";
                }

                if (!TextUtils.isEmpty(locService)) {
                    // The returned location is unused; only whether the call throws matters.
                    mLocManager.getLastKnownLocation(locService);
                }

                // Reached whenever nothing threw, including when no provider was found, so only an
                // exception makes the result false.
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }

        return result;
    }
}
