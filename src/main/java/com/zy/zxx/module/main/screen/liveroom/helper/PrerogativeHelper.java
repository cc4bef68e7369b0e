/*
 * Holds the live room's prerogative card state and shows the related dialogs and page statistics.
 * updatePrerogative or setPrerogative store the current card type and remaining times in one
 * shared static model. setLoseData stores class-plan detail that is used when no card is held.
 * showCardCheck and showIndexCardIncome read that state to choose which dialog to open. The open
 * dialogs are kept in static fields, which dismiss listeners and resetState clear.
 */
package com.zy.zxx.module.main.screen.liveroom.helper;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.mvvm.model.PrerogativeModel;
import com.zy.mvvm.widget.dialog.live.PrerogativeAnimDialog;
import com.zy.mvvm.widget.dialog.live.PrerogativeCardAnimDialog;
import com.zy.mvvm.widget.dialog.live.PrerogativeCardStaticDialog;
import com.zy.mvvm.widget.dialog.live.PrerogativeLoseDialog;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.ClazzPlanDetailBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScreenshot;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PrerogativeHelper {
    // Hot-patch redirect, set by the patch loader
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Shared by all instances; it is null until the first setPrerogative and is set back to null
     * by resetState.
     */
    private static PrerogativeModel model;
    /**
     * Read by showCardCheck only when model is null or has type 0.
     */
    private static ClazzPlanDetailBean.DataBean loseData;

    /**
     * These dialog references are cleared by their listeners (AnimDialogEndListener,
     * CardDialogDismissListener and the dismiss listener in showIndexCardIncome) and by
     * resetState; dismissDialogs checks each one for null.
     */
    public static PrerogativeAnimDialog animDialog;
    public static PrerogativeCardAnimDialog cardAnimDialog;
    public static PrerogativeCardAnimDialog cardDialog;
    /**
     * Instance state only; none of the static methods below read context or sessionName.
     */
    private Context context;

    public PrerogativeHelper(Context context) {
        this.context = context;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    private String sessionName;

    /**
     * Shared screenshot action whose event name showIndexCardIncome switches while the card dialog
     * is up and restores on dismiss; it must be set through setScreenshot before then, because it
     * is used there without a null check.
     */
    public static ActionScreenshot screenshot;

    public static void setScreenshot(ActionScreenshot screenshot) {
        PrerogativeHelper.screenshot = screenshot;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PrerogativeType {
    }

    public static int boxLeft, boxTop, pptWidth, boxWidth, boxHeight;

    /**
     * Copies type and times out of p into the shared model rather than keeping p itself; p must be
     * non-null.
     */
    public static void updatePrerogative(PrerogativeModel p) {
        if (PatchProxy.proxy(new Object[]{p}, null, patchRedirect, true, 6297, new Class[]{PrerogativeModel.class},
                void.class).isSupported) {
            return;
        }
        setPrerogative(p.getType(), p.getTimes());
    }

    public static void setPrerogative(@PrerogativeType int type, int times) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(times)}, null, patchRedirect, true, 6298,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Creates the model lazily and reuses it afterwards, so later calls overwrite the same
        // instance rather than replacing it.
        if (model == null) model = new PrerogativeModel();
        model.setType(type);
        model.setTimes(times);
    }

    public static void setLoseData(ClazzPlanDetailBean.DataBean p) {
        loseData = p;
    }

    /**
     * Drops all stored state and dialog references without dismissing any dialog; afterwards
     * showCardCheck opens no dialog until new data is set.
     */
    public static void resetState() {
        model = null;
        loseData = null;
        animDialog = null;
        cardAnimDialog = null;
        cardDialog = null;
    }

    public static void showCardCheck(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 6299, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // Without a class plan id nothing is recorded or shown.
        if (StateLiveRoom.clazzPlanId == null) return;

        SszStatisticsManager.Click()
                .setEventClass("liveroom")
                .setEventName("tequan_card_check")
                .put("clazz_plan_id", StateLiveRoom.clazzPlanId)
                .record();
        // name and k2 feed the page statistic at the end, which is recorded even when neither a
        // card nor lose data exists and no dialog opens; for example type 2 with times 3 gives the
        // type-2 name and k2 "1", while times 0 leaves k2 at "0".
        String name = "无特权";
        String k2 = "0";
        // A held card (non-zero type) takes priority over lose data; an unknown type keeps the
        // default name but still opens the static card dialog.
        if (model != null && model.getType() != 0) {

            switch (model.getType()) {
                case 1:
                    name = "炼金术士";
                    break;
                case 2:
                    name = "免错使者";
                    break;
                case 3:
                    name = "学霸考神";
                    break;
                default:
                    break;
            }
            if (model.getTimes() > 0) k2 = "1";
            new PrerogativeCardStaticDialog(context, model).show();
        } else if (loseData != null) {
            // Reached only when no card is held but lose data exists; the lose dialog model takes
            // the plan id, the stored cards and the late minutes.
            PrerogativeLoseDialog.Model m = new PrerogativeLoseDialog.Model();
            m.setNote(StateLiveRoom.clazzPlanId);
            m.setPrerogativeCards(loseData.getCards());
            m.setLateMinutes(loseData.getLater());
            new PrerogativeLoseDialog(context, m, 2).show();
        }
        SszStatisticsManager.Page()
                .setEventClass("liveroom")
                .setEventName("tequan_card_check_mine_income")
                .setKey1("tequan", name)
                .put("k2", "status", k2)
                .put("type", name)
                .record();
    }

    /**
     * Records the auto-income page statistic with a fixed card label, then hands on to
     * showPrerogativeCard with type 2.
     */
    public static void showAutoMineIncome(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 6303, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        SszStatisticsManager.Page()
                .setEventClass("liveroom")
                .setEventName("tequan_card_auto_mine_income")
                .setKey1("k1", "免错使者")
                .put("type", "免错使者")
                .put("clazz_plan_id", StateLiveRoom.clazzPlanId)
                .record();
        showPrerogativeCard(context, 2);
    }

    public static void showIndexCardIncome(Context context){
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 6306, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // Does nothing unless a card with a non-zero type is stored.
        if (model == null || model.getType() == 0) return;
        SszStatisticsManager.Page()
                .setEventClass("liveroom")
                .setEventName("tequan_index_card_income")
                .put("clazz_plan_id", StateLiveRoom.clazzPlanId)
                .record();
        // An existing dialog is reused while it is still referenced, so repeated calls don't
        // create a second one; the card type is taken from the model only when the dialog is
        // created.
        if (cardAnimDialog == null) {
            cardAnimDialog = new PrerogativeCardAnimDialog(context, 1, model.getType());
        }
        // The listener is set again on every call; on dismiss it clears the static reference, so
        // the next call builds a fresh dialog, and it restores the screenshot event name.
        cardAnimDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, patchRedirect, false, 6309,
                        new Class[]{DialogInterface.class}, void.class).isSupported) {
                    return;
                }
                cardAnimDialog = null;
                screenshot.setEventName("live_screenshot").allowUpload(false);
            }
        });
        cardAnimDialog.show();
        // While the card dialog is shown, screenshots carry the card event name and uploading
        // stays disabled.
        screenshot.setEventName("tequan_index_card_screenshot").allowUpload(false);
    }

    public static void showPrerogativeCard(Context context, @PrerogativeType int type) {
        // Dialog type 2 shows the card's caption and the close button.
        cardDialog = new PrerogativeCardAnimDialog(context, 2, type);
        cardDialog.setOnDismissListener(new CardDialogDismissListener());
        cardDialog.show();
    }

    /**
     * Only re-applies layout parameters to each dialog that is still referenced; nothing is
     * dismissed here.
     */
    public static void dismissDialogs() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 6307, new Class[0], void.class).isSupported) {
            return;
        }
        if (animDialog != null) animDialog.applyLayoutParams();
        if (cardAnimDialog != null) cardAnimDialog.applyLayoutParams();
        if (cardDialog != null) cardDialog.applyLayoutParams();
    }
}
