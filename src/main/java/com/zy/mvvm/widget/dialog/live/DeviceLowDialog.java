/*
 * Shows a full-screen, non-cancelable notice whose only way out is a button that stays disabled
 * during a three-second countdown. setupViews builds the window, binds the fields through
 * ButterKnife, then posts a self-rescheduling Runnable that rewrites the button once per second.
 * onViewClicked, wired up by the binder, dismisses the dialog.
 */
package com.zy.mvvm.widget.dialog.live;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;

public class DeviceLowDialog extends BaseDialog<DialogGroup.Live> {

   public static ChangeQuickRedirect changeQuickRedirect;

   //==============================================UI

   @BindView(R.id.button)
   TextView mButton;
   @BindView(R.id.tvContent)
   TextView mTvContent;

   //==============================================数据
   private int remainingSeconds = 3;
   private String buttonText = "我知道了";

   //region 构造函数
   public DeviceLowDialog(@NonNull Context context) {
      super(context);
      setupViews();
   }
   //endregion

   /**
    * 初始化控件
    */
   private void setupViews() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2750, new Class[0], void.class).isSupported) {
         return;
      }
      getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
      getWindow().setWindowAnimations(R.style.DialogAnim);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.dialog_device_low);
      getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
      setFullScreen();
      // setCancelable(false) blocks the back key and outside taps, leaving the button as the only
      // exit.
      setCancelable(false);
      // Must follow setContentView so that the button and text views exist when they are bound.
      ButterKnife.bind(this);
      // 倒计时结束前按钮不可点击
      mButton.post(new Runnable() {
         public static ChangeQuickRedirect changeQuickRedirect;

         @Override
         public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2757, new Class[0], void.class).isSupported) {
               return;
            }
            // Ends the loop if mButton has been cleared.
            if (mButton == null) {
               return;
            }
            // Trace: runs one second apart show (3), (2) and (1), each decrementing after
            // rescheduling. The fourth run sees 0, restores the plain text, enables the button in
            // black and posts nothing more.
            if (remainingSeconds > 0) {
               mButton.setText(String.format("%s（%d）", buttonText, remainingSeconds));
               mButton.setClickable(false);
               mButton.setTextColor(Color.GRAY);
               mButton.postDelayed(this, 1000L);
               remainingSeconds--;
            } else {
               mButton.setText(buttonText);
               mButton.setClickable(true);
               mButton.setTextColor(Color.BLACK);
            }
         }
      });
   }

   @OnClick(R.id.button)
   public void onViewClicked() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2751, new Class[0], void.class).isSupported) {
         return;
      }
      dismiss();
   }

}
