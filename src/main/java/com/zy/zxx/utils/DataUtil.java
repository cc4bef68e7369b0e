/*
 * Provides one static check that returns true exactly when an int is 0.
 */
package com.zy.zxx.utils;

public class DataUtil {
    public static boolean isZero(int isFinish){
        if(isFinish == 0){
            return true;
        }else {
            return false;
        }
    }


}
