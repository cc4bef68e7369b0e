/*
 * Shows a full-screen, undimmed bonus dialog that lists up to three praised students, with the
 * current user's own entry placed first. The constructor builds the views and at once fills the
 * list from the inherited awardElem, storing the user's own entry in ownPraise and adjusting
 * awardElem's voice type from it. updateBonus is called later to choose the top image by coin
 * type. dismiss hands ownPraise to the optional listener so the caller can send a praise danmaku.
 * Each method first asks the Robust PatchProxy whether a patch replaces it, and returns early if
 * one does.
 */
package com.zy.mvvm.widget.dialog.live;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.component.multitype.MultiTypeAdapter;
import com.zy.mvvm.binder.LiveCoinMultiBonusItemViewBinder;
import com.zy.mvvm.widget.dialog.BaseBonusDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.custom.PraiseStudentElem;

import java.util.ArrayList;
import java.util.List;

public class BonusPraiseDialog extends BaseBonusDialog<DialogGroup.Live> {

   /**
    * Patch hook read by every PatchProxy.proxy call in this class; when it carries a patch for a
    * method, that method returns right after the proxy call.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

   //数据
   private PraiseStudentElem ownPraise; //自己的点赞对象

   /**
    * Backs studentList and is filled once, in initStudents, with at most three PraiseStudentElem
    * items.
    */
   private MultiTypeAdapter studentAdapter;

   /**
    * May be null, because the two-argument constructor passes null; in that case dismiss reports
    * nothing.
    */
   private OnSendDanmakuPraiseListener praiseListener;//发弹幕监听

   //==============================================UI
   private RecyclerView studentList;//学生点赞列表
   private ImageView topImage;//顶部图片
   private LinearLayout bonusLayout;//红包/金币布局


   //region 构造函数
   public BonusPraiseDialog(@NonNull Context context, Model model) {
      this(context, model, null);
   }

   public BonusPraiseDialog(@NonNull Context context, Model model, OnSendDanmakuPraiseListener praiseListener) {
      super(context, model);
      this.praiseListener = praiseListener;

      // No dim and a MATCH_PARENT layout let the dialog cover the live screen without darkening
      // it; requestWindowFeature has to come before setContentView, as Android requires.
      getWindow().setDimAmount(0f);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.dialog_live_coin_multi_bonus);
      getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      setFullScreen();
      topImage = (ImageView) findViewById(R.id.img_top);
      bonusLayout = (LinearLayout) findViewById(R.id.layout_bonus);
      studentList = (RecyclerView) findViewById(R.id.rv_students);
      // Called after the findViewById lookups because it writes to studentList and bonusLayout; it
      // also dereferences awardElem, so that field must be non-null once super returns.
      initStudents();
   }
   //endregion


   /**
    * 对话框消失
    */
   @Override
   public void dismiss() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2743, new Class[0], void.class).isSupported) {
         return;
      }
      // The callback runs after the window is closed and only when initStudents found the user's
      // own entry; it fires on every call to dismiss.
      super.dismiss();
      if (ownPraise != null && praiseListener != null) {
         praiseListener.onPraiseSelected(ownPraise);
      }
   }

   /**
    * 更新红包
    */
   public void updateBonus() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2744, new Class[0], void.class).isSupported) {
         return;
      }
      // Coin type 6 (praise) and 5 (coin) set a fixed drawable and go through showAfterDelay; any
      // other type leaves the image to loadTopImage and skips showAfterDelay here.
      if (awardElem.getCoin_type() == 6) {//点赞
         showPraiseImage();
         showAfterDelay();
      } else if (awardElem.getCoin_type() == 5) {//金币
         showCoinImage();
         showAfterDelay();
      } else {
         loadTopImage(topImage);
      }
   }

   /**
    * 初始化学生列表
    */
   private void initStudents() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2745, new Class[0], void.class).isSupported) {
         return;
      }
      showCoinView(bonusLayout);

      studentAdapter = new MultiTypeAdapter();
      studentAdapter.register(PraiseStudentElem.class, new LiveCoinMultiBonusItemViewBinder(context));
      studentList.setLayoutManager(new LinearLayoutManager(context));
      studentList.setAdapter(studentAdapter);
      List<PraiseStudentElem> list = new ArrayList<>();
      // A null or empty student list leaves list empty, so the adapter shows no rows and ownPraise
      // stays null.
      if (awardElem.getStudents() != null && !awardElem.getStudents().isEmpty()) {
         for (PraiseStudentElem elem : awardElem.getStudents()) {
            // Matched by user id; the first match is taken and the loop breaks, so it always sits
            // at position 0. Praise id 1 sets voice type 2, 3 sets 1 and 4 sets 3; any other id
            // keeps the existing voice type.
            if (elem.getStudent_id() == PersonManager.getInstance().getUserId()) {//自己的点赞，设置对应的语音类型
               ownPraise = elem;
               switch (elem.getPraise_id()) {
                  case 1:
                     awardElem.setVoice_type(2);
                     break;
                  case 3:
                     awardElem.setVoice_type(1);
                     break;
                  case 4:
                     awardElem.setVoice_type(3);
                     break;
               }
               list.add(elem);
               break;
            }
         }
         //将其它名单按次序填入，最多3个
         for (PraiseStudentElem elem : awardElem.getStudents()) {
            if (!list.contains(elem)) {
               list.add(elem);
            }
            if (list.size() == 3) {
               break;
            }
         }
      }
      studentAdapter.setItems(list);
      studentAdapter.notifyDataSetChanged();
   }

   /**
    * 显示点赞图片
    */
   private void showPraiseImage() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2746, new Class[0], void.class).isSupported) {
         return;
      }
      topImage.setImageResource(R.drawable.ic_live_dialog_praise);
   }

   /**
    * 显示金币图片
    */
   private void showCoinImage() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2747, new Class[0], void.class).isSupported) {
         return;
      }
      topImage.setImageResource(R.drawable.ic_get_mic_coin_bonus);
   }

   /**
    * 发点赞弹幕监听
    */
   public interface OnSendDanmakuPraiseListener {
      void onPraiseSelected(PraiseStudentElem praiseStudent);
   }

}
