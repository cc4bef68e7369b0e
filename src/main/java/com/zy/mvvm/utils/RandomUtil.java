/*
 * Random integer helpers; randomSample draws distinct values from a range using a partial shuffle.
 */
package com.zy.mvvm.utils;

import java.util.Random;

/**
 * 随机工具类
 */
@SuppressWarnings("WeakerAccess")
public class RandomUtil {

    /**
     * 获取一个在一个指定的范围内的随机数
     *
     * @param min 最小数
     * @param max 最大数
     */
    public static int nextIntInRange(int min, int max) {
        return new Random().nextInt(max - min + 1) + min;
    }

    /**
     * 生成指定个数不重复的随机数
     *
     * @param min   随机最小数
     * @param max   随机最大数
     * @param total 需要的个数
     */
    public static int[] randomSample(int min, int max, int total) {
        // Returns null, not an empty array, when the range is reversed or when total exceeds the
        // number of values in the range.
        if (max < min) {
            return null;
        }
        int temp = max - min + 1;
        if (total > temp) {
            return null;
        }
        int[] tem1 = new int[temp];//随机数来源
        for (int i = min; i < min + temp; i++) {
            tem1[i - min] = i;//复制随机数源
        }
        temp = tem1.length - 1;//获取初始长度
        int[] tem2 = new int[total];//用于存放随机数
        Random ran = new Random();
        for (int i = 0; i < tem2.length; i++) {
            // Picks from the unused prefix, then moves the last unused value into the taken slot
            // and shrinks the prefix, so no value repeats. Example for 3..5 with total 2: index 0
            // yields 3 and leaves [5,4], then index 1 yields 4.
            int num = Math.abs(ran.nextInt() % (temp + 1));//生成一个随机下标
            tem2[i] = tem1[num];
            tem1[num] = tem1[temp];
            temp--;
        }
        return tem2;
    }
}
