/*
 * The status codes a TaskEntity carries, as the tasks set them: 0 prepared, 1 waiting in the
 * queue, 2 started, 3 downloading, 4 cancelled, 5 paused, 6 failed, 7 failed for lack of storage,
 * 8 completed; and the questions the downloader and its screens ask of a code.
 */
package com.galvevio.download.main;

public class TaskStatus {

    public static final int PREPARED = 0;
    public static final int WAITING = 1;
    public static final int STARTED = 2;
    public static final int DOWNLOADING = 3;
    public static final int CANCELLED = 4;
    public static final int PAUSED = 5;
    public static final int FAILED = 6;
    public static final int NO_STORAGE = 7;
    public static final int COMPLETED = 8;

    public static boolean isWaiting(int status) {
        return status == WAITING;
    }

    public static boolean isDownloading(int status) {
        return status == STARTED || status == DOWNLOADING;
    }

    public static boolean isPaused(int status) {
        return status == PAUSED;
    }

    public static boolean isFailed(int status) {
        return status == FAILED || status == NO_STORAGE;
    }

    public static boolean isCompleted(int status) {
        return status == COMPLETED;
    }

    /** A prepared, cancelled, paused or failed task may be started (again). */
    public static boolean canStart(int status) {
        return status == PREPARED || status == CANCELLED || isPaused(status) || isFailed(status);
    }

    /** A waiting or running task may be paused. */
    public static boolean canPause(int status) {
        return isWaiting(status) || isDownloading(status);
    }
}
