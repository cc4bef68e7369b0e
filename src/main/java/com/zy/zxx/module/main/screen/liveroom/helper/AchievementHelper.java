/*
 * Shows the live-room achievement dialog and maps medal levels to drawables. The dialog's data
 * comes either from fetching the honor log for the current class plan or from data the caller
 * already holds. fetchAndShowAchievement runs the request and on success hands the data to
 * showAchievementDialog. That method builds an AchievementDialog on LiveCommonHelper's app context
 * and forwards its leave click and its dismissal to an OnAchievementDialogCallback. Every method
 * first asks PatchProxy whether changeQuickRedirect handles the call and, if so, returns without
 * running its own body. Whenever the app context is null, nothing is shown and the callback is
 * never invoked.
 */
package com.zy.zxx.module.main.screen.liveroom.helper;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.mvvm.widget.dialog.live.AchievementDialog;
import com.zy.zxx.R;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.RetryWithDelay;
import com.zy.zxx.service.net.bean.GetHonorLogResultBean;
import com.zy.zxx.service.net.bean.ResultBean;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AchievementHelper {

    /**
     * Events forwarded from the dialog; neither fires if the dialog was never shown, as after a
     * failed fetch or with no app context.
     */
    public interface OnAchievementDialogCallback {
        void onDismissDialog();

        void onClickLeaveButton();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Level-to-drawable cache, filled on the first getMedalIcon call and reused afterwards.
     */
    public static Map<Integer, Integer> medalIcons;

    /**
     * Returns a drawable resource id for a medal level, building the lookup map lazily.
     */
    public static int getMedalIcon(int medalLevel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{medalLevel}, null, changeQuickRedirect, true, 6233, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        if (medalIcons == null) {
            medalIcons = new HashMap<>();
            medalIcons.put(0, R.drawable.ic_live_achievement_medal_00);
            medalIcons.put(1, R.drawable.ic_live_achievement_medal_01);
            medalIcons.put(2, R.drawable.ic_live_achievement_medal_02);
            medalIcons.put(3, R.drawable.ic_live_achievement_medal_03);
            medalIcons.put(4, R.drawable.ic_live_achievement_medal_04);
            medalIcons.put(5, R.drawable.ic_live_achievement_medal_05);
            medalIcons.put(6, R.drawable.ic_live_achievement_medal_06);
            medalIcons.put(7, R.drawable.ic_live_achievement_medal_07);
            medalIcons.put(8, R.drawable.ic_live_achievement_medal_08);
            medalIcons.put(9, R.drawable.ic_live_achievement_medal_09);
            medalIcons.put(10, R.drawable.ic_live_achievement_medal_10);
            medalIcons.put(11, R.drawable.ic_live_achievement_medal_11);
            medalIcons.put(12, R.drawable.ic_live_achievement_medal_12);
            medalIcons.put(13, R.drawable.ic_live_achievement_medal_13);
            medalIcons.put(14, R.drawable.ic_live_achievement_medal_14);
            medalIcons.put(15, R.drawable.ic_live_achievement_medal_15);
            medalIcons.put(16, R.drawable.ic_live_achievement_medal_16);
        }
        if (medalIcons.containsKey(medalLevel)) {
            return medalIcons.get(medalLevel);
        }
        // Levels outside 0 to 16, such as 17 or -1, fall back to the level 0 icon.
        return medalIcons.get(0);
    }

    /**
     * The class plan id is read from StateLiveRoom when the request is built, not when the
     * response arrives; source is passed through unchanged as the dialog's source label.
     */
    public static void fetchAndShowAchievement(final String source, final OnAchievementDialogCallback callback) {
        if (PatchProxy.proxy(new Object[]{source, callback}, null, changeQuickRedirect, true, 6234, new Class[]{String.class, OnAchievementDialogCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        //获取数据，弹窗显示
        if (LiveCommonHelper.getAppContext() == null) return;
        // The chain is given Schedulers.io(), AndroidSchedulers.mainThread() and RetryWithDelay(1,
        // 1000) before the anonymous NetworkSubscriber is attached. That subscriber's handlers
        // then show either the dialog or an error toast.
        NetService.getInstance().getBusinessService()
                .getHonorLogs(StateLiveRoom.clazzPlanId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(1, 1000))
                .subscribe(new NetworkSubscriber() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull ResultBean result) {
                        // The cast assumes the response is a GetHonorLogResultBean; any other
                        // ResultBean subtype throws ClassCastException here.
                        handleHonorLog((GetHonorLogResultBean) result);
                    }

                    public void handleHonorLog(@NonNull GetHonorLogResultBean response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6238, new Class[]{GetHonorLogResultBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        showAchievementDialog(source, response.getData(), callback);
                    }

                    @Override
                    public void onFail(int errorCode, String error) {
                        if (PatchProxy.proxy(new Object[]{errorCode, error}, this, changeQuickRedirect, false, 6239, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A failed request only shows a toast, and callback receives neither
                        // event, so a caller waiting for onDismissDialog is never resumed.
                        showFetchError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 6240, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // NetworkSubscriber's own error handling runs first, then the same toast
                        // as onFail.
                        super.onError(e);
                        showFetchError();
                    }

                });
    }

    /**
     * Shows already-fetched data without a request, labelling the source with a fixed leave-room
     * string.
     */
    public static void showLeaveRoomAchievement(GetHonorLogResultBean.Data data, final OnAchievementDialogCallback callback) {
        if (PatchProxy.proxy(new Object[]{data, callback}, null, changeQuickRedirect, true, 6235, new Class[]{GetHonorLogResultBean.Data.class, OnAchievementDialogCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        showAchievementDialog("离开直播间", data, callback);
    }



    /**
     * callback must be non-null once the dialog is shown, because both listeners call it without a
     * check; data is passed to AchievementDialog unchecked.
     */
    public static void showAchievementDialog(final String source, GetHonorLogResultBean.Data data, final OnAchievementDialogCallback callback) {
        if (PatchProxy.proxy(new Object[]{source, data, callback}, null, changeQuickRedirect, true, 6236, new Class[]{String.class, GetHonorLogResultBean.Data.class, OnAchievementDialogCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (LiveCommonHelper.getAppContext() != null) {
            AchievementDialog dialog = new AchievementDialog(LiveCommonHelper.getAppContext(), source, data, new AchievementDialog.OnLeaveClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLeaveClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6241, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onClickLeaveButton();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 6242, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onDismissDialog();
                }
            });
            dialog.show();
        }
    }

    private static void showFetchError() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an app context the failure is silent.
        if(LiveCommonHelper.getAppContext() != null){
            Toast.makeText(LiveCommonHelper.getAppContext(),"请求数据失败，请重试",Toast.LENGTH_SHORT).show();
        }
    }
}
