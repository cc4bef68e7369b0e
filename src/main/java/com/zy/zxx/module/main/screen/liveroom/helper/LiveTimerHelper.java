/*
 * Runs the live room's background timers on one instance: an inactivity watchdog, a delayed
 * background-play callback and periodic player statistics. The watchdog Timer ticks every second
 * and, once lastActiveTime is more than two seconds old, opens UpdateMeasureActivity on the main
 * thread, so callers must call updateActiveTime regularly while content is being measured. The
 * stats Timer runs only when the stored PlayerSumLog config is open; between its ticks
 * onPlayerInfo and onPlayerEvent accumulate lag and error counters, which each tick reports and
 * resets. Each start method is paired with a stop or cancel method that the owner must call to end
 * its work.
 */
package com.zy.zxx.module.main.screen.liveroom.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galvevio.statistics.LogUtil;
import com.zy.course.module.live.other.UpdateMeasureActivity;
import com.zy.mvvm.utils.SystemUtil;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.ClientConfigResultBean;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;
import com.zy.zxx.utils.ExceptionUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播定时任务 统一处理
 */
public class LiveTimerHelper {

  /**
   * Idle threshold for the watchdog; a tick fires only once more than this many milliseconds have
   * passed since updateActiveTime.
   */
  private static int     measureIntervalMs = 2000;
  private        Timer   measureTimer;
  private        Timer   statsTimer;
  private        String  videoRatio;
  /**
   * Starts at 0, so it must be refreshed before the first tick or the watchdog would fire at once.
   */
  private        long    lastActiveTime    = 0;
  private        Handler handler;
  private        String  videoId;

  public void updateActiveTime() {
    lastActiveTime = System.currentTimeMillis();
  }

  private LiveTimerTask measureTask;

  public void startMeasure() {
    ClientConfigResultBean.DataBean.FunctionSwitch functionSwitch = StorageService.getInstance()
            .getUserPreferences()
            .getFunctionSwitch();
    // A stored switch value of 0 disables the watchdog; a missing switch leaves it enabled.
    if (functionSwitch != null && functionSwitch.getLive_measure_refresh() == 0) {
      return;
    }
    // Keeps a second startMeasure call from scheduling another Timer while one is running.
    if (measureTimer == null && measureTask == null) {
      // Refreshing here gives the first tick a full two-second grace period.
      updateActiveTime();
      measureTimer = new Timer();
      measureTask = new LiveTimerTask();
      // 每秒检测一次
      measureTimer.schedule(measureTask, 0, 1000);
    }
  }

  /**
   * A cancelled Timer cannot be scheduled again, so both references are dropped and the next
   * startMeasure builds new ones.
   */
  public void stopMeasure() {
    if (measureTimer != null) {
      measureTimer.cancel();
      measureTimer = null;
    }
    if (measureTask != null) {
      measureTask.cancel();
      measureTask = null;
    }
  }

  public interface OnBackgroundPlayListener {
    void onTimeout();
  }

  private Runnable delayedRunnable;

  /**
   * 后台播放三分钟后回调
   */
  public void scheduleBackgroundCheck(OnBackgroundPlayListener listener) {
    // On Samsung devices the listener is called at once, without waiting.
    if (SystemUtil.isSamsung()) {
      listener.onTimeout();
      return;
    }
    if (handler == null) {
      handler = new Handler(Looper.getMainLooper());
    }
    // Only the latest runnable is kept, so cancelBackgroundCheck removes only the one posted by
    // the last call.
    delayedRunnable = new Runnable() {
      @Override
      public void run() {
        listener.onTimeout();
      }
    };

    // 3 × 60 × 1000 = 180000 ms, three minutes.
    handler.postDelayed(delayedRunnable, 3 * 60 * 1000L);
  }

  /**
   * 取消定时检测
   */
  public void cancelBackgroundCheck() {
    if (handler != null && delayedRunnable != null) {
      handler.removeCallbacks(delayedRunnable);
    }
  }

