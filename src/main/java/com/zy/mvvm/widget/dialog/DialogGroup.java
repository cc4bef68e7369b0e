/*
 * Empty marker classes whose subclassing forms nested dialog groups.
 */
package com.zy.mvvm.widget.dialog;

public class DialogGroup {
    public static class Live extends DialogGroup {
        public static class TeacherPatrol extends DialogGroup.Live {
        }
    }
}
