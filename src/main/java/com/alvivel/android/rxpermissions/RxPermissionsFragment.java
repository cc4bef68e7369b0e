/*
 * Headless retained fragment that owns the map of pending permission requests and turns the
 * system's result callback into Permission items. RequestFunction stores one subject per
 * permission before asking; the callback emits a single result into each subject, completes it and
 * removes it from the map.
 */
package com.alvivel.android.rxpermissions;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {

    /**
     * The key is the permission name, and an entry exists only while a request for it awaits its
     * result.
     */
    public Map<String, PublishSubject<Permission>> subjects = new HashMap();

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 42) {
            return;
        }
        // Rationale flags are read for all permissions before any subject emits.
        boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];

        for (int i = 0; i < permissions.length; ++i) {
            shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }

        int count = permissions.length;

        for (int i = 0; i < count; ++i) {
            String permission = permissions[i];
            PublishSubject<Permission> subject = this.subjects.get(permission);
            if (subject == null) {
                Log.e(RxPermissions.TAG, "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                // Returns at the first permission with no entry, so later permissions in the same
                // callback get no result.
                return;
            }

            // Removing the entry first means a later request for this permission creates a fresh
            // subject instead of joining a finished one.
            this.subjects.remove(permission);
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED; any other value counts as
            // denied.
            boolean granted = grantResults[i] == 0;
            subject.onNext(new Permission(permission, granted, shouldShowRequestPermissionRationale[i]));
            subject.onComplete();
        }

    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // Retaining the instance keeps the subjects map across configuration changes, so pending
        // requests still receive their results.
        setRetainInstance(true);
    }


    @TargetApi(23)
    public boolean isGranted(String permission) {
        if (this.getActivity() == null) {
            throw new IllegalStateException("This fragment must be attached to an activity.");
        } else {
            return getActivity().checkSelfPermission(permission) == 0;
        }
    }

    @TargetApi(23)
    public boolean isRevoked(String permission) {
        if (this.getActivity() == null) {
            throw new IllegalStateException("This fragment must be attached to an activity.");
        } else {
            return getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, this.getActivity().getPackageName());
        }
    }
}
