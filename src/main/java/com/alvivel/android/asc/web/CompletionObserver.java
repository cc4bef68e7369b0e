/*
 * Reports an upload's outcome for url to the VideoRecorder: code 0 with an empty message on
 * completion, or -100004 with the error's message on failure. The holder is held weakly, so if it
 * has already been collected the result is dropped.
 */
package com.alvivel.android.asc.web;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public final class CompletionObserver implements CompletableObserver {
  public final WeakReference<VideoRecorder> reference;
  public final String url;

  public CompletionObserver(WeakReference<VideoRecorder> webReference, String uploadedUrl) {
    this.reference = webReference;
    this.url = uploadedUrl;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onError(Throwable e) {
    VideoRecorder holder = this.reference.get();
    if (null == holder) {
      return;
    }
    holder.sendUploadResult(-100004, e.getMessage(), url);
  }

  @Override
  public void onComplete() {
    VideoRecorder holder = this.reference.get();
    if (null == holder) {
      return;
    }
    holder.sendUploadResult(0, "", url);
  }
}
