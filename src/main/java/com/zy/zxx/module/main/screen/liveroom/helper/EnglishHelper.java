/*
 * Reports the start and end of a speaking or dialogue practice through SszStatisticsManager and
 * shows a toast when one ends. Each report fills a typed event object in an anonymous Builder
 * whose build casts the object it receives to the expected event class.
 */
package com.zy.zxx.module.main.screen.liveroom.helper;

import android.widget.Toast;

import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;

/**
 * 口语/角色对话练习 helper
 */
public class EnglishHelper {

  /**
   * 上报：口语/角色对话练习开始
   */
  public static void startEnglishPractice(String id, String type) {
    SszStatisticsManager.Event().build(new Builder<EventObject.live.english.english_start>() {
      @Override
      public EventObject.live.english.english_start build(EventObject.live.english.english_start object) {
        return applyEvent(object);
      }

      // Copies the current clazzPlanId and both arguments into the start event.
      public EventObject.live.english.english_start applyEvent(EventObject.live.english.english_start value) {
        value.clazz_plan_id = StateLiveRoom.clazzPlanId;
        value.id = id;
        value.type = type;
        return value;
      }
    }).record();
  }

  /**
   * 上报：口语/角色对话练习结束 + Toast提示
   */
  public static void endEnglishPractice(String id, String type) {
    SszStatisticsManager.Event().build(new Builder<EventObject.live.english.english_end>() {
      @Override
      public EventObject.live.english.english_end build(EventObject.live.english.english_end object) {
        return applyEnd(object);
      }

      // The end event is recorded as received, with no fields set here.
      public EventObject.live.english.english_end applyEnd(EventObject.live.english.english_end value) {
        return value;
      }
    }).record();
    showEnglishEndToast(type);
  }

  public static void showEnglishEndToast(String type) {
    // Nothing is shown until LiveCommonHelper holds an app context.
    if (LiveCommonHelper.getAppContext() == null) {
      return;
    }
    // type must be non-null; only "speak" and "dialogue" show a toast, and any other value shows
    // nothing.
    if (type.equals("speak")) {
      Toast.makeText(LiveCommonHelper.getAppContext(), "口语练习结束啦", Toast.LENGTH_SHORT).show();
    }
    else if (type.equals("dialogue")) {
      Toast.makeText(LiveCommonHelper.getAppContext(), "角色对话结束啦", Toast.LENGTH_SHORT).show();
    }
  }
}
