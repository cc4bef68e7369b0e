/*
 * Derives a device identifier by appending Build.SERIAL to the ANDROID_ID setting and returning
 * the MD5 of that text as 32 lowercase hex characters; if hashing throws, the unhashed text is
 * returned.
 */
package com.zy.zxx.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId += Build.SERIAL;
        try {
            return md5(deviceId);
        } catch (Exception e) {
            return deviceId;
        }
    }

    private static String md5(final String s) throws NoSuchAlgorithmException {
        final MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] bytes = digest.digest(s.getBytes());
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < bytes.length; index++) {
            // Masking with 0xFF keeps negative bytes from turning into sign-extended hex, and
            // single digits get a leading 0, e.g. byte 0x0A becomes "0a".
            String b = Integer.toHexString(bytes[index] & 0xFF);
            if (b.length() < 2)
                sb.append(0);
            sb.append(b);
        }
        return sb.toString();
    }
}
