/*
 * Finds the name of the current process, taking it from the platform on newer releases and
 * otherwise from the process's cmdline entry under /proc; returns null when that entry cannot be
 * read.
 */
package com.galvevio.common.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class AppUtil {
    public static String getProcessName() {
        // Android 9 and later name the process directly; /proc is read only on older systems.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        String processName = null;
        BufferedReader bufferedReader = null;
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            bufferedReader = new BufferedReader(new FileReader(file));
            // cmdline holds NUL-separated arguments, and trim() also strips NUL characters, so the
            // padding after the name is removed.
            processName = bufferedReader.readLine().trim();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return processName;
    }

}
