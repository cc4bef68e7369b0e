/*
 * Opens the system app-details settings screen for this app, started from a statically held
 * Activity so the result returns to that Activity under the given request code.
 */
package com.galvevio.common.permission.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SettingService {
    public static ChangeQuickRedirect patchRedirect;
    public static Activity activity;

    public SettingService() {
    }

    /**
     * openAppSettings reads this field directly, so it must be set before that call.
     */
    public static void setActivity(Activity activity) {
        SettingService.activity = activity;
    }

    public static void openAppSettings(int requestCode) {
        if (PatchProxy.proxy(new Object[]{requestCode}, (Object) null, patchRedirect, true, 1747, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Context context = activity.getApplicationContext();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI makes the settings screen open this app's own details page rather than a
        // list.
        Uri uri = Uri.fromParts("package", context.getPackageName(), (String) null);
        intent.setData(uri);
        activity.startActivityForResult(intent, requestCode);
    }
}
