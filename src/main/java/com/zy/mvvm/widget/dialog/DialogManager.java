/*
 * Holds a single process-wide registry that files dialogs under a group class and dismisses whole
 * groups at once. register appends a weak reference, so registration alone never keeps a dialog
 * alive. dismissByClass walks every key and handles each key equal to or below the requested
 * class. The map is a plain HashMap with no locking.
 */
package com.zy.mvvm.widget.dialog;

import com.zy.zxx.utils.ExceptionUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DialogManager {
    private HashMap<Class, List<WeakReference<BaseDialog>>> dialogsByClass = new HashMap<>();

    /**
     * The holder's static field is initialised only when getInstance first touches Holder, and
     * class initialisation ensures a single instance.
     */
    protected static final class Holder {
        private static final DialogManager INSTANCE = new DialogManager();

        public Holder() {
        }
    }

    public static DialogManager getInstance() {
        return DialogManager.Holder.INSTANCE;
    }

    public void register(Class groupClass, BaseDialog baseDialog) {
        // Registering the same dialog twice adds two references to its list.
        if (dialogsByClass.containsKey(groupClass)) {
            dialogsByClass.get(groupClass).add(new WeakReference<>(baseDialog));
        } else {
            List<WeakReference<BaseDialog>> dialogs = new ArrayList<>();
            dialogs.add(new WeakReference<>(baseDialog));
            dialogsByClass.put(groupClass, dialogs);
        }
    }

    public void dismissByClass(Class groupClass) {
        if (dialogsByClass.isEmpty()) {
            return;
        }
        try {
            // 遍历本身保存dialog的集合
            Iterator<Map.Entry<Class, List<WeakReference<BaseDialog>>>> iterator = dialogsByClass.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Class, List<WeakReference<BaseDialog>>> entry = iterator.next();
                // 比如移除所有Live类型的dialog，TeacherPatrol类型的通知也会被移除
                if (groupClass.isAssignableFrom(entry.getKey())) {
                    for (WeakReference<BaseDialog> ref : entry.getValue()) {
                        try {
                            // A null referent means the dialog has already been collected and is
                            // skipped.
                            if (ref.get() != null && ref.get().isShowing()) {
                                ref.get().dismiss();
                            }
                        } catch (Exception e) {
                            // Catching per dialog keeps one failing dismiss from stopping the rest
                            // of the list.
                            ExceptionUtil.report(e);
                        }
                    }
                    entry.getValue().clear();
                    // The entry is dropped through the iterator because removing from the map
                    // directly during iteration would throw ConcurrentModificationException.
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            ExceptionUtil.report(e);
        }
    }


}
