/*
 * Joins a view contract with the download listener interface and holds the observer that
 * ClazzDownloadItemClickListener sends click messages through. Every download callback has an empty
 * body, so task start, progress, pause, finish, error and cancel have no effect here.
 */
package com.zy.zxx.module.main.screen.downloadcenter;

import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.download.main.listener.DownloadListener;
import com.galvevio.download.main.tasks.BaseTask;

public class DownloadCenterContentView implements SszViewContract, DownloadListener {

	IObserver observer;

	@Override
	public void onStart(BaseTask task) {

	}

	@Override
	public void onProgress(BaseTask task, int progress) {

	}

	@Override
	public void onPause(BaseTask task) {

	}

	@Override
	public void onFinish(BaseTask task) {

	}

	@Override
	public void onError(BaseTask task) {

	}

	@Override
	public void onCancel(BaseTask task) {

	}
}
