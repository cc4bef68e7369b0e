/*
 * Tracks whether any app activity is on screen by listening to activity lifecycle events. A pause
 * schedules a check for delayMillis later, and a resume inside that window cancels it. Moving
 * between the app's own activities therefore never clears the flag. isForeground only changes
 * after register has been called; until then it reports false.
 */
package com.zy.zxx.manage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

public class Foreground implements Application.ActivityLifecycleCallbacks {

  private static Foreground instance = new Foreground();
  private final int delayMillis = 500;
  private boolean foreground = false, paused = true;
  /**
   * The no-argument Handler binds to the looper of the thread that loads this class, so that
   * thread must have a looper.
   */
  private Handler handler = new Handler();
  private Runnable pendingCheck;

  private Foreground() {
  }

  public static void register(Application application) {
    application.registerActivityLifecycleCallbacks(instance);
  }

  public static Foreground getInstance() {
    return instance;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
    paused = false;
    foreground = true;
    if (pendingCheck != null) {
      handler.removeCallbacks(pendingCheck);
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    paused = true;
    if (pendingCheck != null) {
      handler.removeCallbacks(pendingCheck);
    }
    // Leave foreground only if no activity is resumed within the delay
    handler.postDelayed(pendingCheck = new Runnable() {
      @Override
      public void run() {
        // For example, a pause at 0 ms followed by a resume at 300 ms cancels this check, so the
        // flag stays true. With no resume, foreground becomes false at 500 ms.
        if (foreground && paused) {
          foreground = false;
        }
      }
    }, delayMillis);
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }

  /**
   * The result lags real backgrounding by up to delayMillis.
   */
  public boolean isForeground() {
    return foreground;
  }
}
