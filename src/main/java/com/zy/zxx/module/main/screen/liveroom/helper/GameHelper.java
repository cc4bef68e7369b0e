/*
 * Shows a short toast when a game ends, chosen by an int game type, using the app context held by
 * LiveCommonHelper.
 */
package com.zy.zxx.module.main.screen.liveroom.helper;

import android.widget.Toast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 游戏结束提示统一处理
 */
public class GameHelper {

  /**
   * Source-only marker on the type parameter; it declares no allowed values, so any int compiles.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface GameType {
  }

  /**
   * 游戏结束 Toast 提示
   */
  public static void showGameEndToast(@GameType int type) {
    if (LiveCommonHelper.getAppContext() == null) {
      return;
    }
    // Only types 1 and 2 have a message; other values, or a missing context, show nothing.
    if (type == 1) {
      Toast.makeText(LiveCommonHelper.getAppContext(), "晨星快跑结束啦", Toast.LENGTH_SHORT).show();
    }
    else if (type == 2) {
      Toast.makeText(LiveCommonHelper.getAppContext(), "水果战结束啦", Toast.LENGTH_SHORT).show();
    }
  }
}
