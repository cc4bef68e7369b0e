/*
 * Static helpers used across the SDK: folders under app storage, a device id kept for the life of
 * the install, the app version, the user-agent string, route checks and opening system screens or
 * a browser. The device id lives in the static deviceId field, guarded by deviceIdLock and saved
 * in the asc_config preferences, so it is worked out at most once per process. Methods that take
 * no Context read it from ASCSDK.getContext(), so the SDK must be set up before they run.
 */
package com.alvivel.android.asc.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.asc.R;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

public final class SdkUtils {
    /**
     * Monitor held by getDeviceId, so only one thread at a time reads or stores the id.
     */
    public static final Object deviceIdLock = new Object();
    public static String deviceId;

    /**
     * Counts four bytes per pixel, so 100 x 50 gives 20000. The product is an int, so very large
     * sizes wrap around.
     */
    public static int computeBitmapBytes(int width, int height) {
        return width * height * 4;
    }

    public static File getAudioDir(Context context, String path) {
        return getDir(context, false, "/audio", path);
    }

    /**
     * Builds parent + path + property under the files dir, or under the cache dir when foCache is
     * true, and adds a leading slash to any part that lacks one. For example, getDir(ctx, false,
     * "audio", "x") gives filesDir/audio/x. Returns null if any argument is null, and creates the
     * folders if they are missing.
     */
    public static File getDir(Context context, boolean foCache, String path, String property) {
        if (context == null || path == null || property == null) {
            return null;
        }
        if (!path.startsWith("/")) {
            path = '/' + path;
        }
        if (!property.startsWith("/")) {
            property = '/' + property;
        }
        File parent = foCache ? context.getCacheDir() : context.getFilesDir();
        File file = new File(parent.getAbsolutePath() + path + property);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * Looks in this order: the in-memory field, then the stored dev.uuid preference, then
     * Settings.Secure.ANDROID_ID, with a random UUID as the fallback. A newly chosen id is saved
     * so later processes reuse it.
     */
    public static String getDeviceId() {
        if (deviceId == null) {
            synchronized (deviceIdLock) {
                if (deviceId == null) {
                    final SharedPreferences sp = ASCSDK.getContext().getSharedPreferences("asc_config", Context.MODE_PRIVATE);
                    final String uuid = sp.getString("dev.uuid", null);
                    // An empty stored string counts as missing, so a new id is picked and saved
                    // over it.
                    if (!TextUtils.isEmpty(uuid)) {
                        deviceId = uuid;
                    } else {
                        String androidId = Settings.Secure.getString(ASCSDK.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                        // this fixed Android ID value is replaced by a random UUID
                        if ("9774d56d682e549c".equals(androidId)) {
                            deviceId = UUID.randomUUID().toString();
                        } else {
                            deviceId = androidId;
                        }
                        // apply() writes in the background, but the field already holds the value,
                        // so callers in this process see it at once.
                        sp.edit().putString("dev.uuid", deviceId).apply();
                    }
                }
            }
        }
        return deviceId;
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 256);
            if (packageInfo == null) {
                return null;
            }
            return packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Case-insensitive comparison that accepts null: the same reference or two nulls are equal,
     * and a single null is not. Strings of different length are rejected before lowercasing, which
     * uses the default locale.
     */
    public static boolean equalsIgnoreCase(String a, String b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        int length = a.length();
        if (length != b.length()) {
            return false;
        }
        a = a.toLowerCase();
        b = b.toLowerCase();
        return TextUtils.equals(a, b);
    }

    /**
     * Builds text such as ASCSDK/0.2.0 (Android/<release>; <brand>;<model>; <lang>_<country>),
     * then drops every char outside 32..126, so the result holds only printable ASCII.
     */
    public static String getUserAgent() {
        StringBuilder userAgent = new StringBuilder();
        String agentStr = TextUtils.isEmpty("") ? TextUtils.concat("ASCSDK", "/", "0.2.0", " ",
                "(Android/", Build.VERSION.RELEASE, ";", " ", Build.BRAND, ";", Build.MODEL, ";", " ", Locale.getDefault().getLanguage(), "_", Locale.getDefault().getCountry(), ")").toString() : "";
        // keep printable ASCII characters only
        for (int i = 0; i < agentStr.length(); i++) {
            char c = agentStr.charAt(i);
            if (c > 31 && c < 127) {
                userAgent.append(c);
            }
        }
        return userAgent.toString();
    }

    public static void openAppSettings(Context context) {
        // The package: URI opens this app's own details page. FLAG_ACTIVITY_NEW_TASK lets a
        // non-Activity context start it. A failure to start is logged, not thrown.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the scheme and host match the asc_default_route_scheme and
     * asc_default_route_host resources, ignoring case, and the path is not empty. Null or empty
     * input returns false.
     */
    public static boolean isAllowedRoute(@NonNull Context context, String urlString) {
        if (urlString == null || urlString.length() <= 0) {
            return false;
        }
        boolean success = true;
        Uri uri = Uri.parse(urlString);
        if (!SdkUtils.equalsIgnoreCase(context.getString(R.string.asc_default_route_scheme), uri.getScheme())
                || !SdkUtils.equalsIgnoreCase(context.getString(R.string.asc_default_route_host), uri.getHost())
                || TextUtils.isEmpty(uri.getPath())) {
            success = false;
        }
        return success;
    }

    /**
     * 获取屏幕物理尺寸
     * @return 尺寸大小, x-宽度，y-高度
     */
    public static Point getScreenSize() {
        WindowManager windowManager = (WindowManager) ASCSDK.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        Display display = windowManager.getDefaultDisplay();
        display.getRealSize(point);
        return point;
    }

    /**
     * Returns false instead of throwing when the URL cannot be opened, for example when no app can
     * handle it.
     */
    public static boolean openInBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            context.startActivity(intent);
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Throws unless called on the main thread. */
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the main thread");
        }
    }

    public static boolean isDebugMode() {
        return false;
    }
}
