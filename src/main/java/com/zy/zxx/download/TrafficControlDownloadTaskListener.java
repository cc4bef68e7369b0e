/*
 * Supplies an empty onCancel so subclasses need implement only other DownloadTaskListener
 * callbacks.
 */
package com.zy.zxx.download;

import com.galvevio.download.main.listener.DownloadTaskListener;
import com.galvevio.download.main.tasks.BaseTask;

public abstract class TrafficControlDownloadTaskListener implements DownloadTaskListener {
    @Override
    public void onCancel(BaseTask task) {

    }
}
