/*
 * Pulls a join code out of text where it sits between 「 and 」, and a title where it sits between 《
 * and 》. isValidCode checks that a code is 8 characters. Both extractors return an empty string
 * rather than null when nothing usable is found.
 */
package com.zy.zxx.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @des 班级码解析工具
 */
public class PasswordJoinClazzUtil {
    public static ChangeQuickRedirect patchRedirect;

    public static String extractCode(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, (Object)null, patchRedirect, true, 10455, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(s) && s.contains("「") && s.contains("」")) {
            String code = "";
            // Lookbehind and lookahead keep the brackets out of the match, and the lazy group
            // stops at the first closing bracket after at least one character.
            String regex = String.format("(?<=%s)(.+?)(?=%s)", "「", "」");
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(s);

            // Only the last bracketed segment survives the loop: in "「AB」 then 「12345678」" the
            // code is "12345678".
            while(m.find()) {
                code = m.group();
            }

            // Length is counted in UTF-16 chars. If the last segment has any other length the
            // result is "", even when an earlier segment had 8.
            if (!TextUtils.isEmpty(code) && code.length() == 8) {
                return code;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    public static boolean isValidCode(String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, (Object)null, patchRedirect, true, 10456, new Class[]{String.class}, Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : !TextUtils.isEmpty(code) && code.length() == 8;
    }

    public static String extractTitle(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, (Object)null, patchRedirect, true, 10457, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String code = "";
            if (!TextUtils.isEmpty(s) && s.contains("《") && s.contains("》")) {
                String regex = String.format("(?<=%s)(.+?)(?=%s)", "《", "》");
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(s);

                // Keeps the last 《…》 segment too, with no length check, so "《A》《B》" gives "B".
                while(m.find()) {
                    code = m.group();
                }

                return code;
            } else {
                return code;
            }
        }
    }
}
