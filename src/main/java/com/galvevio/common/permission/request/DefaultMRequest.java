/*
 * Runs the runtime permission flow through the platform. doRequest finds which permissions
 * checkSelfPermission reports as not granted, then hands them to the RationaleListener, asks the
 * system through ActivityCompat.requestPermissions, or, when all are granted, reports straight to
 * the result listener. The system's answer goes to the Activity rather than to this object, so
 * checkPermissions re-reads every status afterwards and dispatches it. Each instance holds its
 * own Activity. Each method first lets a patch redirect take over when
 * PatchProxy reports the call as supported.
 */
package com.galvevio.common.permission.request;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.permission.listener.ActivityPermissionResultListener;
import com.galvevio.common.permission.listener.RationaleListener;

import java.util.ArrayList;
import java.util.List;

@RequiresApi
public class DefaultMRequest implements Rational, Request {
    public static ChangeQuickRedirect patchRedirect;


    private Activity activity;
    private int requestCode;
    private String[] permissions;
    /**
     * The permissions the last doRequest found denied, in their original order; requestPermissions
     * asks only for these.
     */
    private String[] pendingPermissions;
    private RationaleListener rationaleListener;
    private ActivityPermissionResultListener resultListener;


    public DefaultMRequest(Activity activity){
        this.activity = activity;
    }



    @Override
    public Request execute() {
        return doRequest();
    }


    /**
     * 请求权限对应标识码
     */
    @Override
    public Request requestCode(int requestCode) {
        return setRequestCode(requestCode);
    }

    /**
     * 确定申请权限列表
     */
    @Override
    public Request permissions(@NonNull String[] permissions) {
        return setPermissions(permissions);
    }

    public DefaultMRequest doRequest() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1729, new Class[0], DefaultMRequest.class);
        if (patchResult.isSupported) {
            return (DefaultMRequest) patchResult.result;
        }
        // Example: with permissions {CAMERA, RECORD_AUDIO} and only CAMERA granted, pending
        // becomes {RECORD_AUDIO}, so the dialog branch runs and the result listener is not called
        // yet.
        this.pendingPermissions = findUngrantedPermissions();
        if (this.pendingPermissions.length > 0) {
            if (this.shouldShowRationale(this.pendingPermissions)) {
                // Passing this lets the rationale listener call requestPermissions after
                // explaining; rationaleListener must be set before a rationale can be needed.
                this.rationaleListener.showRequestPermissionRationale(this.requestCode, this, this.pendingPermissions);
            } else {
                this.requestPermissions();
            }
        } else {
            // Nothing pending means every code is PERMISSION_GRANTED, so the result is dispatched
            // at once without a dialog.
            this.dispatchResult(this.checkGrantStatus());
        }

        return this;
    }


    @Override
    public void requestPermissions() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skips the system call when nothing is pending or no activity is set, so calling it
        // before doRequest does nothing.
        if (activity != null && pendingPermissions != null && pendingPermissions.length > 0) {
            // requestCode stays 0 when requestCode was never called; the Activity's
            // onRequestPermissionsResult receives this code back.
            ActivityCompat.requestPermissions(activity, this.pendingPermissions, this.requestCode);
        }
    }

    @Override
    public void checkPermissions() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-reads statuses for the full permissions list, so the report reflects any dialog the
        // user has already answered.
        this.dispatchResult(this.checkGrantStatus());
    }

    public DefaultMRequest setPermissions(@NonNull String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public DefaultMRequest setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public void setRationaleListener(@NonNull RationaleListener rationaleListener) {
        this.rationaleListener = rationaleListener;
    }

    private int[] checkGrantStatus() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1732, new Class[0], int[].class);
        if (patchResult.isSupported) {
            return (int[]) patchResult.result;
        }
        // Each code sits at the same index as its permission, so callers can pair the two arrays.
        int[] grants = new int[this.permissions.length];

        for (int i = 0; i < grants.length; ++i) {
            String permission = this.permissions[i];
            grants[i] = isGranted(activity, permission) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }

        return grants;
    }

    private String[] findUngrantedPermissions() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1733, new Class[0], String[].class);
        if (patchResult.isSupported) {
            return (String[]) patchResult.result;
        }
        int[] grants = this.checkGrantStatus();
        List<String> ungrantedList = new ArrayList<>();

        for (int i = 0; i < grants.length; ++i) {
            // Example: grants {0, -1} for {CAMERA, RECORD_AUDIO} collects {RECORD_AUDIO}.
            if (grants[i] == PackageManager.PERMISSION_DENIED) {
                ungrantedList.add(this.permissions[i]);
            }
        }

        return ungrantedList.toArray(new String[ungrantedList.size()]);
    }

    private static boolean isGranted(Context context, @NonNull String permission) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, permission}, (Object) null, patchRedirect, true, 1734, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // 0 is PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    @TargetApi(23)
    private boolean shouldShowRationale(String... permissions) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{permissions}, this, patchRedirect, false, 1735, new Class[]{String[].class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Returns true as soon as any non-empty permission needs a rationale, which the platform
        // reports after an earlier denial where the user did not choose to stop being asked; empty
        // names are skipped.
        for (int i = 0; i < permissions.length; ++i) {
            String permission = permissions[i];
            if (!TextUtils.isEmpty(permission) && activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }

        return false;
    }


    public void setResultListener(@NonNull ActivityPermissionResultListener resultListener) {
        if (resultListener != null) {
            this.resultListener = resultListener;
        }

    }

    private void dispatchResult(int... grantResults) {
        if (PatchProxy.proxy(new Object[]{grantResults}, this, patchRedirect, false, 1736, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the full permissions array, not only the pending ones, with grantResults aligned
        // by index; resultListener must be set first.
        this.resultListener.onPermissionResult(this.permissions, grantResults);
    }



}
