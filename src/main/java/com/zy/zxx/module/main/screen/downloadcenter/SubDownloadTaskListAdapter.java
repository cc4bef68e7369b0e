/*
 * Shows each sub download task as one row with a title, a circular progress bar, a status text and
 * a control icon, and turns row clicks into download actions or observer messages. setData fills
 * taskEntityMap, which onBindItem reads by replay id to fetch the downloader's task and pick the
 * row's view through bindStatus; a row with no entity there shows waiting. Each such bind also
 * attaches a download listener whose callbacks redraw the row only while the holder's tag still
 * equals the task URL. The mode field decides whether a click controls the download or reports the
 * row position for deletion.
 */
package com.zy.zxx.module.main.screen.downloadcenter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.business.entity.LessonReplayDownloadTaskEntity;
import com.galvevio.common.adapter.BaseSingleTypeRecyclerAdapter;
import com.galvevio.common.adapter.ComRecyclerViewAdapter;
import com.galvevio.common.adapter.RecyclerViewHolder;
import com.galvevio.common.adapter.RecyclerViewHolderHelper;
import com.galvevio.download.db.entity.TaskEntity;
import com.galvevio.download.main.BaseDownloader;
import com.galvevio.download.main.TaskStatus;
import com.galvevio.download.main.listener.DownloadTaskListener;
import com.galvevio.download.main.tasks.BaseTask;
import com.galvevio.download.util.FileUtils;
import com.zy.zxx.R;
import com.zy.zxx.component.CircleProgressBar;
import com.zy.zxx.download.CourseDownloader;
import com.zy.zxx.module.main.screen.downloadcenter.bean.SubDownloadTask;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.ExceptionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubDownloadTaskListAdapter extends BaseSingleTypeRecyclerAdapter<SubDownloadTask> {

    /**
     * Starts as NORMAL and is read only by onControlClick, so switching it changes what the next
     * click does without rebinding any row.
     */
    private Mode mode;

    /**
     * Receives the completed-task and delete-mode messages; the Cargo passed is cleared right
     * after handleMessage returns, so it must be read during the call.
     */
    private IObserver observer;

    private BaseDownloader downloader;

    /**
     * Keyed by replay task id and filled only in setData, which never clears it, so ids from
     * earlier lists stay and a repeated id keeps the last entity put.
     */
    private Map<Long, TaskEntity> taskEntityMap;

    public SubDownloadTaskListAdapter(Context context, List<SubDownloadTask> tasks, IObserver observer) {
        super(context, tasks);
        this.observer = observer;
        // The shared downloader from CourseDownloader.getInstance serves every task lookup, start
        // and stop in this adapter.
        downloader = CourseDownloader.getInstance();
        mode = Mode.NORMAL;
        taskEntityMap = new HashMap<>();

        // Every row click goes to onControlClick with the bound task and its adapter position.
        setOnListItemClickListener(new OnListItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, View view, Object task, int position) {
                onControlClick((SubDownloadTask) task, holder, position);
            }
        });
    }

    @Override
    public void onBindItem(RecyclerViewHolder holder, SubDownloadTask task, int position, int type) {
        LessonReplayDownloadTaskEntity replay = task.getReplayTask();

        // Builds the shown title by splitting on the full-width colon and moving everything after
        // the first two characters of the prefix into the lesson number: "ab12：Fractions" gives
        // "Fractions（第12讲）". A title without a colon, or with a prefix under two characters,
        // throws inside the try and leaves the title empty.
        String title = "";
        try {
            if (!TextUtils.isEmpty(replay.getTitle())) {
                String[] strArr = replay.getTitle().split("：");
                String strInt = strArr[0].substring(2);
                title = String.format("%s（第%s讲）", strArr[1], strInt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecyclerViewHolderHelper.setText(holder, R.id.sub_download_task_title, title);

        // Null when setData has put no entity for this replay id before the row is bound; such a
        // row gets no task listener and shows waiting.
        TaskEntity taskEntity = taskEntityMap.get(replay.getId());
        if (taskEntity != null) {
            BaseTask baseTask = downloader.getTask(taskEntity.getTaskId());
            addTaskListener(baseTask, holder);
            // The URL tag lets the listener callbacks tell whether this holder, which may have been
            // recycled for another row, still shows the same task.
            holder.setTag(taskEntity.getUrl());
        }

        // The check icon is refreshed on every bind so a recycled holder does not keep a previous
        // row's selection.
        updateCheckBox(task, holder);
        if (taskEntity != null) {
            bindStatus(taskEntity, holder);
        } else {
            showWaiting(holder);
        }
    }

    /**
     * Records each replay's task entity under its id before handing the list to the base adapter,
     * so the entities are in place when the resulting binds look them up. A null list skips the
     * map and is passed on as it is.
     */
    @Override
    public ComRecyclerViewAdapter setData(List<SubDownloadTask> datas) {
        if (datas != null) {
            for (SubDownloadTask subDownloadTask : datas) {
                LessonReplayDownloadTaskEntity replay = subDownloadTask.getReplayTask();
                taskEntityMap.put(replay.getId(), replay.getTaskEntity());
            }
        }
        return super.setData(datas);
    }

    /**
     * Shows the icon only when the task is checked, and then picks the checked or unchecked image
     * from isSelected; an unchecked task hides the icon with GONE so it takes no space.
     */
    private void updateCheckBox(SubDownloadTask subDownloadTask, RecyclerViewHolder holder) {
        if (subDownloadTask.isChecked()) {
            RecyclerViewHolderHelper.setVisibility(holder, R.id.ic_sub_download_task_check, View.VISIBLE);
            if (subDownloadTask.isSelected()) {
                RecyclerViewHolderHelper.setImageResource(holder, R.id.ic_sub_download_task_check, R.mipmap.ic_download_checked);
            } else {
                RecyclerViewHolderHelper.setImageResource(holder, R.id.ic_sub_download_task_check, R.mipmap.ic_download_uncheck);
            }
        } else {
            RecyclerViewHolderHelper.setVisibility(holder, R.id.ic_sub_download_task_check, View.GONE);
        }
    }

    /**
     * In NORMAL mode the action follows the current status: a startable task is started, a
     * pausable one stopped, each after recording a click statistic with the progress as text such
     * as "37.5%", and a completed one sends message 3800 with its clazz plan id and clazz type. In
     * DELETE mode only the row position is sent, as message 3802, whatever the status.
     */
    private void onControlClick(SubDownloadTask subDownloadTask, RecyclerViewHolder holder, int position) {
        LessonReplayDownloadTaskEntity replay = subDownloadTask.getReplayTask();
        TaskEntity taskEntity = replay.getTaskEntity();
        // A replay without a task entity has no status (-1): a click on it only counts in DELETE mode.
        int status = taskEntity != null ? taskEntity.getTaskStatus() : -1;
        Float progress = 0f;
        if (taskEntity != null) {
            progress = FileUtils.getProgress(taskEntity);
        }

        if (mode == Mode.NORMAL) {
            // The checks run in order, so a status accepted by canStart never reaches the pause or
            // completed branch.
            if (TaskStatus.canStart(status)) { // 开始下载
                SszStatisticsManager.Click().setEventClass("personal_center")
                        .setEventName("my_lesson_video_download")
                        .setKey2("clazz_plan_id", replay.getClazzPlanId())
                        .setKey3("status", progress + "%")
                        .record();
                BaseTask task = downloader.getTask(taskEntity.getTaskId());
                downloader.startTask(task);
            } else if (TaskStatus.canPause(status)) { // 暂停下载
                SszStatisticsManager.Click().setEventClass("personal_center")
                        .setEventName("my_lesson_video_download_suspend")
                        .setKey2("clazz_plan_id", replay.getClazzPlanId())
                        .setKey3("status", progress + "%")
                        .record();
                BaseTask task = downloader.getTask(taskEntity.getTaskId());
                downloader.stopTask(task);
            } else if (TaskStatus.isCompleted(status)) {
                Cargo cargo = Cargo.create();
                cargo.put(13, replay.getClazzPlanId());
                cargo.put(148, replay.getClazzType());
                this.observer.handleMessage(3800, cargo, null);
                cargo.clear();
            }
        } else if (mode == Mode.DELETE) {
            Cargo cargo = Cargo.create();
            cargo.put(47, position);
            observer.handleMessage(3802, cargo, null);
            cargo.clear();
        }
    }

    /**
     * Returns "100%" when completed, a paused message with the progress, the failure text with its
     * first three characters tinted, a waiting text, or otherwise the bare progress, e.g. 42.5
     * gives "42.5%". A null entity gives an empty string.
     */
    private CharSequence getStatusText(TaskEntity taskEntity) {
        String info = "";
        if (taskEntity != null) {
            Float progress = FileUtils.getProgress(taskEntity);
            int status = taskEntity.getTaskStatus();
            if (TaskStatus.isCompleted(status)) { //完成
                return "100%";
            } else if (TaskStatus.isPaused(status)) { // 暂停
                return "暂停中，已下载 " + progress + "%";
            } else if (TaskStatus.isFailed(status)) { // 下载失败
                info = "下载失败，点击重新下载";
                SpannableString spanString = new SpannableString(info);
                // The color span covers indices 0 to 2 only, leaving the rest of the message in
                // the default color.
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8C6C")), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                return spanString;
            } else if (TaskStatus.isWaiting(status)) { // 等待中
                return "等待下载...";
            } else {
                return progress + "%";
            }
        }
        return info;
    }

    /**
     * Finished view: hides the linear progress, sets the circle to Finish and shows the arrow
     * icon; a click on such a row sends the completed-task message.
     */
    private void showFinished(TaskEntity taskEntity, RecyclerViewHolder holder) {
        // 显示完成...
        RecyclerViewHolderHelper.setVisibility(holder, R.id.sub_download_task_download_status, View.VISIBLE);
        RecyclerViewHolderHelper.setVisibility(holder, R.id.sub_download_task_progress, View.GONE);

        CircleProgressBar circleProgressBar = (CircleProgressBar) holder.getView(R.id.circle_progressBar);
        circleProgressBar.setVisibility(View.VISIBLE);
        circleProgressBar.setStatus(CircleProgressBar.Status.Finish);
        RecyclerViewHolderHelper.setText(holder, R.id.sub_download_task_download_status, getStatusText(taskEntity));
        RecyclerViewHolderHelper.setImageResource(holder, R.id.sub_download_task_control_btn, R.mipmap.ic_arrow_gray_right);
        RecyclerViewHolderHelper.setVisibility(holder, R.id.sub_download_task_control_btn, View.VISIBLE);
    }

    private void showPaused(TaskEntity taskEntity, RecyclerViewHolder holder) {
        // 显示暂停...
        RecyclerViewHolderHelper.setVisibility(holder, R.id.sub_download_task_progress, View.GONE);
        RecyclerViewHolderHelper.setVisibility(holder, R.id.sub_download_task_download_status, View.VISIBLE);

        CircleProgressBar circleProgressBar = (CircleProgressBar) holder.getView(R.id.circle_progressBar);
        // The float progress is truncated by the int cast, so 42.9 shows as 42.
        circleProgressBar.setProgress((int) FileUtils.getProgress(taskEntity));
        circleProgressBar.setVisibility(View.VISIBLE);
        circleProgressBar.setStatus(CircleProgressBar.Status.Pause);
        RecyclerViewHolderHelper.setText(holder, R.id.sub_download_task_download_status, getStatusText(taskEntity));
        RecyclerViewHolderHelper.setImageResource(holder, R.id.sub_download_task_control_btn, R.mipmap.ic_download_start);
        RecyclerViewHolderHelper.setVisibility(holder, R.id.sub_download_task_control_btn, View.VISIBLE);
    }

    /**
     * Leaves the linear progress bar's visibility as it was, writes the truncated progress to both
     * bars and shows the pause icon as the control.
     */
    private void showLoading(TaskEntity taskEntity, RecyclerViewHolder holder) {
        RecyclerViewHolderHelper.setVisibility(holder, R.id.sub_download_task_download_status, View.VISIBLE);

        CircleProgressBar circleProgressBar = (CircleProgressBar) holder.getView(R.id.circle_progressBar);
        circleProgressBar.setVisibility(View.VISIBLE);
        circleProgressBar.setStatus(CircleProgressBar.Status.Loading);
        circleProgressBar.setProgress((int) FileUtils.getProgress(taskEntity));

        RecyclerViewHolderHelper.setText(holder, R.id.sub_download_task_download_status, getStatusText(taskEntity));
        RecyclerViewHolderHelper.setProgress(holder, R.id.sub_download_task_progress, (int) FileUtils.getProgress(taskEntity));
        RecyclerViewHolderHelper.setImageResource(holder, R.id.sub_download_task_control_btn, R.mipmap.ic_download_pause);
        RecyclerViewHolderHelper.setVisibility(holder, R.id.sub_download_task_control_btn, View.VISIBLE);
    }

    /**
     * Uses the Pause circle and start icon like a paused row, but shows the given text instead of
     * getStatusText.
     */
    private void showError(RecyclerViewHolder holder, String text) {
        RecyclerViewHolderHelper.setVisibility(holder, R.id.sub_download_task_download_status, View.VISIBLE);
        RecyclerViewHolderHelper.setVisibility(holder, R.id.sub_download_task_progress, View.GONE);

        CircleProgressBar circleProgressBar = (CircleProgressBar) holder.getView(R.id.circle_progressBar);
        circleProgressBar.setVisibility(View.VISIBLE);
        circleProgressBar.setStatus(CircleProgressBar.Status.Pause);

        RecyclerViewHolderHelper.setImageResource(holder, R.id.sub_download_task_control_btn, R.mipmap.ic_download_start);
        RecyclerViewHolderHelper.setVisibility(holder, R.id.sub_download_task_control_btn, View.VISIBLE);
        RecyclerViewHolderHelper.setText(holder, R.id.sub_download_task_download_status, text);
    }

    /**
     * Hides the control button as well as the linear progress, and shows a fixed text rather than
     * one from getStatusText.
     */
    private void showWaiting(RecyclerViewHolder holder) {
        RecyclerViewHolderHelper.setVisibility(holder, R.id.sub_download_task_download_status, View.VISIBLE);
        RecyclerViewHolderHelper.setVisibility(holder, R.id.sub_download_task_progress, View.GONE);
        RecyclerViewHolderHelper.setVisibility(holder, R.id.sub_download_task_control_btn, View.GONE);

        CircleProgressBar circleProgressBar = (CircleProgressBar) holder.getView(R.id.circle_progressBar);
        circleProgressBar.setVisibility(View.VISIBLE);
        circleProgressBar.setStatus(CircleProgressBar.Status.Waiting);

        RecyclerViewHolderHelper.setText(holder, R.id.sub_download_task_download_status, "等待下载...");
    }

    /**
     * Maps raw status codes to a view: 1 shows waiting, 2 and 3 loading, 5 paused, 6 and 7 an
     * error with their own texts, and 8 finished. Code 0 asks the downloader about the task and
     * shows finished when isDownloadComplete is true, paused when isDownloadIncomplete is, otherwise
     * waiting. Any other code, such as 4, changes nothing, so the row keeps whatever the holder
     * last showed.
     */
    private void bindStatus(@NonNull TaskEntity taskEntity, RecyclerViewHolder holder) {
        int status = taskEntity.getTaskStatus();

        switch (status) {
            case 0:
                // 获取下载状态
                boolean isIncomplete = downloader.isDownloadIncomplete(taskEntity.getTaskId());
                if (downloader.isDownloadComplete(taskEntity.getTaskId())) {
                    showFinished(taskEntity, holder);
                } else if (isIncomplete) {
                    showPaused(taskEntity, holder);
                } else {
                    showWaiting(holder);
                }
                break;
            case 1:
                showWaiting(holder);
                break;
            case 2:
                showLoading(taskEntity, holder);
                break;
            case 3:
                showLoading(taskEntity, holder);
                break;
            case 5:
                showPaused(taskEntity, holder);
                break;
            case 6: // 下载失败
                showError(holder, "下载失败，点击重新下载");
                break;
            case 7: // 存储不足
                showError(holder, "存储不足，清理文件后继续下载");
                break;
            case 8:
                showFinished(taskEntity, holder);
                break;
        }
    }

    /**
     * Adds a listener to the downloader's task whose callbacks redraw this holder; each callback
     * first compares the holder tag with the entity URL captured here, so a holder rebound to
     * another task is left alone. A null task entity adds nothing, and any exception, including
     * one from a null task, goes to ExceptionUtil.handle.
     */
    private void addTaskListener(@NonNull BaseTask task, RecyclerViewHolder holder) {
        try {
            TaskEntity taskEntity = task.getTaskEntity();
            if (taskEntity != null) {
                task.addListener(new DownloadTaskListener<BaseTask>() {
                    @Override
                    public void onStart(BaseTask task) {
                        if (holder.getTag().equals(taskEntity.getUrl())) {
                            showWaiting(holder);
                        }
                    }

                    @Override
                    public void onPause(BaseTask task) {
                        if (holder.getTag().equals(taskEntity.getUrl())) {
                            showLoading(taskEntity, holder);
                        }
                    }

                    @Override
                    public void onFinish(BaseTask task) {
                        if (holder.getTag().equals(taskEntity.getUrl())) {
                            showLoading(taskEntity, holder);
                        }
                    }

                    @Override
                    public void onError(BaseTask task) {
                        if (holder.getTag().equals(taskEntity.getUrl())) {
                            showPaused(taskEntity, holder);
                        }
                    }

                    @Override
                    public void onCancel(BaseTask task) {
                        if (holder.getTag().equals(taskEntity.getUrl())) {
                        }
                    }

                    @Override
                    public void onRetry(BaseTask task) {
                        if (holder.getTag().equals(taskEntity.getUrl())) {
                            showFinished(taskEntity, holder);
                        }
                    }

                    @Override
                    public void onProgress(BaseTask baseTask, int error_code) {
                        if (holder.getTag().equals(taskEntity.getUrl())) {
                            String errorMsg;
                            if (error_code == 7) {
                                errorMsg = "存储不足，清理文件后继续下载";
                            } else {
                                errorMsg = "下载失败，点击重新下载";
                            }
                            showError(holder, errorMsg);
                        }
                    }
                });
            }
        } catch (Exception e) {
            ExceptionUtil.report(e);
        }
    }

    /**
     * Affects only later clicks; no rows are rebound here.
     */
    public void setNormalMode() {
        mode = Mode.NORMAL;
    }

    public void setDeleteMode() {
        mode = Mode.DELETE;
    }

    public enum Mode {
        DELETE,
        NORMAL
    }
}
