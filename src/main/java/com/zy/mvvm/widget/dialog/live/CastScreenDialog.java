/*
 * Builds a right-anchored, full-height guide panel for casting the phone screen to a TV, all from
 * the constructor. The title and the three common-problem lines are set first for every device.
 * Then the first RoomUtil system check that matches replaces the title and step texts. When none
 * matches, the guide block is swapped for the no-guide block.
 */
package com.zy.mvvm.widget.dialog.live;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.util.RoomUtil;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;

public class CastScreenDialog extends BaseDialog<DialogGroup.Live> {

   /**
    * Patch hook read by the PatchProxy.proxy call in setupGuide; a patch for that method skips the
    * whole setup.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

   //==============================================构造函数

   public CastScreenDialog(Context context) {
      super(context);
      setupGuide();
   }

   private void setupGuide() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2748, new Class[0], void.class).isSupported) {
         return;
      }
      // The animation style, 0.8 dim, WRAP_CONTENT width and RIGHT gravity place the panel along
      // the right edge over a darkened screen; requestWindowFeature must precede setContentView.
      getWindow().setWindowAnimations(R.style.LiveRankDialogAnim);
      getWindow().setDimAmount(0.8f);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.dialog_cast_screen);
      getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
      getWindow().setGravity(Gravity.RIGHT);
      setFullScreen();
      // Tapping the dimmed area outside the panel closes the dialog.
      setCanceledOnTouchOutside(true);

      LinearLayout llGuide = (LinearLayout) findViewById(R.id.ll_cast_screen_guide);
      LinearLayout llNoGuide = (LinearLayout) findViewById(R.id.ll_cast_screen_no_guide);

      TextView titleText = (TextView) findViewById(R.id.tv_cast_screen_title);
      TextView firstStep = (TextView) findViewById(R.id.tv_cast_screen_first_step);
      TextView secondStep = (TextView) findViewById(R.id.tv_cast_screen_second_step);

      TextView problemOne = (TextView) findViewById(R.id.tv_cast_screen_problem_one);
      TextView problemTwo = (TextView) findViewById(R.id.tv_cast_screen_problem_two);
      TextView problemThree = (TextView) findViewById(R.id.tv_cast_screen_problem_three);

      // Default title, which each recognised-system branch below overwrites. Html.fromHtml renders
      // the font tag so that only the leading number or method label is orange.
      titleText.setText("投屏指南");
      problemOne.setText(Html.fromHtml("<font color='#FF9300'>1.</font> 电视/盒子机型老旧，不支持投屏"));
      problemTwo.setText(Html.fromHtml("<font color='#FF9300'>2.</font> 手机与电视/盒子不兼容无法投屏"));
      problemThree.setText(Html.fromHtml("<font color='#FF9300'>3.</font> 手机不支持镜像投屏，无法将手机屏幕投射到电视"));

      // The checks run in order and only the first match applies. The third branch offers a single
      // method, so secondStep is hidden instead of keeping its layout text.
      if (RoomUtil.isEmui()) {
         titleText.setText("华为投屏指南");
         firstStep.setText(Html.fromHtml("<font color='#FF9300'>方法一：</font>设置 > 设备连接 > 无线投屏 > 选择电视名称"));
         secondStep.setText(Html.fromHtml("<font color='#FF9300'>方法二：</font>设置 > 设备连接 > 手机投屏 > 选择电视名称"));
      } else if (RoomUtil.isVivo()) {
         titleText.setText("vivo投屏指南");
         firstStep.setText(Html.fromHtml("<font color='#FF9300'>方法一：</font>系统设置 > 智慧投屏 > 选择电视名称"));
         secondStep.setText(Html.fromHtml("<font color='#FF9300'>方法二：</font>系统设置 > 多屏互动 > 选择电视名称"));
      } else if (RoomUtil.isMiui()) {
         titleText.setText("小米投屏指南");
         firstStep.setText(Html.fromHtml("<font color='#FF9300'>方法一：</font>设置 > 更多连接方式 > 无线显示 > 选择电视名称"));
         secondStep.setVisibility(View.GONE);
      } else {
         // No recognised system: the step guide is hidden and the alternative layout is shown. The
         // problem lines set above stay filled either way.
         llGuide.setVisibility(View.GONE);
         llNoGuide.setVisibility(View.VISIBLE);
      }
   }

}
