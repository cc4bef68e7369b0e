/*
 * Returns the MD5 digest of a string in lowercase hex, falling back to the input itself if hashing
 * throws.
 */
package com.galvevio.download.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Util {
    public static String md5(String string) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(string.getBytes());
            // BigInteger drops leading zeros, so the result can be shorter than 32 characters.
            return new BigInteger(1, instance.digest()).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

}
