/*
 * Reads a delay and a package name from each start intent and posts a runnable that opens that
 * package's launch activity and then stops the service. It is start-only: onBind returns null, so
 * nothing can bind to it. The runnable reads the fields when it runs, not when it is posted.
 */
package com.galvevio.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Launches the package named by "PackageName" after the "Delayed" delay, then stops itself.
 */

public class killSelfService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created without a Looper argument, so it posts to the thread that constructs the service,
     * which for a Service is the main thread.
     */
    private Handler handler = new Handler();
    private String packageName;
    /**
     * Static, so the value last read from any intent is shared by every instance.
     */
    private static long delayMillis = 2000;

    public killSelfService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, flags, startId}, this, changeQuickRedirect, false, 1918, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A missing "Delayed" extra falls back to 2000 ms. Each start command overwrites both
        // fields, so a runnable still pending from an earlier command launches the newer package
        // name.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        this.delayMillis = intent.getLongExtra("Delayed", 2000);
        this.packageName = intent.getStringExtra("PackageName");
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1919, new Class[0], Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                Intent intent1 = getPackageManager().getLaunchIntentForPackage(packageName);
                startActivity(intent1);
                // stopSelf with no start id stops the service regardless of any later start
                // commands.
                stopSelf();
            }
        }, delayMillis);

        return super.onStartCommand(intent, flags, startId);
    }
}
