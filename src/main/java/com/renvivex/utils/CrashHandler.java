/*
 * Replaces the process-wide uncaught exception handler as soon as a Builder constructs an
 * instance, and keeps the previous handler. On a crash it collects the app version and all Build
 * fields into a map. It then writes them with the stack trace to a file named
 * appName-crash-yy-MM-dd-HH-mm-ss.log in the crash folder. If restart is enabled and isRestart
 * allows it, an AlarmManager alarm relaunches the configured activity three seconds later;
 * otherwise the thread sleeps. Either way the process is then killed. isRestart decides by parsing
 * the timestamps back out of earlier log file names, so the naming in saveCrashInfoToFile and the
 * parsing there must stay in step.
 */
package com.renvivex.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import com.renvivex.log.loglib.FLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 替换默认的异常处理方法
 *
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    /**
     * A log name split on CRASH_SPLIT must give at least two parts: the app name and
     * "timestamp.log".
     */
    private static final int MIN_FILE_NAME_SUB_DATE_STRING_LENGTH = 2;

    private static final String CRASH_REPORTER_EXTENSION = ".log";

    /**
     * Delay in milliseconds between the crash and the alarm that relaunches the activity.
     */
    private static final int RESTART_TIME = 3000;

    /**
     * Pause in milliseconds before the process is killed when no restart is scheduled.
     */
    private static final int SLEEP_INTERVAL = 3000;

    private static final String DATE_FORMAT = "yy-MM-dd-HH-mm-ss";

    /**
     * Timestamps have one-second resolution, so two crashes in the same second map to the same
     * file name and the later one overwrites the first. The same instance formats names when
     * saving and parses them in isRestart.
     */
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT);

    private static final String DEFAULT_VERSION_NAME = "not set";

    private static final String VERSION_NAME = "versionName";

    private static final String VERSION_CODE = "versionCode";

    private static final String CRASH_SPLIT = "-crash-";

    private static final int PROGRAM_ERROR_EXIT_CODE = -1;

    /**
     * The window in milliseconds that isRestart compares against the age of recent crash logs.
     */
    private static final int DEFAULT_CRASH_TIME_LIMIT = 20000;

    /**
     * How many of the newest crash logs isRestart examines.
     */
    private static final int DEFAULT_CRASH_COUNT_LIMIT = 3;

    // 保存设备及版本信息, key 为属性名称
    private HashMap<String, String> mDeviceCrashInfo = new HashMap<>();
    /**
     * Used for package info, the PendingIntent and the AlarmManager, so it must be set before a
     * crash. The Builder does this in its constructor.
     */
    private Context mContext;
    private String mPackageName;
    private String mClassName;
    private String mAppName;
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    // 程序重启的时间间隔
    private int mCrashTimeLimit = DEFAULT_CRASH_TIME_LIMIT;
    // 程序重启的次数,超过该次数则不重启
    private int mCrashCountLimit = DEFAULT_CRASH_COUNT_LIMIT;
    // should restart
    private boolean mIsRestart;
    // 保存日志的文件夹
    private String mCrashFolder = Environment.getExternalStorageDirectory() + File.separator + ".crash" + File
            .separator;
    /**
     * There are two independent callbacks: one receives only the message, the other the Throwable
     * itself. Either may be null.
     */
    private ICrashCallback mCrashCallback;
    private ICrashHandlerCallback mCrashHandlerCallback;

    public interface ICrashCallback {
        /**
         * when app crash, call this method
         *
         * @param message 崩溃异常的message
         */
        void onCrash(String message);
    }

    public interface ICrashHandlerCallback {
        /**
         * 崩溃时回调对应的异常
         * @param throwable  崩溃的异常
         */
        void onCrash(Throwable throwable);
    }

    /**
     * 构造方法私有
     */
    private CrashHandler() {
        // Registration is a side effect of construction, so creating a Builder already installs
        // the handler even if build() is never called. The previous handler is kept as a fallback.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    void setCrashTimeLimit(int crashTimeLimit) {
        this.mCrashTimeLimit = crashTimeLimit;
    }

    void setCrashCountLimit(int crashCountLimit) {
        this.mCrashCountLimit = crashCountLimit;
    }

    void setRestartPackageAndClass(String packageName, String className, boolean isRestart) {
        this.mPackageName = packageName;
        this.mClassName = className;
        mIsRestart = isRestart;
    }

    void setAppName(String appName) {
        this.mAppName = appName;
    }

    void setCrashFolder(String crashFolder) {
        this.mCrashFolder = crashFolder;
    }

    void setCrashCallback(ICrashCallback crashCallback) {
        this.mCrashCallback = crashCallback;
    }

    void setCrashHandlerCallback(ICrashHandlerCallback crashCallback) {
        this.mCrashHandlerCallback = crashCallback;
    }

    void setContext(Context context) {
        this.mContext = context;
    }

    private void fireCrashCallback(String s) {
        if (mCrashCallback != null) {
            mCrashCallback.onCrash(s);
        }
    }

    private void fireCrashCallback(Throwable throwable) {
        if (mCrashHandlerCallback != null) {
            mCrashHandlerCallback.onCrash(throwable);
        }
    }

    /**
     * 当UncaughtException发生时, 重写uncaughtException方法
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns true on every path, so the else branch always runs and the saved
        // default handler is not reached from here.
        if (!handleException(ex) && mDefaultHandler != null) { // 如果没有处理异常,则由系统默认的异常处理器处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else { // 如果处理了异常或者系统处理器为空,则自行处理
            // Both the configured flag and the recent-crash check must agree before a relaunch is
            // scheduled.
            if (mIsRestart && isRestart()) {
                FLog.e(TAG, "schedule restart");
                Intent restartIntent = new Intent();
                restartIntent.setClassName(mPackageName, mClassName);
                restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent slot on
                // each crash. The RTC alarm uses wall-clock time and does not wake the device.
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, restartIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                final AlarmManager alarmMgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmMgr.set(AlarmManager.RTC, System.currentTimeMillis() + RESTART_TIME, pendingIntent);
            } else {
                try {
                    Thread.sleep(SLEEP_INTERVAL);
                } catch (Exception e) {
                    FLog.e(TAG, "got error:" + e);
                }
            }
            // The process is killed on both branches. Any relaunch depends on the alarm scheduled
            // above.
            Process.killProcess(Process.myPid());
            System.exit(PROGRAM_ERROR_EXIT_CODE);
        }
    }

    /**
     * 自定义错误处理
     *
     * @param ex 异常信息
     * @return true: 如果处理了该异常返回true
     */
    private boolean handleException(Throwable ex) {
        // A null throwable is reported as handled without logging anything.
        if (ex == null) {
            return true;
        }
        String crashMsg = ex.getMessage();
        // The callbacks fire only when restart is disabled, so with restart enabled the caller is
        // not notified.
        if (!mIsRestart) {
            fireCrashCallback(crashMsg);
            fireCrashCallback(ex);
        }
        // 收集设备参数信息
        collectCrashDeviceInfo(mContext);
        // 保存日志文件
        String crashInfo = getCrashInfo(ex);
        saveCrashInfoToFile(crashInfo);
        return true;
    }

    /**
     * 收集程序版本及设备信息
     *
     * @param ctx 上下文
     */
    private void collectCrashDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // The PackageInfo supplies the version name and code. A missing versionName is stored
            // as "not set".
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? DEFAULT_VERSION_NAME : pi.versionName;
                mDeviceCrashInfo.put(VERSION_NAME, versionName);
                mDeviceCrashInfo.put(VERSION_CODE, "" + pi.versionCode);
                // 使用反射来收集设备信息.在Build类中包含各种设备信息,
                // 例如: 系统版本号,设备生产商 等帮助调试程序的有用信息
                Field[] fields = Build.class.getDeclaredFields();
                String filedValue;
                String filedName;
                // Each declared field of Build is read statically and stored under its field name.
                // Repeated crashes in one process overwrite the same keys rather than adding new
                // ones.
                for (Field field : fields) {
                    field.setAccessible(true);
                    filedValue = field.get(null).toString();
                    filedName = field.getName();
                    mDeviceCrashInfo.put(filedName, filedValue);
                    mDeviceCrashInfo.put(filedName, filedValue);
                    FLog.v(TAG, field.getName() + " : " + field.get(null));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            FLog.e(TAG, "got error while collecting package info:" + e);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            FLog.e(TAG, e);
        }
    }

    /**
     * save crash info to file
     *
     * @param crashInfo 崩溃信息
     */
    private void saveCrashInfoToFile(String crashInfo) {
        // The name is the app name, CRASH_SPLIT, the formatted time and ".log", for example
        // "demo-crash-" followed by the timestamp and ".log". isRestart depends on this exact
        // pattern.
        String time = SIMPLE_DATE_FORMAT.format(new Date());
        String filename = mAppName + CRASH_SPLIT + time + CRASH_REPORTER_EXTENSION;
        // When external storage is not mounted, nothing is written and the crash text is dropped.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = new File(mCrashFolder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream fos = null;
            try {
                String path = mCrashFolder + filename;
                fos = new FileOutputStream(path);
                fos.write(crashInfo.getBytes());
                fos.flush();
            } catch (IOException e) {
                FLog.e(TAG, e);
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    FLog.e(TAG, e);
                }
            }
        }
    }

    private String getCrashInfo(Throwable ex) {
        StringBuilder sb = new StringBuilder();
        // Device information goes first, then the exception text, and both end up in the same
        // file.
        sb.append(getDevicesInfo());
        sb.append(getThrowableInfo(ex));
        return sb.toString();
    }

    /**
     * 获得 throwable的信息
     *
     * @param ex 异常类
     * @return 异常信息
     */
    public static String getThrowableInfo(Throwable ex) {
        StringBuilder sb = new StringBuilder();
        // The message line comes first; a null message is written as "null". printStackTrace
        // already includes the "Caused by" chain, and the loop then prints each cause's own trace
        // again.
        sb.append(ex.getMessage() + "\n");
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        sb.append(writer.toString());
        printWriter.close();
        return sb.toString();
    }

    private String getDevicesInfo() {
        StringBuilder sb = new StringBuilder();
        // HashMap iteration order is unspecified, so the key lines appear in no fixed order.
        for (Map.Entry<String, String> entry : mDeviceCrashInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + " = " + value + "\n");
        }
        sb.append("\n");
        return sb.toString();
    }

    private boolean isRestart() {
        // external storage not mounted, restart directly
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        File crashDir = new File(mCrashFolder);
        crashDir.mkdirs();
        if (crashDir.exists()) {
            File[] files = crashDir.listFiles();
            final ArrayList<Long> crashTimes = new ArrayList<Long>();
            String fileName;
            for (File crashFile : files) {
                fileName = crashFile.getName();
                // Only files that start with this app's name count. An app name that itself
                // contains "-crash-" would split into more parts, and the timestamp would then be
                // taken from the wrong piece.
                if (fileName.startsWith(mAppName)) {
                    String[] split = fileName.split(CRASH_SPLIT);
                    if (split.length >= MIN_FILE_NAME_SUB_DATE_STRING_LENGTH) {
                        FLog.e(TAG, split[1]);
                        // For "demo-crash-<time>.log", split[1] is "<time>.log". Removing the four
                        // characters of ".log" leaves the text that the shared date format parses.
                        String timeStr = split[1].substring(0, split[1].length() - CRASH_REPORTER_EXTENSION.length());
                        try {
                            long crashTime = SIMPLE_DATE_FORMAT.parse(timeStr).getTime();
                            crashTimes.add(crashTime);
                        } catch (ParseException e) {
                            FLog.e(TAG, "an error occured while parse crash file...:" + e);
                        }
                    }
                }
            }
            // Sorted in descending order, so index 0 is the newest crash.
            Collections.sort(crashTimes, new Comparator<Long>() {
                @Override
                public int compare(Long aLong, Long bLong) {
                    return bLong.compareTo(aLong);
                }
            });
            final long currentTimeInMillis = System.currentTimeMillis();
            // Fewer logs than the limit means the crash count limit has not been reached.
            if (crashTimes.size() < mCrashCountLimit) {
                return true;
            }
            // Restart is allowed as soon as one of the newest mCrashCountLimit logs is older than
            // the window. With a limit of 3 and a window of 20000 ms, logs from 5, 12 and 18
            // seconds ago block a restart. If the third were 25 seconds old, it would allow one.
            for (int index = 0; index < mCrashCountLimit && index < crashTimes.size(); index++) {
                if (currentTimeInMillis - crashTimes.get(index) > mCrashTimeLimit) {
                    // 最近第N次crash距今已超过时间限制，则允许重启
                    return true;
                }
            }
        } else {
            return true;
        }
        // This is reached when the newest mCrashCountLimit logs are all inside the window. In that
        // case no restart happens.
        return false;
    }

    /**
     * @description: builder
     */
    public static class Builder {

        /**
         * Holds a single instance that every setter configures, and build() returns that same
         * object each time.
         */
        private CrashHandler mCrashHandler;

        public Builder(Context context) {
            mCrashHandler = new CrashHandler();
            mCrashHandler.setContext(context);
        }

        public Builder setCrashFolder(String crashFolder) {
            mCrashHandler.setCrashFolder(crashFolder);
            return this;
        }

        public Builder setAppName(String appName) {
            mCrashHandler.setAppName(appName);
            return this;
        }

        /**
         * crash回调，回调内容为异常的message
         * 注意:详尽信息需要自主保存
         * @param crashCallback crash回调
         * @return Builder
         *
         */
        public Builder setCrashCallback(ICrashCallback crashCallback) {
            mCrashHandler.setCrashCallback(crashCallback);
            return this;
        }

        /**
         * 崩溃回调，回调内容为崩溃的异常
         * 调用者须负责异常的详尽保存工作
         * @param crashHandlerCallback Crash异常回调
         * @return Builder
         */
        public Builder setCrashCallback(ICrashHandlerCallback crashHandlerCallback) {
            mCrashHandler.setCrashHandlerCallback(crashHandlerCallback);
            return this;
        }

        public Builder setRestartPackageAndClass(String restartPackage, String restartClass, boolean isRestart) {
            mCrashHandler.setRestartPackageAndClass(restartPackage, restartClass, isRestart);
            return this;
        }

        public CrashHandler build() {
            return mCrashHandler;
        }
    }
}
