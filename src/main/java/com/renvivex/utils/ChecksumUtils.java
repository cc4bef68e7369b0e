/*
 * Hashes files, strings or byte arrays with a java.security.MessageDigest algorithm and returns
 * the digest as an uppercase hex string. Every public method ends in the private
 * getChecksum(MessageDigest), which finishes the digest and writes two hex characters per byte.
 * The file variant streams the content in 1024-byte chunks, while the string variants hash
 * String.getBytes(). Unknown algorithms and I/O failures are logged and returned as null instead
 * of being thrown.
 */
package com.renvivex.utils;

import com.renvivex.log.loglib.FLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5 sha256 等计算工具类，默认将结果转为16进制字符串
 *
 */
public final class ChecksumUtils {

    /**
     * md5 类型
     */
    public static final String TYPE_MD5 = "MD5";
    /**
     * sha256 类型
     */
    public static final String TYPE_SHA256 = "SHA-256";

    private static final String TAG = "ChecksumUtils";
    private static final int BUFFER_SIZE = 1024;
    private static final int FLAG_END_OF_FILE = -1;
    private static final int HEX_MAX_VALUE = 0x0F;
    private static final int HEX_BIT_SIZE = 4;
    private static final int DOUBLE_RATIO = 2;

    /**
     * The index is the nibble value, with uppercase letters for 10 to 15, so the output is always
     * uppercase hex.
     */
    private static final char[] HEX_ARRAY = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private ChecksumUtils() {
    }

    /**
     *  获得文件的MD5值
     *
     * @param file 待校验的文件
     * @return 文件的md5值
     */
    public static String getFileMD5(File file) {
        String md5 = null;
        // The file must not be null. Directories and missing paths fail isFile and return null
        // before any stream is opened.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;
        FileInputStream in = null;
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        try {
            digest = MessageDigest.getInstance(TYPE_MD5);
            in = new FileInputStream(file);
            // read may fill less than the buffer, especially in the last chunk, so only len bytes
            // are passed to update. The loop ends at the -1 end-of-stream marker.
            while ((len = in.read(buffer, 0, BUFFER_SIZE)) != FLAG_END_OF_FILE) {
                digest.update(buffer, 0, len);
            }
            md5 = getChecksum(digest);
        } catch (NoSuchAlgorithmException | IOException e) {
            FLog.e(TAG, e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                FLog.e(TAG, e);
            }
        }
        return md5;
    }

    /**
     * 获得字符串的MD5值
     *
     * @param arg 字符串
     * @return 字符串的md5值
     */
    public static String getMD5(String arg) {
        return getChecksum(arg, TYPE_MD5);
    }

    /**
     * 获得字节数组的MD5值
     *
     * @param arg 字节数组
     * @return 字节数组的md5值
     */
    public static String getMD5(byte[] arg) {
        return getChecksum(arg, TYPE_MD5);
    }

    /**
     * 获得字符串的sha-256
     *
     * @param arg 字符串
     * @return sha-256码
     */
    public static String getSha256(String arg) {
        return getChecksum(arg, TYPE_SHA256);
    }

    /**
     * 获得字节数组的sha-256
     *
     * @param arg 字节数组
     * @return sha-256码
     */
    public static String getSha256(byte[] arg) {
        return getChecksum(arg, TYPE_SHA256);
    }

    /**
     * 获取校验的内容，type支持MD5、SHA1、SHA-256
     *
     * @param arg  待校验的字符串
     * @param type 校验类型
     * @return 校验内容
     */
    public static String getChecksum(String arg, String type) {
        // getBytes uses the platform default charset, so the hash of a non-ASCII string depends on
        // that setting. A null string throws NullPointerException.
        return getChecksum(arg.getBytes(), type);
    }

    /**
     * 获取校验的内容，type支持MD5、SHA1、SHA-256
     *
     * @param arg  待校验的字节数组
     * @param type 校验类型
     * @return 校验内容
     */
    public static String getChecksum(byte[] arg, String type) {
        try {
            // A type name the runtime does not support throws NoSuchAlgorithmException, which is
            // logged and turned into a null return.
            MessageDigest digest = MessageDigest.getInstance(type);
            digest.update(arg);
            return getChecksum(digest);
        } catch (NoSuchAlgorithmException e) {
            FLog.e(TAG, e);
            return null;
        }
    }

    private static String getChecksum(MessageDigest digest) {
        int byteLen = 1;
        // digest() completes the hash and resets the MessageDigest. An MD5 gives 16 bytes, or 32
        // hex characters, and SHA-256 gives 32 bytes, or 64 characters.
        byte[] checksumBytes = digest.digest();
        char[] chars = new char[DOUBLE_RATIO * checksumBytes.length];
        int byteNumInt;
        for (int i = 0; i < checksumBytes.length; i++) {
            // The byte is widened to int with its sign, so the mask is required. For 0xAB (-85),
            // the widened value 0xFFFFFFAB shifted by 4 and masked gives 0xA, or 'A'. The next
            // mask gives 0xB, or 'B'.
            byteNumInt = HEX_MAX_VALUE & (checksumBytes[i] >>> HEX_BIT_SIZE);
            chars[DOUBLE_RATIO * i] = HEX_ARRAY[byteNumInt];
            byteNumInt = HEX_MAX_VALUE & checksumBytes[i];
            chars[DOUBLE_RATIO * i + byteLen] = HEX_ARRAY[byteNumInt];
        }
        return new String(chars);
    }
}
