/*
 * Hashes byte arrays with a named MessageDigest algorithm and renders the digest as lowercase hex.
 * md5Hex is the MD5 shortcut that FileUtils.verifyMd5 uses.
 */
package com.galvevio.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecureUtil {
    public static ChangeQuickRedirect quickRedirect;
    public static final String md5Hex(byte[] input) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{input},null,quickRedirect,true,2050,new Class[]{byte[].class}, String.class);
        if(patchProxyResult.isSupported){
            return (String)patchProxyResult.result;
        }

        return hashBytes(input, "MD5");
    }

    /**
     * Returns an empty string when the algorithm is unavailable, so callers must treat an empty
     * result as failure.
     */
    public static final String hashBytes(byte[] input, String algorithm) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{input,algorithm},null,quickRedirect,true,2051,new Class[]{byte[].class,String.class}, String.class);
        if(patchProxyResult.isSupported){
            return (String)patchProxyResult.result;
        }

        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(input);
            byte[] bytes = digest.digest();
            StringBuffer result = new StringBuffer();

            for(int i = 0; i < bytes.length; ++i) {
                // & 255 turns the signed byte into 0..255, so negative bytes don't print as
                // ffffffxx. Single digits get a leading 0, so 0x0a gives "0a" and every byte takes
                // two characters.
                String temp = Integer.toHexString(bytes[i] & 255);
                if (temp.length() < 2) {
                    result.append(0);
                }

                result.append(temp);
            }

            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
