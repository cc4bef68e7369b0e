/*
 * Asks the business service for the latest Android app version and decides whether to show an
 * update dialog. The response reaches the NetworkSubscriber, and on success handleVersionResult
 * compares currentVersion with the server's farthest and latest versions through isNewerVersion.
 * When a tip is due, sendUpdateTip packs it into a Cargo and hands it to the caller's
 * ICommandReceiver, which opens AppUpdateDialog. A failed request shows the failure message as a
 * toast.
 */
package com.zy.zxx.utils;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.model.Cargo;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.module.main.dialog.AppUpdateDialog;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.APPVersionResultBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.service.storage.perferences.PersonSharedPreferences;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppUpdateUtil {
    /**
     * isToast marks a check the user asked for: it forces an optional tip to show and enables the
     * already-latest toast. currentVersion must be dot-separated numbers for the comparisons to
     * parse.
     */
    public static void checkUpdate(boolean isToast, String currentVersion,ICommandReceiver receiver) {
        NetService.getInstance().getBusinessService()
                .getAPPLatestVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver) {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        handleVersionResult((APPVersionResultBean) resultBean);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        showToastTip(message);
                    }

                    public void handleVersionResult(@NonNull APPVersionResultBean resultBean) {
                        try {
                            APPVersionResultBean.Bean bean = resultBean.getData().getAndroid();
                            // If currentVersion is older than getFarthestVersion, the tip is sent
                            // non-cancelable and no other flag is consulted.
                            if (isNewerVersion(currentVersion, bean.getFarthestVersion())) {
                                sendUpdateTip(bean.getTipContent(), false,receiver);
                            } else {
                                String lastestVersion = bean.getLastestVersion();
                                if (isNewerVersion(currentVersion, lastestVersion)) {
                                    if (bean.isIsStrongUpdate()) {
                                        sendUpdateTip(bean.getTipContent(), false,receiver);
                                    } else {
                                        if (isToast || bean.isTipOnSetup()) {
                                            sendUpdateTip(bean.getTipContent(), true,receiver);
                                        } else {
                                            // Otherwise an optional update is shown only once per
                                            // latest version. The version already tipped is stored
                                            // in person preferences, so after tipping for one
                                            // latest version the check stays silent until the
                                            // server reports a different one.
                                            PersonSharedPreferences preferences = StorageService.getInstance().getPersonPreferences();
                                            String version = preferences.getTipedUpdateVersion();
                                            if (!lastestVersion.equals(version)) {
                                                sendUpdateTip(bean.getTipContent(), true,receiver);
                                                preferences.setTipedUpdateVersion(lastestVersion);
                                            }
                                        }
                                    }
                                } else {
                                    if (isToast) {
                                        showToastTip("已经是最新版了");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns true when current is newer than old, comparing dot-separated segments numerically
     * from the left over the shorter length. For example, old 2.20.10 against current 2.21.0 is
     * decided at the second segment, 21 > 20, so the result is true; identical strings return
     * false. Integer.parseInt throws on a non-numeric segment.
     */
    public static boolean isNewerVersion(String old, String current) {
        if (old.equals(current)) {
            return false;
        }

        String[] olds = old.split("\\.");
        String[] currents = current.split("\\.");
        int order = olds.length < currents.length ? olds.length : currents.length;
        for (int i = 0; i < order; i++) {
            int c = Integer.parseInt(currents[i]);
            int o = Integer.parseInt(olds[i]);
            if (c > o) {
                return true;
            } else if (c < o) {
                return false;
            }
        }
        return currents.length > olds.length;
    }

    private static void sendUpdateTip(String content, boolean isCancleable,ICommandReceiver receiver) {
        // Keys: tip content, cancelable flag, dialog class; then command to open the dialog
        Cargo data = Cargo.create();
        data.put(4, content);
        data.put(108, isCancleable);
        data.put(-14, AppUpdateDialog.class);
        receiver.receiveCommand(-7, data, null);
        data.clear();
    }
}
