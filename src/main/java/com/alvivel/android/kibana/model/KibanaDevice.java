/*
 * Process-wide log map that describes the device and is created once through double-checked
 * locking. On construction it fills the static cpuModel and totalMemory caches and stores them
 * under "cpu" and "ram". Those caches are read from /proc files or ActivityManager only the first
 * time. KibanaBaseEvent.buildLog later adds more device keys to this same shared instance.
 */
package com.alvivel.android.kibana.model;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.alvivel.android.asc.api.ASCHelper;
import com.alvivel.android.kibana.util.Kibana;

import java.io.BufferedReader;
import java.io.FileReader;

public final class KibanaDevice extends KibanaLogMap {

    public static volatile KibanaDevice instance;

    public static KibanaDevice getInstance() {
        if (instance == null) {
            synchronized (KibanaDevice.class) {
                if (instance == null) {
                    instance = new KibanaDevice();
                }
            }
        }
        return instance;
    }

    /**
     * Cached across instances: null means the value has not been read yet. An empty string from a
     * failed read is kept and never retried.
     */
    public static String cpuModel;

    /**
     * e.g. ARMv8 Processor
     */
    public static String readCpuModel() {
        // Tries the Hardware line first and falls back to the model name line when that comes back
        // empty.
        String cpuModel = readProcFileValue(PROC_CPU_FILE, PROC_HARDWARE);
        if (cpuModel == null || cpuModel.length() == 0) {
            cpuModel = readProcFileValue(PROC_CPU_FILE, PROC_MODEL_NAME);
        }
        return cpuModel;
    }

    private static final String PROC_CPU_FILE = "/proc/cpuinfo";
    private static final String PROC_HARDWARE = "Hardware";
    private static final String PROC_MODEL_NAME = "model name";
    private static final String PROC_TOTAL_MEM_FILE = "/proc/meminfo";
    private static final String PROC_TOTAL_MEM = "MemTotal";

    public static String totalMemory;

    /**
     * e.g. 1849280 kB
     */
    public static String readTotalMemory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Context context = Kibana.instance.context;
                long totalMemory = 0;
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                if (null != activityManager) {
                    activityManager.getMemoryInfo(info);
                    // totalMem is in bytes, so dividing by 1024 gives kB; for example, 1893662720
                    // bytes becomes 1849280 kB.
                    totalMemory = info.totalMem / 1024;
                    return String.valueOf(totalMemory) + " kB";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when the ActivityManager is null or the lookup throws; the result is then an
            // empty string, with no fallback to /proc.
            return "";
        } else {
            // Older API levels read the MemTotal line of /proc/meminfo, which gives text such as
            // 1849280 kB.
            return readProcFileValue(PROC_TOTAL_MEM_FILE, PROC_TOTAL_MEM);
        }
    }

    public KibanaDevice() {
        super();
        // Each constructor call checks the static caches, but they are filled only once per
        // process.
        if (cpuModel == null) {
            cpuModel = readCpuModel();
        }
        if (totalMemory == null) {
            totalMemory = readTotalMemory();
        }
        // KibanaLogMap turns a null value into the string "null", so both keys are always present.
        putEntry("ram", totalMemory);
        putEntry("cpu", cpuModel);
    }

    public static String readProcFileValue(String file, String type) {
        // Missing or empty arguments return an empty string, never null.
        if (file == null || file.length() == 0 || type == null || type.length() == 0) {
            return "";
        }
        String result = "";
        FileReader fr = null;
        try {
            fr = new FileReader(file);
            try (BufferedReader br = new BufferedReader(fr)) {
                String line;
                while ((line = br.readLine()) != null) {
                    // The first line containing type, ignoring case, wins, and the text after its
                    // first colon is trimmed. For example, "MemTotal:  1849280 kB" gives "1849280
                    // kB". A line with no colon is returned whole, because indexOf gives -1 and
                    // the substring starts at 0.
                    if (ASCHelper.containsIgnoreCase(line, type)) {
                        result = line.substring(line.indexOf(":") + 1).trim();
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            // Closes the FileReader on every path, including when the BufferedReader was never
            // created; closing it again after the try-with-resources has no effect.
            try {
                if (fr != null) {
                    fr.close();
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }
}
