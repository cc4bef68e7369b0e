/*
 * Keeps weak references to ReactNativeActivity instances in push order, with the last element as
 * the top. pop and peek return null both on an empty list, where LinkedList throws, and when the
 * referenced activity has been collected.
 */
package com.zy.mvvm.function.jump;

import com.zy.course.module.react.ReactNativeActivity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class ReactActivityStack {

    private LinkedList<WeakReference<ReactNativeActivity>> activities = new LinkedList<>();

    public ReactNativeActivity pop() {
        try {
            return activities.removeLast().get();
        }catch (Exception e){
            return null;
        }
    }

    public void push(ReactNativeActivity activity){
        activities.add(new WeakReference<>(activity));
    }

    public ReactNativeActivity peek(){
        try {
            return activities.getLast().get();
        }catch (Exception e){
            return null;
        }
    }
}
