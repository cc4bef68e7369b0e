/*
 * Wraps one lesson-replay download-task entity as a list item that also carries the inherited
 * flags, and exposes the entity unchanged through a getter.
 */
package com.zy.zxx.module.main.screen.downloadcenter.bean;

import com.galvevio.business.entity.LessonReplayDownloadTaskEntity;

public class SubDownloadTask extends DownloadTaskItem {

    private LessonReplayDownloadTaskEntity replayTask;

    public SubDownloadTask(LessonReplayDownloadTaskEntity replayTask) {
        super();
        this.replayTask = replayTask;
    }

    public LessonReplayDownloadTaskEntity getReplayTask() {
        return replayTask;
    }
}
