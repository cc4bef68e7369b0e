/*
 * Turns award and praise messages from the live room into bonus dialogs and toasts on
 * LiveCommonHelper's app context. Each public method builds a CommonCoinAwardElem whose coin_type,
 * voice_type and button fields select the dialog's look. The element is wrapped in a
 * BaseBonusDialog.Model and shown through BonusCoinDialog or BonusPraiseDialog. A static value
 * stored by setTeacherGender is applied as the model's gender, but only by showBonusDialog and
 * showPraiseDialog. A method that PatchProxy reports as handled returns at once, and a null app
 * context makes a method do nothing.
 */
package com.zy.zxx.module.main.screen.liveroom.helper;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.mvvm.widget.dialog.BaseBonusDialog;
import com.zy.mvvm.widget.dialog.live.BonusCoinDialog;
import com.zy.mvvm.widget.dialog.live.BonusPraiseDialog;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.custom.CommonCoinAwardElem;
import com.zy.zxx.module.chat.message.custom.MultitestPraiseStudentElem;
import com.zy.zxx.module.chat.message.custom.PraiseStudentElem;
import com.zy.zxx.module.chat.message.custom.PraiseStudentsElem;
import com.zy.zxx.module.chat.message.custom.PraiseTeamElem;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.ReplayVoteResultBean;
import com.zy.zxx.statistic.SszStatisticsManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class BonusHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Retention(RetentionPolicy.SOURCE)
    @interface DialogClazzPKType {
    }

    /**
     * 缓存展示的弹窗性别
     */
    private static int teacherGender;

    public BonusHelper() {
    }

    /**
     * Stores the value later passed to Model.setGender. It is static, stays 0 until first set, and
     * applies to every later dialog that reads it.
     */
    public static void setTeacherGender(int gender) {
        teacherGender = gender;
    }

    /**
     * model must be non-null, and without an award element nothing is shown. An element whose
     * is_self equals 1 opens a BonusCoinDialog via showBonus; any other value opens a
     * BonusPraiseDialog via updateBonus.
     */
    public static void showBonusDialog(BaseBonusDialog.Model model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 6243, new Class[]{BaseBonusDialog.Model.class}, Void.TYPE).isSupported) {
            return;
        }
        if (LiveCommonHelper.getAppContext() != null && model.getAwardElem() != null) {
            //设置不同的红包类型
            model.setGender(teacherGender);
            if (model.getAwardElem().getIs_self() == 1) {
                new BonusCoinDialog(LiveCommonHelper.getAppContext(), model).showBonus();
            } else {
                new BonusPraiseDialog(LiveCommonHelper.getAppContext(), model).updateBonus();
            }
        }
    }

    public static void showBonusExpired() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (LiveCommonHelper.getAppContext() == null) return;
        Toast.makeText(LiveCommonHelper.getAppContext(), "红包超时过期啦", Toast.LENGTH_SHORT).show();
    }

    public static void showReplayVoteResult(ReplayVoteResultBean response) {
        if (PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 6245, new Class[]{ReplayVoteResultBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (LiveCommonHelper.getAppContext() == null) return;
        // isCorrect is compared to null, so it yields a boxed Boolean; a missing answer shows
        // nothing rather than a wrong-answer dialog.
        if (response.getData() == null || response.getData().isCorrect() == null) return;
        CommonCoinAwardElem awardElem = new CommonCoinAwardElem();
        // Correct answers also carry answer info with a combo count of 1; wrong answers carry
        // none.
        if (response.getData().isCorrect()) {
            awardElem.setCoin_type(1);
            awardElem.setVoice_type(7);
            awardElem.setShow_btn(1);
            awardElem.setBtn_title("再接再厉");

            CommonCoinAwardElem.AnswerInfo answerInfo = new CommonCoinAwardElem.AnswerInfo();
            answerInfo.setCombo_num(1);
            awardElem.setAnswer_info(answerInfo);
        } else {
            awardElem.setCoin_type(2);
            awardElem.setVoice_type(6);
            awardElem.setShow_btn(1);
            awardElem.setBtn_title("继续加油");
        }

        // Unlike showBonusDialog, this model gets no gender.
        BaseBonusDialog.Model model = new BaseBonusDialog.Model(awardElem);
        BonusCoinDialog dialog = new BonusCoinDialog(LiveCommonHelper.getAppContext(), model);
        dialog.showBonus();
    }

    /**
     * Uses the same coin and voice types as showPraiseDialog but shows through BonusCoinDialog,
     * with a text naming the team instead of a student list; element must be non-null.
     */
    public static void showTeamPraise(PraiseTeamElem element) {
        if (PatchProxy.proxy(new Object[]{element}, null, changeQuickRedirect, true, 6246, new Class[]{PraiseTeamElem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (LiveCommonHelper.getAppContext() == null) return;
        CommonCoinAwardElem awardElem = new CommonCoinAwardElem();
        awardElem.setCoin_type(6);
        awardElem.setVoice_type(8);
        awardElem.setText("老师表扬了" + element.getTeamName());

        BaseBonusDialog.Model model = new BaseBonusDialog.Model(awardElem);
        BonusCoinDialog dialog = new BonusCoinDialog(LiveCommonHelper.getAppContext(), model);
        dialog.showBonus();
    }

    /**
     * The three showStudentsPraise overloads and showMultitestPraise differ only in which optional
     * listener they forward to showPraiseDialog; the other listener is passed as null.
     */
    public static void showStudentsPraise(PraiseStudentsElem element) {
        if (PatchProxy.proxy(new Object[]{element}, null, changeQuickRedirect, true, 6247, new Class[]{PraiseStudentsElem.class}, Void.TYPE).isSupported) {
            return;
        }
        showPraiseDialog(element.getStudents(), null, null);
    }

    public static void showStudentsPraise(PraiseStudentsElem element, @Nullable DialogInterface.OnDismissListener dismissListener) {
        if (PatchProxy.proxy(new Object[]{element, dismissListener}, null, changeQuickRedirect, true, 6248, new Class[]{PraiseStudentsElem.class, DialogInterface.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        showPraiseDialog(element.getStudents(), null, dismissListener);
    }

    public static void showStudentsPraise(PraiseStudentsElem element, @Nullable BonusPraiseDialog.OnSendDanmakuPraiseListener onSendDanmakuPraiseListener) {
        if (PatchProxy.proxy(new Object[]{element, onSendDanmakuPraiseListener}, null, changeQuickRedirect, true, 6249, new Class[]{PraiseStudentsElem.class, BonusPraiseDialog.OnSendDanmakuPraiseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        showPraiseDialog(element.getStudents(), onSendDanmakuPraiseListener, null);
    }

    public static void showMultitestPraise(MultitestPraiseStudentElem element, @Nullable BonusPraiseDialog.OnSendDanmakuPraiseListener onSendDanmakuPraiseListener) {
        if (PatchProxy.proxy(new Object[]{element, onSendDanmakuPraiseListener}, null, changeQuickRedirect, true, 6250, new Class[]{MultitestPraiseStudentElem.class, BonusPraiseDialog.OnSendDanmakuPraiseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        showPraiseDialog(element.getStudents(), onSendDanmakuPraiseListener, null);
    }

    /**
     * Both listeners may be null. The dismiss listener is attached only when present, and only if
     * the dialog was built without an exception.
     */
    public static void showPraiseDialog(List<PraiseStudentElem> list, @Nullable BonusPraiseDialog.OnSendDanmakuPraiseListener onSendDanmakuPraiseListener, @Nullable DialogInterface.OnDismissListener onDismissListener) {
        if (PatchProxy.proxy(new Object[]{list, onSendDanmakuPraiseListener, onDismissListener}, null, changeQuickRedirect, true, 6251, new Class[]{List.class, BonusPraiseDialog.OnSendDanmakuPraiseListener.class, DialogInterface.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (LiveCommonHelper.getAppContext() == null) return;
        CommonCoinAwardElem element = new CommonCoinAwardElem();
        element.setCoin_type(6);
        element.setVoice_type(8);
        element.setStudents(list);
        BaseBonusDialog.Model model = new BaseBonusDialog.Model(element);
        //设置不同的红包类型
        model.setGender(teacherGender);

        // Construction, listener attachment and display share one try block, so a failure at any
        // step skips the remaining steps.
        try {
            BonusPraiseDialog bonusPraiseDialog = new BonusPraiseDialog(LiveCommonHelper.getAppContext(),
                    model, onSendDanmakuPraiseListener);
            if (onDismissListener != null) {
                bonusPraiseDialog.setOnDismissListener(onDismissListener);
            }
            bonusPraiseDialog.updateBonus();
        }
        catch (Exception e) {
            // Exceptions from building or showing the dialog are recorded as an error event with
            // StateLiveRoom.clazzPlanId and the exception text, then swallowed. No dialog appears
            // and the dismiss listener never runs.
            SszStatisticsManager.ErrorReport().System().setEventName("error_oom_praise_dialog")
                    .setClazzPlanId(StateLiveRoom.clazzPlanId).setErrorMessage(e.toString()).record();
        }
    }

    /**
     * Same as the four-argument form with no dismiss listener.
     */
    public static void showClazzPkResult(int dialogType, int coinNum, String title) {
        if (PatchProxy.proxy(new Object[]{dialogType, coinNum, title}, null, changeQuickRedirect, true, 6252, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showClazzPkResult(dialogType, coinNum, title, null);
    }


    /**
     * title becomes the dialog text and coin_type is always -1, while dialogType picks the header
     * image and whether a reward is offered. Type 1 shows the champion header without coins or
     * button. Types 2 and 3 show coinNum coins, the 领取奖励 button and the first or mvp header. Type
     * 4 shows the coins and button with no header adapter, and any other type gets no coins,
     * button or adapter. For example, showClazzPkResult(2, 50, t) offers 50 coins under the
     * clazzpk_first header.
     */
    public static void showClazzPkResult(int dialogType, int coinNum, String title, DialogInterface.OnDismissListener listener) {
        if (PatchProxy.proxy(new Object[]{dialogType, coinNum, title, listener}, null, changeQuickRedirect, true, 6253, new Class[]{Integer.TYPE, Integer.TYPE, String.class, DialogInterface.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (LiveCommonHelper.getAppContext() == null) return;
        CommonCoinAwardElem awardElem = new CommonCoinAwardElem();
        awardElem.setCoin_type(-1);
        awardElem.setText(title);
        BaseBonusDialog.ImgTopAdapter adapter = null;
        switch (dialogType) {
            case 1:
                adapter = new BaseBonusDialog.ImgTopAdapter() {
                    @Override
                    public int getDrawableRes() {
                        return R.drawable.ic_live_dialog_top_clazzpk_champion;
                    }
                };
                break;
            case 2:
                awardElem.setCoin_num(coinNum);
                awardElem.setShow_btn(1);
                awardElem.setBtn_title("领取奖励");

                adapter = new BaseBonusDialog.ImgTopAdapter() {
                    @Override
                    public int getDrawableRes() {
                        return R.drawable.ic_live_dialog_top_clazzpk_first;
                    }
                };
                break;
            case 3:
                awardElem.setCoin_num(coinNum);
                awardElem.setShow_btn(1);
                awardElem.setBtn_title("领取奖励");

                adapter = new BaseBonusDialog.ImgTopAdapter() {
                    @Override
                    public int getDrawableRes() {
                        return R.drawable.ic_live_dialog_top_clazzpk_mvp;
                    }
                };
                break;
            case 4:
                awardElem.setCoin_num(coinNum);
                awardElem.setShow_btn(1);
                awardElem.setBtn_title("领取奖励");
                break;
        }

        BaseBonusDialog.Model model = new BaseBonusDialog.Model(awardElem);
        BonusCoinDialog dialog = new BonusCoinDialog(LiveCommonHelper.getAppContext(), model);
        // adapter stays null for type 4 and unknown types, and the dismiss listener is set even
        // when it is null.
        dialog.setAdapter(adapter);
        dialog.setOnDismissListener(listener);

        dialog.showBonus();
    }
}
