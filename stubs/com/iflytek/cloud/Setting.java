/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves.
 */
package com.iflytek.cloud;

public class Setting {
    public static void setShowLog(boolean show) {
    }
}
