/*
 * Identifies the device's vendor system by probing system properties once and caching the result
 * in static fields. isRom runs the probes on its first call and afterwards compares against the
 * cached name. isEmui, isMiui, isVivo and isVivoX9 are thin wrappers over it. Each probe spawns a
 * getprop process through getSystemProperty, so the first call is the costly one.
 */
package com.galvevio.base.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RoomUtil {
public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ROM 相关内容
     */
	private static String sName;
	/**
	 * Set together with sName in isRom. It holds the matching property value, Build.DISPLAY for
	 * Flyme, or "unknown" when only the manufacturer decided.
	 */
	private static String sVersion;

    /**
     * 是否为 EMUI
     *
     * @return true 是
     */
	public static boolean isEmui() {
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,461,new Class[0],boolean.class); if(proxyResult.isSupported)return (Boolean)proxyResult.result;
		return isRom("EMUI");
	}

    /**
     * 是否为 MIUI
     *
     * @return true 是
     */
	public static boolean isMiui() {
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,462,new Class[0],boolean.class); if(proxyResult.isSupported)return (Boolean)proxyResult.result;
		return isRom("MIUI");
	}

    /**
     * 是否为 vivo
     *
     * @return true 是
     */
	public static boolean isVivo() {
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,463,new Class[0],boolean.class); if(proxyResult.isSupported)return (Boolean)proxyResult.result;
		return isRom("VIVO");
	}


	/**
	 * 是否为 vivo X9 系列
	 *
	 * @return true 是
	 */
	public static boolean isVivoX9() {
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,464,new Class[0],boolean.class); if(proxyResult.isSupported)return (Boolean)proxyResult.result;
		Build.MODEL.toUpperCase();
		// True only when the ROM is detected as vivo and the upper-cased model name contains X9,
		// so a null or empty model gives false.
		return isVivo() && (!TextUtils.isEmpty(Build.MODEL))
				&& Build.MODEL.toUpperCase().contains("X9");
	}

	/**
     * 判断 ROM 是否是 XXXX.
     *
     * @param check check 目标 RON
     * @return true 是，false 不是
     */
	public static boolean isRom(String check) {
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{check},null,changeQuickRedirect,true,471,new Class[]{String.class},boolean.class); if(proxyResult.isSupported)return (Boolean)proxyResult.result;
		// Once sName is set, every later call skips the probes, so the detection result never
		// changes for the life of the process.
		if (sName != null) {
			return sName.equals(check);
		}
		// Probes run in this order and stop at the first non-empty value. Each assignment stores
		// the probed value in sVersion, so a device reporting both a MIUI and an EMUI property is
		// classed as MIUI.
		if (!TextUtils.isEmpty(sVersion = getSystemProperty("ro.miui.ui.version.name"))) {
			sName = "MIUI";
		} else if (!TextUtils.isEmpty(sVersion = getSystemProperty("ro.build.version.emui"))) {
			sName = "EMUI";
		}else if (!TextUtils.isEmpty(sVersion = getSystemProperty("ro.build.version.opporom"))) {
			sName = "OPPO";
		} else if (!TextUtils.isEmpty(sVersion = getSystemProperty("ro.vivo.os.version"))) {
			sName = "VIVO";
		} else if (!TextUtils.isEmpty(sVersion = getSystemProperty("ro.smartisan.version"))) {
			sName = "SMARTISAN";
		} else {
			// When no vendor property is found, Build.DISPLAY decides Flyme by a case-insensitive
			// match.
			sVersion = Build.DISPLAY;
			if (sVersion.toUpperCase().contains("FLYME")) {
				sName = "FLYME";
			} else {
				sVersion = "unknown";
                // Manufacturer names are matched case-sensitively. Any other value, e.g. samsung,
                // becomes its upper-case form SAMSUNG, which isRom("SAMSUNG") then matches.
                switch (Build.MANUFACTURER){
                    case "Huawei":
                        sName = "EMUI";
                        break;
                    case "Meizu":
                        sName = "FLYME";
                        break;
                    case "OPPO":
                        sName = "OPPO";
                        break;
                    case "vivo":
                        sName = "VIVO";
                        break;
                    case "Xiaomi":
                        sName = "MIUI";
                        break;
                    default:
                        sName = Build.MANUFACTURER.toUpperCase();
                        break;
                }
			}
		}
		return sName.equals(check);
	}

    /**
     * 获取系统属性
     * @param propName 属性名
     * @return 属性值
     */
    public static String getSystemProperty(String propName) {
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{propName},null,changeQuickRedirect,true,472,new Class[]{String.class},String.class); if(proxyResult.isSupported)return (String)proxyResult.result;
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            // getprop prints the property value, and only the first line of its output is read.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e("Rom", "Unable to read prop " + propName, ex);
            // On an I/O failure the error is logged and null is returned; isRom's
            // TextUtils.isEmpty checks treat null and empty results alike as absent.
            return null;
        } finally {
            if (p != null) {
                p.destroy();
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }
}
