/*
 * Builds a device identifier from the first non-empty value among ANDROID_ID, the telephony device
 * id and Installation.getInstallationId. It then hashes that value with MD5 into 32 uppercase hex
 * characters. md5 returns an empty string if the algorithm is unavailable.
 */
package com.zy.zxx.helper;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceHelper {

    public static String getDeviceId(@NonNull Context ctx)
    {
        TelephonyManager tm = (TelephonyManager)ctx
                .getSystemService(Context.TELEPHONY_SERVICE);

        String ANDROID_ID;
        // The Settings value is read twice here, once to test it and once to keep it.
        if(!TextUtils.isEmpty(Settings.Secure.getString(
                ctx.getContentResolver(), Settings.Secure.ANDROID_ID)))
        {
            ANDROID_ID = Settings.Secure.getString(
                    ctx.getContentResolver(),Settings.Secure.ANDROID_ID);
        }
        else if(!TextUtils.isEmpty(tm.getDeviceId()))
        {
            ANDROID_ID = tm.getDeviceId();
        }
        else
        {
            ANDROID_ID = Installation.getInstallationId(ctx);
        }

        // Uppercasing changes only the hex letters a to f, and an empty md5 result stays empty.
        return md5(ANDROID_ID).toUpperCase();
    }

    private static final String md5(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash depends on that encoding.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns negative bytes into 0 to 255; for example, byte -1 gives
                // ff, and 10 gives a, which the loop below pads to 0a.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException ignored) {
        }

        return "";
    }

}
