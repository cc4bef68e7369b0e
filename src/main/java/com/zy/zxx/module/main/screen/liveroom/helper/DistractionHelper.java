/*
 * Decides when to show a distraction tip for large and small classes, using static state shared by
 * every caller in the process. recordDistraction counts consecutive ids not found in tipContents
 * and drops the count to zero when an id is already listed. The large-class path then logs an
 * event, plays a sound, sets tipPending and resets the count. The small-class paths log an event
 * and show a ScDistractionTipDialog with a random string from a resource array. dialogStyle, set
 * through setDialogStyle, is passed to every dialog, and resetDistraction clears all of this
 * state.
 */
package com.zy.zxx.module.main.screen.liveroom.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zy.mvvm.widget.dialog.live.DistractionTipDialog;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.module.smallclass.dialog.ScDistractionTipDialog;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.ZxxStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 分神提示 helper，大班课和小班课共用
 */
public class DistractionHelper {

  /**
   * Ids registered with addTipContent; recordDistraction treats an id found here as a reason to
   * restart counting. Duplicates are kept, and size() of this list is the value reported in the
   * large-class event.
   */
  private static List<String>tipContents = new ArrayList<>();
  private static int           distractCount = 0;
  /**
   * Set after a large-class tip and cleared by consumeTipPending or resetDistraction.
   */
  private static boolean       tipPending    = false;
  private static int           dialogStyle   = 0;

  public static void setDialogStyle(int style) {
    DistractionHelper.dialogStyle = style;
  }

  /**
   * 大班课：显示分神弹窗
   */
  public static void showDistractionTip(Context context, String id) {
    recordDistraction(id);
    // Fires only from the second counted id on: for example two unlisted ids in a row take the
    // count 0→1→2, and the second call shows the tip.
    if (distractCount > 1) {
      try {
        SszStatisticsManager.Event().build(new Builder<EventObject.live.operation.operation_show_distraction_dialog>() {
          @Override
          public EventObject.live.operation.operation_show_distraction_dialog build(EventObject.live.operation.operation_show_distraction_dialog object) {
            return applyOperation(object);
          }

          public EventObject.live.operation.operation_show_distraction_dialog applyOperation(EventObject.live.operation.operation_show_distraction_dialog value) {
            value.clazz_plan_id = StateLiveRoom.clazzPlanId;
            value.id = id;
            value.size = String.valueOf(tipContents.size());
            return value;
          }
        }).record();
        DistractionTipDialog distractionDialogOld = new DistractionTipDialog(context);
        distractionDialogOld.playDistractionSound(dialogStyle);
      }
      catch(Exception e) {
        SszStatisticsManager.ErrorReport().System()
                .setEventName("error_oom_distraction_dialog")
                .setClazzPlanId(StateLiveRoom.clazzPlanId)
                .setErrorMessage(e.toString())
                .record();
      }
      tipPending = true;
      resetDistractCount();
    }
  }

  /**
   * 小班课：显示分神弹窗
   */
  public static void showScDistractionTip(Context context, String triggerId, String eventName, long value) {
    // An empty or null triggerId is ignored and does not change the count.
    if (!TextUtils.isEmpty(triggerId)) {
      recordDistraction(triggerId);
      // The count is not reset on this path, so every further unlisted id keeps passing the check
      // until an id found in tipContents or resetDistraction sets it back to zero.
      if (distractCount > 1) {
        ZxxStatisticsManager.EventNetlog().getBaseAction().recordCommonClazzPlanEvent("StudentDistracted", "学生分神次数", eventName, value);
        ScDistractionTipDialog distractionTipDialog = new ScDistractionTipDialog(context);
        // Random.nextInt throws on a zero bound, so the resource array must not be empty.
        String[] tips = context.getResources().getStringArray(R.array.distracted_tip_1);
        int index = new Random().nextInt(tips.length);
        String tipContent = tips[index];
        distractionTipDialog.showTip(dialogStyle, PersonManager.getInstance().getUsername(), tipContent);
      }
    }
  }

  /**
   * 小班课：满足条件时显示分神弹窗
   */
  public static void showDistractionTipIfNeeded(Context context, int count, String eventName, long value) {
    // Uses the caller's count, not the static one; for example 4 shows nothing and 5 shows a tip
    // from distracted_tip_2.
    if (count >= 5) {
      ZxxStatisticsManager.EventNetlog().getBaseAction().recordCommonClazzPlanEvent("StudentDistracted", "学生分神次数", eventName, value);
      ScDistractionTipDialog distractionTipDialog = new ScDistractionTipDialog(context);
      String[] tips = context.getResources().getStringArray(R.array.distracted_tip_2);
      int index = new Random().nextInt(tips.length);
      String tipContent = tips[index];
      distractionTipDialog.showTip(dialogStyle, PersonManager.getInstance().getUsername(), tipContent);
    }
  }

  /**
   * 小班课：显示随机分神提示
   */
  public static void showRandomDistractionTip(Context context) {
    ScDistractionTipDialog distractionTipDialog = new ScDistractionTipDialog(context);
    String[] tips = context.getResources().getStringArray(R.array.distracted_tip_2);
    int index = new Random().nextInt(tips.length);
    String tipContent = tips[index];
    distractionTipDialog.showTip(dialogStyle, PersonManager.getInstance().getUsername(), tipContent);
  }

  /**
   * 返回是否有待处理的提示，并清除该标记
   */
  public static boolean consumeTipPending() {
    // Read-and-clear: only the first call after a tip returns true.
    if (tipPending) {
      tipPending = false;
      return true;
    }
    return false;
  }

  public static void resetDistraction() {
    resetDistractCount();
    clearTipContents();
    tipPending = false;
  }

  public static void resetDistractCount(){
    distractCount = 0;
  }

  /**
   * An id already in tipContents resets the count instead of adding to it.
   */
  public static void recordDistraction(String id) {
      if (!tipContents.contains(id)) {
        distractCount++;
      }
      else {
        resetDistractCount();
      }
    }

  public static void addTipContent(String id) {
    tipContents.add(id);
  }

  public static void clearTipContents() {
    tipContents.clear();
  }
}
