/*
 * Keeps the user's selection of class-level download entries and reports each change to the
 * inherited listener. toggleTask, addTasks and clearAll follow the same rules as the per-task
 * trash. deleteSelected, on a new thread, walks each selected class, deletes every replay task
 * recorded for it through CourseDownloader, and saves the class's download info through
 * ClazzDownloadDaoManager. The listener hears onDeleted as soon as that thread has been
 * started.
 */
package com.zy.zxx.module.main.screen.downloadcenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.business.entity.ClazzDownloadInfoEntity;
import com.galvevio.business.entity.LessonReplayDownloadTaskEntity;
import com.galvevio.download.main.tasks.BaseTask;
import com.zy.zxx.download.CourseDownloader;
import com.zy.zxx.download.dao.ClazzDownloadDaoManager;
import com.zy.zxx.download.dao.LessonReplayDownloadDaoManager;
import com.zy.zxx.module.main.screen.downloadcenter.bean.MainDownloadTask;

import java.util.ArrayList;
import java.util.List;

public class MainDownloadTaskTrash extends Trash<MainDownloadTask> {
    public static ChangeQuickRedirect redirect;

    /**
     * Hands the listener the selection and size 0 first, then empties it; the listener receives
     * the same collection object that gets cleared.
     */
    public void clearAll() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 4909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.listener != null) {
            this.listener.onAllDeselected(this.items, 0);
        }
        this.items.clear();
    }

    /**
     * Skips entries already selected, then reports the full input list and the new size: with {X}
     * selected and [X, Y] passed, the size becomes 2.
     */
    public void addTasks(List<MainDownloadTask> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, redirect, false, 4910, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (MainDownloadTask mainDownloadTask : list) {
            if (!this.items.contains(mainDownloadTask)) {
                this.items.add(mainDownloadTask);
            }
        }
        if (this.listener != null) {
            this.listener.onAllSelected(list, this.items.size());
        }
    }

    /**
     * Removes the entry if it is selected, otherwise adds it, and reports the change with the
     * resulting size; without a listener the selection still changes.
     */
    public void toggleTask(MainDownloadTask mainDownloadTask) {
        if (PatchProxy.proxy(new Object[]{mainDownloadTask}, this, redirect, false, 4911, new Class[]{MainDownloadTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.items.contains(mainDownloadTask)) {
            this.items.remove(mainDownloadTask);
            if (this.listener != null) {
                this.listener.onDeselected(mainDownloadTask, this.items.size());
                return;
            }
            return;
        }
        this.items.add(mainDownloadTask);
        if (this.listener != null) {
            this.listener.onSelected(mainDownloadTask, this.items.size());
        }
    }

    /** Deletes the selected classes and their replay tasks on a background thread and returns a copy of what was selected. */
    @Override
    public List<MainDownloadTask> deleteSelected() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirect, false, 4912, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // The copy is taken before items is cleared, so the reported and
        // returned list still holds the selection.
        final ArrayList<MainDownloadTask> arrayList = new ArrayList<MainDownloadTask>(this.items);
        this.items.clear();
        new Thread(new Runnable() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, redirect, false, 4913, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Works on the copy of the selection taken on the calling thread.
                for (MainDownloadTask mainDownloadTask : arrayList) {
                    ClazzDownloadInfoEntity downloadInfo = mainDownloadTask.getDownloadInfo();
                    // Replay tasks are found by class id; a null result skips straight to saving
                    // the class info.
                    List<LessonReplayDownloadTaskEntity> replayTasks = LessonReplayDownloadDaoManager.getInstance().listByClazz(downloadInfo.getClazzId());
                    if (replayTasks != null) {
                        for (LessonReplayDownloadTaskEntity replayTask : replayTasks) {
                            // Replays without a task entity are skipped, because there is no task
                            // id to resolve.
                            if (replayTask.getTaskEntity() != null) {
                                BaseTask task = CourseDownloader.getInstance().getTask(replayTask.getTaskEntity().getTaskId());
                                CourseDownloader.getInstance().deleteTask(task);
                            }
                        }
                    }
                    // The class info is saved after its replays are handled, whether or not any
                    // were found.
                    ClazzDownloadDaoManager.getInstance().save(downloadInfo);
                }
            }
        }).start();
        // Runs on the calling thread right after start(), with the copy.
        this.listener.onDeleted(arrayList);
        return arrayList;
    }
}
