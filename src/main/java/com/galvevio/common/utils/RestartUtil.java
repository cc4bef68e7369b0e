/*
 * Restarts the app: starts killSelfService with the package name and a delay, then kills the
 * current process.
 */
package com.galvevio.common.utils;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.service.killSelfService;

public class RestartUtil {
    public static ChangeQuickRedirect quickRedirect;

    public static void restartApp(Context context, long delayed) {
        if(PatchProxy.proxy(new Object[]{context,new Long(delayed)}, null,quickRedirect,true,2038,new Class[]{Context.class, long.class},Void.TYPE).isSupported){
            return;
        }

        // The service is started before killProcess because nothing after that call runs;
        // "PackageName" and "Delayed" are the extras the service receives.
        Intent intent = new Intent(context, killSelfService.class);
        intent.putExtra("PackageName", context.getPackageName());
        intent.putExtra("Delayed", delayed);
        context.startService(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
