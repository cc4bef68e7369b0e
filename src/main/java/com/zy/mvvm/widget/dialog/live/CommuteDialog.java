/*
 * Tells the student that the result of a submitted answer was changed, choosing the wording from a
 * VoteCommute. The dialog closes on the accept button or on a tap outside it. Everything happens
 * in the constructor: the window is set up, views are found, texts are chosen and the click
 * listener is attached.
 */
package com.zy.mvvm.widget.dialog.live;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.custom.VoteCommute;

public class CommuteDialog extends BaseDialog<DialogGroup.Live> {

   //UI
   private RelativeLayout acceptButton;
   private TextView contentText;
   private TextView tipsText;

   //region 构造函数
   public CommuteDialog(@NonNull Context context, VoteCommute voteCommute) {
      super(context);
      getWindow().setDimAmount(0f);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.dialog_live_commute);
      getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      setFullScreen();
      setCanceledOnTouchOutside(true);

      contentText = (TextView) findViewById(R.id.tv_content);
      tipsText = (TextView) findViewById(R.id.tv_tips);
      acceptButton = (RelativeLayout) findViewById(R.id.btn_accept);
      // A non-zero vote id together with a zero multitest id uses the system-misjudgment wording.
      // Every other combination, including a zero vote id, falls to the rejudged-question wording.
      if (voteCommute.getVoteId() != 0 && voteCommute.getMultitestId() == 0) {
         // In both branches, isIsCorrect chooses the tip that restores rewards when true and the
         // tip that takes them back when false.
         if (voteCommute.isIsCorrect()) {
            contentText.setText("你刚刚提交的答案触发了系统误判，已经重新判对啦~~");
            tipsText.setText("若本轮使用免错卡，系统会自动归还哦；金币和连对记录也会恢复，不用担心~");
         } else {
            contentText.setText("你刚刚提交的答案触发了系统误判，错误的结果被发现啦~~");
            tipsText.setText("金币和连对记录都要收回了，不要伤心，下道题继续加油~");
         }
      } else {//改判
         String msg;
         if (voteCommute.isIsCorrect()) {
            // The %s receives getSeq, so the question number appears right after the first
            // character.
            msg = String.format("第%s题已进行了改判\n你原来的回答是对的", voteCommute.getSeq());
            tipsText.setText("若本轮使用免错卡，系统会自动归还哦；金币和连对记录也会恢复，不用担心~");
         } else {
            msg = String.format("第%s题已进行了改判\n你原来的回答是错的", voteCommute.getSeq());
            tipsText.setText("金币和连对记录都要收回了，不要伤心，下道题继续加油~");
         }
         // The span covers every character of the sequence number after 第. For seq 7 the text
         // begins 第7题, and only the 7 is coloured #FEAB00.
         Spannable spannable = new SpannableString(msg);
         int seqEnd = 1 + String.valueOf(voteCommute.getSeq()).length();
         spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FEAB00")), 1, seqEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         contentText.setText(spannable);
      }

      acceptButton.setOnClickListener(new View.OnClickListener() {
         public static ChangeQuickRedirect changeQuickRedirect;

         @Override
         public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2749, new Class[]{View.class}, void.class).isSupported) {
               return;
            }
            dismiss();
         }
      });
   }
   //endregion
}
