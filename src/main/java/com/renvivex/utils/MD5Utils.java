/*
 * Computes MD5 digests of strings or byte arrays and returns them as hex text. toMd5 hashes a
 * string's UTF-8 bytes and renders uppercase hex through toHexString. calcMD5 hashes raw bytes and
 * renders lowercase hex inline. Both log the exception and return an empty string when the digest
 * cannot be produced.
 */
package com.renvivex.utils;

import com.renvivex.log.loglib.FLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5Utils
 */
public class MD5Utils {
    /**
     * 默认编码集;
     */
    private static final String DEFAULT_CHARTSET = "UTF-8";

    private MD5Utils() {
    }

    public static String toMd5(String text) {
        // Returned unchanged when UTF-8 or MD5 is unavailable, so callers get this value rather
        // than an exception.
        String encodeStr = "";
        MessageDigest md5;
        try {
            byte[] bytes = text.getBytes(DEFAULT_CHARTSET);
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(bytes);
            encodeStr = toHexString(md5.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            FLog.e(e);
        }
        return encodeStr;
    }

    /**
     * 将字节数组转换为大写的16进制字符串
     *
     * @return 每个字节对应2个长度字符
     */
    private static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking to 0..255 undoes sign extension, so byte -1 becomes 255 ("FF"). Values below
            // 0x10 get a leading zero so each byte always yields two characters, e.g. 0x0A gives
            // "0A".
            int tb = b & 0xFF;
            if (tb < 0x10) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(tb).toUpperCase());
        }
        return builder.toString();
    }

    /**
     * 计算md5
     *
     * @return 返回一个16进制字符串即md5
     */
    public static String calcMD5(byte[] bfile) {
        MessageDigest mDigest;
        try {
            mDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            FLog.e(e);
            return "";
        }
        mDigest.update(bfile);
        byte[] b = mDigest.digest();

        StringBuilder md5Builder = new StringBuilder();
        String str;
        for (byte value : b) {
            int tb = value & 0xFF;
            if (tb < 0x10) {
                md5Builder.append("0");
            }
            // Radix 16 produces lowercase digits, so the same bytes give a different-case string
            // here than through toMd5.
            str = Integer.toString(tb, 16);
            md5Builder.append(str);
        }

        return md5Builder.toString();
    }
}
