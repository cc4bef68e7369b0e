/*
 * Tracks which download tasks the user has selected for deletion, and reports each change to the
 * inherited listener along with the new selection size. Tasks can be added by task entity, by
 * replay entity, singly or as a list; all of them become BaseTask objects looked up through
 * CourseDownloader. deleteSelected takes a snapshot of the selection, then runs a pipeline that
 * deletes every selected task and clears the selection. Once that pipeline yields true, it tells
 * the listener the snapshot was deleted. Each method first asks PatchProxy whether a patch handles
 * the call, and if one does, returns early with the patched result.
 */
package com.zy.zxx.module.main.screen.downloadcenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.business.entity.LessonReplayDownloadTaskEntity;
import com.galvevio.download.db.entity.TaskEntity;
import com.galvevio.download.main.tasks.BaseTask;
import com.zy.zxx.download.CourseDownloader;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownloadTaskTrash extends Trash<BaseTask> {
    /**
     * Patch redirect passed to every PatchProxy.proxy call in this class; while no patch claims a
     * method, its normal body runs.
     */
    public static ChangeQuickRedirect redirect;

    /**
     * Resolves the entity's task id to a BaseTask and toggles it, so calling this twice with the
     * same entity selects and then deselects the task. A null entity is ignored.
     */
    public void addTaskEntity(TaskEntity taskEntity) {
        if (PatchProxy.proxy(new Object[]{taskEntity}, this, redirect, false, 4890, new Class[]{TaskEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (taskEntity != null) {
            toggleTask(CourseDownloader.getInstance().getTask(taskEntity.getTaskId()));
        }
    }

    /**
     * Flips the task's membership in the selection: if present it is removed and onDeselected
     * fires, otherwise it is added and onSelected fires. Both report the size after the change.
     * With no listener, the selection still changes silently.
     */
    public void toggleTask(BaseTask baseTask) {
        if (PatchProxy.proxy(new Object[]{baseTask}, this, redirect, false, 4891, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.items.contains(baseTask)) {
            this.items.remove(baseTask);
            if (this.listener != null) {
                this.listener.onDeselected(baseTask, this.items.size());
                return;
            }
            return;
        }
        this.items.add(baseTask);
        if (this.listener != null) {
            this.listener.onSelected(baseTask, this.items.size());
        }
    }

    /**
     * Adds only tasks not already selected, so duplicates are skipped: with selection {A} and list
     * [A, B], the size becomes 2. The listener still receives the whole input list, A included,
     * not just the newly added tasks.
     */
    public void addTasks(List<BaseTask> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, redirect, false, 4892, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (BaseTask baseTask : list) {
            if (!this.items.contains(baseTask)) {
                this.items.add(baseTask);
            }
        }
        if (this.listener != null) {
            this.listener.onAllSelected(list, this.items.size());
        }
    }

    /** Deletes the selected tasks on an io thread and returns a copy of what was selected. */
    @Override
    public List<BaseTask> deleteSelected() {
        final ArrayList arrayList;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirect, false, 4893, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // The snapshot is taken before the pipeline clears items, so both the caller and
        // onDeleted still see what was selected.
        arrayList = new ArrayList(this.items);
        Observable.just((Object) arrayList).map(new Func1() {
            public static ChangeQuickRedirect redirect;

            @Override
            public Object call(Object obj) {
                return call((List<BaseTask>) ((List) obj));
            }

            public Boolean call(List<BaseTask> list) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, redirect, false, 4897, new Class[]{List.class}, Boolean.class);
                if (proxy.isSupported) {
                    return (Boolean) proxy.result;
                }
                // Iterates the list argument, which is the snapshot the pipeline was started from.
                for (BaseTask deleteTask : list) {
                    CourseDownloader.getInstance().deleteTask(deleteTask);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable th) {
            }

            public void handleResult(Boolean bool) {
                if (PatchProxy.proxy(new Object[]{bool}, this, redirect, false, 4896, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Removing the snapshot after the deletes empties the deleted selection on the
                // main thread, while tasks selected since then stay selected.
                DownloadTaskTrash.this.items.removeAll(arrayList);
                // Only a true result reaches the listener, and what it reports is the snapshot
                // taken before the clear.
                if (bool.booleanValue()) {
                    DownloadTaskTrash.this.listener.onDeleted(arrayList);
                }
            }

            @Override
            public void onNext(Object obj) {
                handleResult((Boolean) obj);
            }
        });
        // The returned list is the snapshot, unaffected by the later clear of items.
        return arrayList;
    }

    /**
     * Passes the selection and size 0 to the listener before clearing. The listener gets the same
     * collection object that is cleared right after, so a kept reference will be empty.
     */
    public void clearAll() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 4894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.listener != null) {
            this.listener.onAllDeselected(this.items, 0);
        }
        this.items.clear();
    }

    /**
     * Unwraps the replay's task entity and toggles it via addTaskEntity, which ignores a null task
     * entity.
     */
    public void addLessonReplay(LessonReplayDownloadTaskEntity lessonReplayDownloadTaskEntity) {
        if (PatchProxy.proxy(new Object[]{lessonReplayDownloadTaskEntity}, this, redirect, false, 4895, new Class[]{LessonReplayDownloadTaskEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        addTaskEntity(lessonReplayDownloadTaskEntity.getTaskEntity());
    }
}