  /**
   * 活跃时间超时后打开测量刷新页面
   */
  private class LiveTimerTask extends TimerTask {
    @Override
    public void run() {
      // Runs on the Timer thread; e.g. last activity at 10000 ms and a tick at 12500 ms gives 2500
      // > 2000, so the page is opened.
      if (System.currentTimeMillis() - lastActiveTime > measureIntervalMs) {
        // The statistics call and startActivity are moved onto the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            try {
              Context appContext = LiveCommonHelper.getAppContext();
              if (appContext != null) {
                LogUtil.info("LiveTimer", "update measure");
                SszStatisticsManager.Error().setEventClass("error_report").setEventName("error_live_content_measure").setKey3("clazz_plan_id", StateLiveRoom.clazzPlanId).record();
                LiveCommonHelper.getAppContext()
                        .startActivity(new Intent(LiveCommonHelper.getAppContext(), UpdateMeasureActivity.class));
              }
            }
            catch (Exception e) {
              ExceptionUtil.report(e);
            }
            // Refreshed even when the context is missing or the launch failed, so the next launch
            // needs another two idle seconds instead of firing on every tick.
            updateActiveTime();
          }
        });
      }
    }

    @Override
    public boolean cancel() {
      return super.cancel();
    }
  }

  /**
   * 播放器统计汇总任务
   */
  private PlayerStatisticsTask statsTask;

  public void startStatsTimer() {
    try {
      // A missing bean or an isOpen value other than 1 leaves the stats timer off.
      if (getPlayerSumLogBean() == null) {
        return;
      }
      if (getPlayerSumLogBean().getIsOpen() != 1) {
        return;
      }
      if (statsTimer == null && statsTask == null) {
        statsTimer = new Timer();
        statsTask = new PlayerStatisticsTask();
        // Lag tracking and counters start fresh for each new timer; skipFirstStats turns the
        // immediate first run into a no-op so the first report covers a full period.
        lagStartTime = -1;
        skipFirstStats = true;
        firstLagPending = true;
        resetStats();
        // The period comes from config in seconds, e.g. logPerSec 30 gives a report every 30000
        // ms; with no initial delay the first run happens at once.
        statsTimer.schedule(statsTask, 0, getPlayerSumLogBean().getLogPerSec() * 1000L);
      }
    }
    catch (Exception e) {
      ExceptionUtil.report(e);
    }
  }

  public void stopStatsTimer() {
    if (statsTimer != null) {
      statsTimer.cancel();
      statsTimer = null;
    }
    if (statsTask != null) {
      statsTask.cancel();
      statsTask = null;
    }
  }

  /**
   * Read from stored preferences on every call, so later lag checks see the current ignoreLagMSec.
   */
  public ClientConfigResultBean.DataBean.FunctionSwitch.PlayerSumLogBean getPlayerSumLogBean() {
    return StorageService.getInstance().getUserPreferences()
            .getFunctionSwitch().getPlayerSumLog();
  }

  /**
   * 卡顿检测上报
   */
  private long lagStartTime     = -1;
  /**
   * The first completed low-fps stretch after the stats timer starts is dropped without being
   * counted.
   */
  private boolean      firstLagPending  = true;
  private long         lagDuration      = 0;
  private int          lagCount         = 0;
  private int          videoDecodeFailCount = 0;
  private int          audioDecodeFailCount = 0;
  private int          netNLossCount    = 0;
  private int          netUnstableCount = 0;
  private int          videoUnstableCount = 0;
  private int          netLossCount     = 0;

  /**
   * Ignored while the stats timer is off. A frame rate of 10 or less opens a lag, and the next
   * higher reading closes it.
   */
  public synchronized void onPlayerInfo(Bundle param) {
    if (statsTimer == null) {
      return;
    }
    try {
      int videoFps = param.getInt("VIDEO_FPS");
      if (videoFps <= 10) {
        // 记录卡顿开始时间
        if (lagStartTime == -1) {
          lagStartTime = System.currentTimeMillis();
        }
      }
      else {
        // 卡顿结束
        if (lagStartTime != -1) {
          long currentTimeMillis = System.currentTimeMillis();
          // Holds the lag's length, e.g. fps drops at 10000 ms and recovers at 11500 ms giving
          // 1500.
          long lagEndTime = currentTimeMillis - lagStartTime;
          // Unless this is the first lag, ignoreLagMSec 1000 lets that 1500 ms lag add 1500 to
          // lagDuration and 1 to lagCount, while 2000 drops it; lagStartTime is reset either way.
          if (firstLagPending) {
            firstLagPending = false;
          }
          else if (lagEndTime > getPlayerSumLogBean().getIgnoreLagMSec()) {
            // 累加卡顿时长
            lagDuration += lagEndTime;
            // 卡顿次数+1
            lagCount++;
          }
          // 重置
          lagStartTime = -1;
        }
      }
      // The latest resolution is kept as WIDTHxHEIGHT, e.g. 1280x720, and resetStats does not
      // clear it.
      int videoWidth = param.getInt("VIDEO_WIDTH");
      int videoHeight = param.getInt("VIDEO_HEIGHT");

      // 实时获取视频分辨率
      videoRatio = String.format("%dx%d", videoWidth, videoHeight);
    }
    catch (Exception e) {
      ExceptionUtil.report(e);
    }
  }

  private boolean skipFirstStats = true;

  /**
   * Counts the listed player event codes only while the stats timer runs; any other code is
   * ignored.
   */
  public synchronized void onPlayerEvent(int event) {
    if (statsTimer == null) {
      return;
    }
    switch (event) {
      case 2101: // 视频解码失败
        videoDecodeFailCount++;
        break;
      case 2102: // 音频解码失败
        audioDecodeFailCount++;
        break;
      case 2103: // 网络连接抖动
        netNLossCount++;
        break;
      case -2301: // 网络连接失败
        netLossCount++;
        break;
      case 2104: // 网络不稳定
        netUnstableCount++;
        break;
      case 2107: // 视频播放不稳定
        videoUnstableCount++;
        break;
    }
  }

  /**
   * 播放器事件统计上报任务
   */
  private class PlayerStatisticsTask extends TimerTask {

    @Override
    public void run() {
      // Skips the run that happens immediately on scheduling.
      if (skipFirstStats) {
        skipFirstStats = false;
        return;
      }
      synchronized (LiveTimerHelper.this) {
        try {
          SszStatisticsManager.Event().build(new Builder<EventObject.live.live_log.player_event_sum>() {
            @Override
            public EventObject.live.live_log.player_event_sum build(EventObject.live.live_log.player_event_sum object) {
              return applyEventSum(object);
            }

            public EventObject.live.live_log.player_event_sum applyEventSum(EventObject.live.live_log.player_event_sum value) {
              // All counters are sent as strings and cover the period since the last reset.
              value.e_v = videoId;
              value.clazz_plan_id = StateLiveRoom.clazzPlanId;
              value.duration = String.valueOf(lagDuration);
              value.num = String.valueOf(lagCount);
              value.video_decode_fail = String.valueOf(videoDecodeFailCount);
              value.audio_decode_fail = String.valueOf(audioDecodeFailCount);
              value.net_n_loss = String.valueOf(netNLossCount);
              value.net_unstable = String.valueOf(netUnstableCount);
              value.video_unstable = String.valueOf(videoUnstableCount);
              value.net_loss = String.valueOf(netLossCount);
              // The resolution is sent only once onPlayerInfo has set one.
              if (!TextUtils.isEmpty(videoRatio)) {
                value.video_ratio = videoRatio;
              }
              return value;
            }
          }).record();
        }
        catch (Exception e) {
          ExceptionUtil.report(e);
        }
        // Reset even if recording failed, so each report covers only its own period.
        resetStats();
      }
    }

    @Override
    public boolean cancel() {
      return super.cancel();
    }
  }

  /**
   * lagStartTime and videoRatio are left alone, so a lag still open at a report is counted in the
   * period where it ends.
   */
  public synchronized void resetStats() {
    lagDuration = 0;
    lagCount = 0;
    videoDecodeFailCount = 0;
    audioDecodeFailCount = 0;
    netNLossCount = 0;
    netUnstableCount = 0;
    videoUnstableCount = 0;
    netLossCount = 0;
  }

  /**
   * Sent as e_v in each statistics report.
   */
  public void setVideoId(String videoId) {
    this.videoId = videoId;
  }

}
