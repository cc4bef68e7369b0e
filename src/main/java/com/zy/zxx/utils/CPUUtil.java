/*
 * Reports CPU figures read from Linux proc and sysfs files: an overall usage fraction, a core
 * count, a maximum clock and a short text summary. Usage goes through the singleton: getUsage
 * calls readCpuStat twice, sums each sample with getTotalTime and compares the differences. The
 * static side counts cpuN directories and reads each core's cpuinfo_max_freq in kHz. When none of
 * those yields a number, it scans /proc/cpuinfo with findCpuInfoValue and parseIntAt instead, and
 * getCpuDescription joins the count and the clock. No state is shared besides the lazily created
 * instance and the directory filter.
 */
package com.zy.zxx.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

public class CPUUtil {
    //单例对象
    private static CPUUtil instance;
    /**
     * Lazily creates the single instance; the second null check inside the lock keeps two racing
     * threads from each constructing one.
     */
    public static CPUUtil getInstance() {
        if (instance == null) {
            synchronized (CPUUtil.class) {
                if (instance == null) {
                    instance = new CPUUtil();
                }
            }
        }
        return instance;
    }
    /**
     * 计算CPU使用率  单位时间内CPU工作时间/CPU总时间
     */
    public float getUsage() {
        try {
            /**
             user:从系统启动开始累计到当前时刻，处于用户态的运行时间，不包含 nice值为负进程。
             nice:从系统启动开始累计到当前时刻，nice值为负的进程所占用的CPU时间
             system ：从系统启动开始累计到当前时刻，处于核心态的运行时间
             idle：从系统启动开始累计到当前时刻，除IO等待时间以外的其它等待时间
             iowait:从系统启动开始累计到当前时刻，IO等待时间
             irq：从系统启动开始累计到当前时刻，硬中断时间
             softirq：从系统启动开始累计到当前时刻，软中断时间
             */
            Map<String, String> cpuInfoMap = readCpuStat();
            // First sample of the aggregate cpu line; all counters are cumulative since boot, so
            // only the differences between samples carry meaning.
            long total_cpu_time1 = getTotalTime(cpuInfoMap);
            long idle_cpu_time1 = Long.parseLong(cpuInfoMap.get("idle"));
            try {
                // Blocks the calling thread for about 360 ms so the counters advance between
                // samples; an interrupt only cuts the wait short and the second sample is still
                // taken.
                Thread.sleep(360);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            cpuInfoMap = readCpuStat();
            long total_cpu_time2 = getTotalTime(cpuInfoMap);
            long idle_cpu_time2 = Long.parseLong(cpuInfoMap.get("idle"));
            long total_cpu_time = total_cpu_time2 - total_cpu_time1;
            long idle_cpu_time = idle_cpu_time2 - idle_cpu_time1;
            // Busy share of the interval: everything except idle counts as busy, including iowait.
            // Example: totals 1000 then 1100 and idle 800 then 875 give (100 - 75) / 100 = 0.25, a
            // fraction from 0 to 1, not a percentage.
            float usage = (float) ( total_cpu_time - idle_cpu_time)* 1.0f / total_cpu_time*1.0f;
            BigDecimal b = new BigDecimal(usage);
            //四舍五入,保留2位小数
            usage = b.setScale(2,  BigDecimal.ROUND_HALF_UP).floatValue();
            return usage;
        } catch (Exception e) {
            // Any failure along the way, such as an unreadable /proc/stat or a non-numeric field,
            // is reported as 0 usage rather than thrown.
            return 0;
        }
    }
    /**
     * 获取总的CPU时间
     */
    public long getTotalTime( Map<String, String> cpuInfoMap) {
        // Sums the seven counters stored by readCpuStat; a missing key or non-numeric value makes
        // parseLong throw, which getUsage turns into 0.
        return  Long.parseLong(cpuInfoMap.get("user")) +
                Long.parseLong(cpuInfoMap.get("nice")) +
                Long.parseLong(cpuInfoMap.get("system")) +
                Long.parseLong(cpuInfoMap.get("idle")) +
                Long.parseLong(cpuInfoMap.get("iowait")) +
                Long.parseLong(cpuInfoMap.get("irq")) +
                Long.parseLong(cpuInfoMap.get("softirq"));
    }
    /**
     * 读取cpu信息
     */
    public  Map<String, String> readCpuStat() {
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")));
            String load = reader.readLine();
            reader.close();
            // Only the first line is used, the aggregate over all cores, written as "cpu" followed
            // by two spaces and the counters. Splitting on single spaces therefore yields an empty
            // token at index 1, which is why user starts at index 2 and softirq sits at index 8.
            cpuInfos = load.split(" ");
        } catch (FileNotFoundException e) {
            System.out.println("文件未找到");
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("线程异常");
            e.printStackTrace();
        }
        Map<String, String> cpuTimeMap = new HashMap<>();
        cpuTimeMap.put("user", cpuInfos[2]);
        cpuTimeMap.put("nice",cpuInfos[3]);
        cpuTimeMap.put("system", cpuInfos[4]);
        cpuTimeMap.put("idle", cpuInfos[5]);
        cpuTimeMap.put("iowait", cpuInfos[6]);
        cpuTimeMap.put("irq",cpuInfos[7]);
        cpuTimeMap.put("softirq", cpuInfos[8]);
        return cpuTimeMap;
    }
    /**
     * Accepts only entries named cpu followed by digits, such as cpu0 or cpu12, so siblings like
     * cpufreq and cpuidle are not counted as cores.
     */
    private static final FileFilter cpuDirFilter =
            new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    String path = pathname.getName();
                    //判断字符cpu后面是不是都是数字
                    if (path.startsWith("cpu")) {
                        for (int i = 3; i < path.length(); i++) {
                            if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                                return false;
                            }
                        }
                        return true;
                    }
                    return false;
                }
            };
    /**
     * 获取CPU数量
     */
    public static int getCpuCount() {
        // On API level 10 and below the count is fixed at 1 without touching the file system.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
            return 1;
        }
        try {
            // Counts the matching entries under /sys/devices/system/cpu, e.g. cpu0 to cpu7 gives
            // 8. The result is -1 when the directory cannot be listed, because listFiles then
            // returns null and the length access throws.
            return new File("/sys/devices/system/cpu/").listFiles(cpuDirFilter).length;
        } catch (SecurityException e) {
            return -1;
        } catch (NullPointerException e) {
            return -1;
        }
    }
    /**
     * 获取CPU最大频率 （单位KHZ）
     */
    public static int getMaxCpuFreq() {
        int result = -1;
        // 获取CPU最大频率（单位KHZ）
        // 通过系统文件夹相应文件获取CPU频率
        try {
            int maxCpuFreq = -1;
            for (int i = 0; i < getCpuCount(); i++) {
                String fileName = "/sys/devices/system/cpu/cpu" + i
                        + "/cpufreq/cpuinfo_max_freq";
                File cpuInfoMaxFreqFile = new File(fileName);
                // Cores without a cpufreq node are skipped; the largest value among the rest, in
                // kHz, wins.
                if (cpuInfoMaxFreqFile.exists()) {
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(
                            cpuInfoMaxFreqFile);
                    try {
                        stream.read(buffer);
                        int endIndex = 0;
                        // Trim the first number out of the byte buffer.
                        while (buffer[endIndex] >= '0'
                                && buffer[endIndex] <= '9'
                                && endIndex < buffer.length)
                            endIndex++;
                        // Only the leading digits are parsed, dropping the trailing newline of the
                        // sysfs file. An empty digit run throws NumberFormatException, and that
                        // core is then ignored.
                        String str = new String(buffer, 0, endIndex);
                        Integer freqBound = Integer.parseInt(str);
                        if (freqBound > maxCpuFreq) {
                            maxCpuFreq = freqBound;
                        }
                    } catch (NumberFormatException e) {
                        // Ignore this number. Just don't consider it.
                    } finally {
                        stream.close();
                    }
                }
            }
            // No per-core value was found, so /proc/cpuinfo is scanned instead. Its cpu MHz entry
            // is converted to kHz, e.g. 1800 becomes 1800000. A missing key gives -1 * 1000, which
            // is not above -1, so the result stays -1.
            if (maxCpuFreq == -1) {
                // 通过“/proc/cpuinfo”获取CPU频率（单位MHz）
                FileInputStream stream = new FileInputStream("/proc/cpuinfo");
                try {
                    int freqBound = findCpuInfoValue("cpu MHz", stream) * 1000;
                    if (freqBound > maxCpuFreq) {
                        maxCpuFreq = freqBound;
                    }
                } finally {
                    stream.close();
                }
            }
            // -1 is also returned when opening or reading a file throws IOException.
            result = maxCpuFreq;
        } catch (IOException e) {
        }
        return result;
    }
    /**
     * 在流的内容中查找以targetKey开头的行，返回其后的第一个整数，找不到返回-1
     */
    private static int findCpuInfoValue(String targetKey, FileInputStream stream) {
        byte[] buffer = new byte[1024];

        try {
            // One read of at most 1024 bytes, so a key that appears later in the file is not seen.
            int read = stream.read(buffer);

            for (int tagStart = 0; tagStart < read; tagStart++) {
                // A key match is only attempted at the start of the buffer or right after a
                // newline byte, so the key must begin a line.
                if (buffer[tagStart] == 10 || tagStart == 0) {
                    if (buffer[tagStart] == 10) {
                        tagStart++;
                    }

                    for (int keyStart = tagStart; keyStart < read; keyStart++) {
                        int keyIndex = keyStart - tagStart;
                        if (buffer[keyStart] != targetKey.charAt(keyIndex)) {
                            break;
                        }

                        if (keyIndex == targetKey.length() - 1) {
                            // The whole key matched. Parsing starts at its last character, and
                            // parseIntAt skips forward to the first digit on that line, e.g. "cpu
                            // MHz\t\t: 1800.000" yields 1800 because the digit run stops at the
                            // dot.
                            return parseIntAt(buffer, keyStart);
                        }
                    }
                }
            }
        } catch (IOException | NumberFormatException e) {
        }

        return -1;
    }
    /**
     * 解析一个int，比如"claremont       3450",如果传入的index是第一个数字3的位置，则返回3450
     */
    private static int parseIntAt(byte[] src, int index) {
        // Scanning stops at the end of the line, so -1 means the line held no digit after index.
        while(index < src.length && src[index] != 10) {
            if (src[index] >= '0' && src[index] <= '9') {
                int end = index + 1;
                while (end < src.length && src[end] >= '0' && src[end] <= '9') {
                    ++end;
                }

                // Uses the String constructor that takes a high byte; with 0, each ASCII digit
                // byte becomes the matching char.
                String numberString = new String(src, 0, index, end - index);
                return Integer.parseInt(numberString);
            }

            ++index;
        }

        return -1;
    }
    public static String getCpuDescription() {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(2);
        // Converts kHz to GHz and keeps at most two fraction digits, e.g. 4 cores at 1800000 kHz
        // print "4核 1.8 GHz"; digit grouping and separators follow the default locale.
        return String.format("%d核 %s GHz", getCpuCount(), format.format(getMaxCpuFreq() / 1000.0F / 1000.0F));
    }
}
