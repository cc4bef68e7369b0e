/*
 * Holds a process-wide app context for the live-room helpers and shows CommonTipsDialog instances
 * built from it. Other helpers read the context through getAppContext, so setAppContext has to run
 * before any tip or toast can appear, and after clearAppContext they all return silently. A static
 * map turns a tip type into its top background drawable.
 */
package com.zy.zxx.module.main.screen.liveroom.helper;

import android.content.Context;

import com.zy.mvvm.widget.dialog.other.CommonTipsDialog;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.custom.CommonTipsElem;

import java.util.HashMap;
import java.util.Map;

public class LiveCommonHelper {

  public interface TipsTopType {
  }

  /**
   * Static, so whatever Context is stored stays referenced until clearAppContext drops it.
   */
  private static Context          appContext;
  /**
   * Filled once in the static block with types -1 to 5; key 0 is the fallback for every other
   * type.
   */
  private static Map<Integer, Integer> tipsIconMap = new HashMap<>();

  static {
    tipsIconMap.put(-1, R.drawable.bg_common_tips_top_teacher);
    tipsIconMap.put(0, R.drawable.bg_common_tips_top_default);
    tipsIconMap.put(1, R.drawable.bg_common_tips_top_sensitive);
    tipsIconMap.put(2, R.drawable.bg_common_tips_top_pornographic);
    tipsIconMap.put(3, R.drawable.bg_common_tips_top_warning);
    tipsIconMap.put(4, R.drawable.bg_common_tips_top_bonus);
    tipsIconMap.put(5, R.drawable.bg_common_tips_top_punish);
  }

  public static void setAppContext(Context context) {
    appContext = context;
  }

  public static void clearAppContext() {
    appContext = null;
  }

  public static Context getAppContext() {
    return appContext;
  }

  /**
   * Unknown types fall back to the default drawable, e.g. type 9 gives the entry for 0.
   */
  private static int getTipsIcon(int type) {
    if (tipsIconMap.containsKey(type)) {
      return tipsIconMap.get(type);
    }
    return tipsIconMap.get(0);
  }

  /**
   * 显示通用的提示(带title，desc，content)
   */
  public static void showCommonTips(CommonTipsElem commonTipsElem) {
    // A missing context or message skips the dialog without error.
    if (getAppContext() == null || commonTipsElem == null) {
      return;
    }
    CommonTipsDialog commonTipsDialog = new CommonTipsDialog(getAppContext(), new CommonTipsDialog.Model(commonTipsElem.getTitle(), commonTipsElem.getDesc(), commonTipsElem.getContent(), getTipsIcon(commonTipsElem.getType())));
    commonTipsDialog.show();
  }

  /**
   * 显示通用的提示(带title，和按钮)
   */
  public static void showCommonTipsWithButton(String title, CommonTipsDialog.OnButtonClickListener onButtonClickListener, int type) {
    if (getAppContext() == null) {
      return;
    }
    // Only the title and icon are set; desc and content are passed as null.
    CommonTipsDialog commonTipsDialog = new CommonTipsDialog(getAppContext(), new CommonTipsDialog.Model(title, null, null, getTipsIcon(type)));
    commonTipsDialog.setOnButtonClickListener(onButtonClickListener);
    commonTipsDialog.show();
  }

}
