/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves.
 */
package com.iflytek.cloud;

public class Version {
    public static String getVersion() {
        return "stand-in";
    }
}
