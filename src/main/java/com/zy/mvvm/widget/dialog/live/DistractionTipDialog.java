/*
 * Shows a full-screen, undimmed distraction reminder with the user's name and an optional voice
 * clip. The constructor builds the window and closes the dialog on a tap anywhere on the root
 * layout or outside it. playDistractionSound is then called with a voice type to play the clip and
 * to hand a delay to showDelayed.
 */
package com.zy.mvvm.widget.dialog.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.service.sound.SoundService;

import pl.droidsonroids.gif.GifImageView;

public class DistractionTipDialog extends BaseDialog<DialogGroup.Live> {

   public static ChangeQuickRedirect changeQuickRedirect;

   //UI
   private LinearLayout rootLayout;
   private GifImageView gifImage;
   private TextView nameText;

   //region 构造函数
   public DistractionTipDialog(@NonNull Context context) {
      super(context);
      getWindow().setDimAmount(0f);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.dialog_live_distraction);
      getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      setFullScreen();
      setCanceledOnTouchOutside(true);

      rootLayout = (LinearLayout) findViewById(R.id.layout_root);
      gifImage = (GifImageView) findViewById(R.id.img_gif);
      nameText = (TextView) findViewById(R.id.tv_name);
      // The root layout fills the window, so this listener makes a tap anywhere on the content
      // close the dialog.
      rootLayout.setOnClickListener(new View.OnClickListener() {
         public static ChangeQuickRedirect changeQuickRedirect;

         @Override
         public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2759, new Class[]{View.class}, void.class).isSupported) {
               return;
            }
            dismiss();
         }
      });
      // The name is read from PersonManager once, at construction.
      nameText.setText(PersonManager.getInstance().getUsername());
   }
   //endregion

   /**
    * 播放分心语音
    */
   public void playDistractionSound(int type) {
      // The int is boxed because PatchProxy takes its arguments as an Object array.
      if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 2758, new Class[]{int.class}, void.class).isSupported) {
         return;
      }
      // Type 0 plays the male clip and type 1 the female one; any other type plays nothing but
      // still reaches showDelayed with 4500 ms.
      if (type == 0) {
         SoundService.getInstance().play(R.raw.sound_distraction_male);
      } else if (type == 1) {
         SoundService.getInstance().play(R.raw.sound_distraction_female);
      }
      showDelayed(4500L);
   }
}
