/*
 * Collects float or integer samples and reports their minimum, maximum and middle. Each nested
 * class keeps its own list: add values, call sort, then read, because the getters just pick the
 * list's ends and centre and so follow insertion order until the list is sorted. An empty list
 * gives -1 from every getter.
 */
package com.zy.zxx.statistic.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComputeUtil {
    public static class FloatValueCompute {

        private List<Float> mValueList;

        public FloatValueCompute() {
            mValueList = new ArrayList<>();
        }

        public void add(float value) {
            mValueList.add(value);
        }

        public void sort() {
            Collections.sort(mValueList);
        }

        public float getMax() {
            return mValueList.size() > 0 ? mValueList.get(mValueList.size() - 1).floatValue() : -1f;
        }

        public float getMin() {
            return mValueList.size() > 0 ? mValueList.get(0).floatValue() : -1f;
        }

        /**
         * Index size/2 picks the upper of the two central values for an even count: sorted [1, 3,
         * 5, 7] gives index 2, value 5; an empty list fails the bound check and returns -1.
         */
        public float getMiddle() {
            int index = mValueList.size() / 2;
            return index < mValueList.size() ? mValueList.get(index).floatValue() : -1f;
        }
    }

    public static class IntegerValueCompute {

        private List<Integer> mValueList;

        public IntegerValueCompute() {
            mValueList = new ArrayList<>();
        }

        public void add(int value) {
            mValueList.add(value);
        }

        public void sort() {
            Collections.sort(mValueList);
        }

        public int getMax() {
            return mValueList.size() > 0 ? mValueList.get(mValueList.size() - 1).intValue() : -1;
        }

        public int getMin() {
            return mValueList.size() > 0 ? mValueList.get(0).intValue() : -1;
        }

        public int getMiddle() {
            int index = mValueList.size() / 2;
            return index < mValueList.size() ? mValueList.get(index).intValue() : -1;
        }
    }
}
