/*
 * Small stateless string helpers: masking a phone number for display, picking the first non-empty
 * of two strings, formatting a duration as minutes and seconds, and hashing text to a lowercase
 * hexadecimal MD5 digest. The methods are independent of one another.
 */
package com.galvevio.base.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TextUtil {

    // Robust hot-fix redirect; each method checks it before running its own body
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     *
     * @param rawNumber raw phone number
     * @return the phone number with four digits masked as ****
     */
    public static String maskPhoneNumber(String rawNumber) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rawNumber}, null, changeQuickRedirect, true, 512,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (null == rawNumber) {
            return "";
        }

        final int numberLength = rawNumber.length();

        // From 11 characters on, the first 3 are kept, characters 3 to 6 become **** and the rest
        // from index 7 is kept, so the length is unchanged: 13812345678 becomes 138****5678.
        if (numberLength >= 11) {
            // whatever the phone number is CHINA or other country.
            // 3 numbers + **** + the rest
            final String prefix = rawNumber.substring(0,3);
            final String postfix = rawNumber.substring(7);
            return prefix + "****" + postfix;
        } else if (numberLength >= 4) {
            // Between 4 and 10 characters the last four are replaced: 123456 becomes 12****.
            return rawNumber.substring(0, numberLength-4) + "****";
        } else {
            // Shorter input, including the empty string, always gives ****, so the result can be
            // longer than the input.
            return "****";
        }
    }

    public static String firstNonEmpty(String s1, String s2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s1, s2}, null, changeQuickRedirect, true, 513,
                new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // TextUtils.isEmpty treats null and the empty string alike; s2 is returned unchecked, so
        // the result can still be null or empty.
        return (TextUtils.isEmpty(s1))? s2 : s1;
    }

    public static String formatDuration(int value, int timescale) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value), new Integer(timescale)}, null,
                changeQuickRedirect, true, 514, new Class[]{int.class, int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // Integer division truncates to whole seconds, and a timescale of 0 throws
        // ArithmeticException. For value 125000 and timescale 1000, sec is 125 and min is 2,
        // giving 2′5″. Seconds are not zero-padded, and the minute part is left out when it is 0,
        // so 45 seconds give 45″.
        int sec = value / timescale;
        int min = (int) (sec / 60f);
        if(min > 0)
            builder.append(min + "′");
        builder.append(sec % 60 + "″");
        return builder.toString();
    }

    /**
     * EncodeMD5
     */
    public static String md5(String strUnEncrypted) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strUnEncrypted}, null, changeQuickRedirect, true,
                516, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        byte[] secretBytes = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The input must not be null, since getBytes is called on it; either of the two
            // checked exceptions leads to a null result.
            secretBytes = md5.digest(strUnEncrypted.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        StringBuilder md5HexBuilder = new StringBuilder(secretBytes.length * 2);
        for (byte secretByte : secretBytes) {
            // Masking with 0xFF turns the signed byte into 0 to 255, and values below 16 get a
            // leading 0. Each byte thus yields exactly two lowercase hex digits and the result is
            // 32 characters: byte -1 gives ff, byte 10 gives 0a.
            int b = secretByte & 0xFF; if (b < 16) {
                md5HexBuilder.append("0");
            }
            md5HexBuilder.append(Integer.toHexString(b)); }
        return md5HexBuilder.toString();
    }
}
