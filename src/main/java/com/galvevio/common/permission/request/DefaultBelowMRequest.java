/*
 * Decides permissions without the runtime permission dialog by testing each feature directly:
 * checkPermission maps a permission name to a BelowMPermissionChecker probe, such as opening the
 * camera or starting a recording. Callers set permissions and a result listener, and optionally a
 * request code, then call execute or checkPermissions. findUngrantedPermissions fills results at
 * the same indexes as permissions, and dispatchResult then reports every permission with its code
 * to the listener. Each method first lets a patch redirect take over when PatchProxy reports the
 * call as supported.
 */
package com.galvevio.common.permission.request;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.permission.listener.ActivityPermissionResultListener;
import com.galvevio.common.permission.listener.RationaleListener;
import com.galvevio.common.permission.service.BelowMPermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class DefaultBelowMRequest implements Rational, Request {
    public static ChangeQuickRedirect patchRedirect;
    private int requestCode;
    private String[] permissions;
    /**
     * Grant codes (PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED) at the same index as
     * permissions; null until findUngrantedPermissions runs.
     */
    private Integer[] results;
    /**
     * Permissions whose probe failed, as last stored by execute.
     */
    private String[] pendingPermissions;
    private ActivityPermissionResultListener resultListener;
    private RationaleListener rationaleListener;

    /**
     * The activity passed to this instance's constructor; checkPermission uses it as the Context.
     */
    private Activity activity;



    public DefaultBelowMRequest(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Request execute() {
        // If a patch redirect handles this call, its result replaces the body.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1722, new Class[0], Request.class);
        if (patchResult.isSupported) {
            return (Request) patchResult.result;
        }
        // Probing fills results before dispatchResult reads them, so these two lines must stay in
        // this order. No system dialog is shown, so the listener is called before execute returns.
        this.pendingPermissions = this.findUngrantedPermissions();
        this.dispatchResult(this.permissions);
        return this;
    }

    @Override
    public Request permissions(@NonNull String ...permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public void setRationaleListener(@NonNull RationaleListener rationaleListener) {
        this.rationaleListener = rationaleListener;
    }

    @Override
    public void requestPermissions() {
    }

    @Override
    public void checkPermissions() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only results is refreshed here; the returned list is dropped, so pendingPermissions
        // keeps whatever execute stored.
        this.findUngrantedPermissions();
        this.dispatchResult(this.permissions);
    }

    public String[] findUngrantedPermissions() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1724, new Class[0], String[].class);
        if (patchResult.isSupported) {
            return (String[]) patchResult.result;
        }
        // Example: with permissions {CAMERA, RECORD_AUDIO}, where the camera opens but recording
        // fails, results becomes {GRANTED, DENIED} and the method returns {RECORD_AUDIO}.
        // permissions must be set first because the loop iterates it directly.
        List<String> pendingPermissions = new ArrayList<>();
        List<Integer> resultList = new ArrayList<>();
        for (String permission : this.permissions) {
            if (checkPermission(permission,activity)) {
                resultList.add(PackageManager.PERMISSION_GRANTED);
            } else {
                pendingPermissions.add(permission);
                resultList.add(PackageManager.PERMISSION_DENIED);
            }
        }
        results = resultList.toArray(new Integer[resultList.size()]);
        return pendingPermissions.toArray(new String[pendingPermissions.size()]);
    }

    public static boolean checkPermission(String permission, Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{permission, context}, (Object) null, patchRedirect, true, 1725, new Class[]{String.class, Context.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        boolean result = false;
        int type;
        // The first switch turns the name into a local type code and the second picks the probe;
        // names that share a probe share a case group. Example: CAMERA becomes 2 and calls
        // hasCamera, while READ_PHONE_STATE becomes 7 and shares hasDeviceId with CALL_PHONE.
        switch (permission) {
            case "android.permission.ACCESS_FINE_LOCATION":
                type = 4;
                break;
            case "android.permission.READ_EXTERNAL_STORAGE":
                type = 1;
                break;
            case "android.permission.ACCESS_COARSE_LOCATION":
                type = 3;
                break;
            case "android.permission.READ_PHONE_STATE":
                type = 7;
                break;
            case "android.permission.CALL_PHONE":
                type = 6;
                break;
            case "android.permission.CAMERA":
                type = 2;
                break;
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                type = 0;
                break;
            case "android.permission.RECORD_AUDIO":
                type = 5;
                break;
            default:
                // Any other permission gets -1, which matches no probe, so it is reported as not
                // granted.
                type = -1;
                break;
        }
        switch (type) {
            case 0:
            case 1:
                // Both storage permissions count as granted whenever external storage is mounted.
                result = BelowMPermissionChecker.isExternalStorageReady();
                break;
            case 2:
                result = BelowMPermissionChecker.hasCamera();
                break;
            case 3:
            case 4:
                result = BelowMPermissionChecker.hasLocation(context);
                break;
            case 5:
                result = BelowMPermissionChecker.canRecordAudio();
                break;
            case 6:
            case 7:
                result = BelowMPermissionChecker.hasDeviceId(context);
        }
        return result;
    }

    public void setResultListener(@NonNull ActivityPermissionResultListener resultListener) {
        // A null listener is ignored and the previous one is kept.
        if (resultListener != null) {
            this.resultListener = resultListener;
        }

    }

    private void dispatchResult(String... permissions) {
        if (PatchProxy.proxy(new Object[]{permissions}, this, patchRedirect, false, 1726, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Unboxes results into the int[] the listener expects; findUngrantedPermissions and
        // setResultListener must both have run first. The permissions argument is the full list,
        // so the indexes of both arrays match.
        int[] grantResults = new int[results.length];
        for (int i = 0; i < results.length; i++) {
            grantResults[i] = results[i];
        }
        this.resultListener.onPermissionResult(permissions, grantResults);
    }
}
