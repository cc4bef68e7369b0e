/*
 * Drives the live-room attendance sign-in: it loads the attendance record, shows the sign dialog,
 * submits the sign request and records sign start and end statistics. loadAttendanceRecord fetches
 * the record for the current class plan on an IO thread. Back on the main thread, it passes the
 * record and the caller's time to showSignDialog. The dialog's sign button dismisses it and posts
 * the sign request, and every outcome is reported by toast. The network and UI steps all need
 * StateLiveRoom.clazzPlanId and an app context from LiveCommonHelper.
 */
package com.zy.zxx.module.main.screen.liveroom.helper;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.mvvm.widget.dialog.live.SignDialog;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.AttendanceRecordResponseBean;
import com.zy.zxx.service.net.bean.AttendanceSignRequestBean;
import com.zy.zxx.service.net.bean.AttendanceSignResponseBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignHelper {
    // Hot-patch redirect, set by the patch loader
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Package-level route to the private toast, used by the anonymous subscribers below.
     */
    static void showMessage(String s) {
        showToast(s);
    }

    /**
     * Skips recording entirely when no class plan id is set, whereas the mic events record
     * whatever id StateLiveRoom holds.
     */
    public static void recordSignStart() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 6310, new Class[0], void.class).isSupported) {
            return;
        }
        if (StateLiveRoom.clazzPlanId == null) return;
        SszStatisticsManager
                .Event()
                .build(new Builder<EventObject.live.sign.sign_start>() {
                    @Override
                    public EventObject.live.sign.sign_start build(EventObject.live.sign.sign_start data) {
                        data.clazz_plan_id = StateLiveRoom.clazzPlanId;
                        return data;
                    }
                })
                .record();
    }

    public static void recordSignEnd() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 6311, new Class[0], void.class).isSupported) {
            return;
        }
        if (StateLiveRoom.clazzPlanId == null) return;
        SszStatisticsManager
                .Event()
                .build(new Builder<EventObject.live.sign.sign_end>() {
                    @Override
                    public EventObject.live.sign.sign_end build(EventObject.live.sign.sign_end data) {
                        data.clazz_plan_id = StateLiveRoom.clazzPlanId;
                        return data;
                    }
                })
                .record();
    }

    /**
     * The subscriber captures time and later passes it to showSignDialog. The plan id string is
     * parsed with Integer.valueOf, which throws NumberFormatException for a non-numeric id.
     */
    public static void loadAttendanceRecord(final long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, null, patchRedirect, true, 6312, new Class[]{long.class},
                void.class).isSupported) {
            return;
        }
        if (StateLiveRoom.clazzPlanId == null) return;
        // The request runs on the IO scheduler and the result arrives on the main thread, where
        // the dialog and toasts are created.
        ((Observable) NetService.getInstance().getBusinessService()
                .attendanceRecordByClazzPlanId(Integer.valueOf(StateLiveRoom.clazzPlanId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>("attendance/record", null) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull ResultBean data) {
                        // Casts the generic result to the record bean; a result of any other type
                        // would throw ClassCastException.
                        handleRecord((AttendanceRecordResponseBean) data);
                    }

                    public void handleRecord(@NonNull AttendanceRecordResponseBean bean) {
                        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 6315,
                                new Class[]{AttendanceRecordResponseBean.class}, void.class).isSupported) {
                            return;
                        }
                        // The context is checked again because the response arrives
                        // asynchronously, after loadAttendanceRecord has returned.
                        if (LiveCommonHelper.getAppContext() == null) {
                            return;
                        }
                        showSignDialog(bean, time);
                    }

                    @Override
                    public void onFail(int rc, String em) {
                        if (PatchProxy.proxy(new Object[]{new Integer(rc), em}, this, patchRedirect, false, 6316,
                                new Class[]{int.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        // Shows the failure message from the response directly as a toast; no
                        // statistic is recorded here.
                        showMessage(em);
                    }
                });
    }

    /**
     * Can also be called directly with a bean in hand; bean.getData() must be non-null, because
     * today's coin value is read from it when the dialog is built.
     */
    public static void showSignDialog(AttendanceRecordResponseBean bean, long time) {
        if (PatchProxy.proxy(new Object[]{bean, new Long(time)}, null, patchRedirect, true, 6313,
                new Class[]{AttendanceRecordResponseBean.class, long.class}, void.class).isSupported) {
            return;
        }
        if (StateLiveRoom.clazzPlanId == null || LiveCommonHelper.getAppContext() == null) return;

        // The dialog's last argument is true when time is already in the past: a time 1000 ms
        // before now gives true, and a future time gives false.
        SignDialog d = new SignDialog(LiveCommonHelper.getAppContext(), new SignDialog.OnBtnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSignClick(final SignDialog dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, patchRedirect, false, 6317,
                        new Class[]{SignDialog.class}, void.class).isSupported) {
                    return;
                }
                // The dialog closes before the request goes out, so the sign result is reported
                // only by toast.
                dialog.dismiss();
                AttendanceSignRequestBean request = new AttendanceSignRequestBean();
                // Parsed again from the current StateLiveRoom value, which may differ from the one
                // used when the record was loaded.
                request.setClazz_plan_id(Integer.valueOf(StateLiveRoom.clazzPlanId));
                ((Observable) NetService.getInstance().getBusinessService()
                        .attendanceSign(request))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetworkSubscriber<ResultBean>("attendance/sign", null) {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void onSuccess(@NonNull ResultBean data) {
                                handleSignResult((AttendanceSignResponseBean) data);
                            }

                            public void handleSignResult(@NonNull AttendanceSignResponseBean bean) {
                                if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 6318,
                                        new Class[]{AttendanceSignResponseBean.class}, void.class).isSupported) {
                                    return;
                                }
                                // The success toast and the sign end event come first; a null
                                // status string would make the following string switch throw
                                // NullPointerException.
                                showMessage("签到成功");
                                recordSignEnd();
                                String s = bean.getData().getStatus();
                                int status;
                                // Maps "0" to "3" onto the same int and anything else onto -1; for
                                // example "2" gives 2 and "5" gives -1.
                                switch (s) {
                                    case "0":
                                        status = 0;
                                        break;
                                    case "1":
                                        status = 1;
                                        break;
                                    case "2":
                                        status = 2;
                                        break;
                                    case "3":
                                        status = 3;
                                        break;
                                    default:
                                        status = -1;
                                        break;
                                }
                                switch (status) {
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onError(Throwable ex) {
                                if (PatchProxy.proxy(new Object[]{ex}, this, patchRedirect, false, 6319,
                                        new Class[]{Throwable.class}, void.class).isSupported) {
                                    return;
                                }
                                // A thrown error, unlike a failure response in onFail, records no
                                // sign end event; it prints the stack trace and shows the retry
                                // toast.
                                super.onError(ex);
                                ex.printStackTrace();
                                showMessage("签到失败，请重试");
                            }

                            @Override
                            public void onFail(int rc, String em) {
                                if (PatchProxy.proxy(new Object[]{new Integer(rc), em}, this, patchRedirect, false, 6320,
                                        new Class[]{int.class, String.class}, void.class).isSupported) {
                                    return;
                                }
                                // A failure response still records the sign end event before the
                                // retry toast.
                                recordSignEnd();
                                showMessage("签到失败，请重试");
                            }
                        });
            }
        }, bean.getData().getToday_coin(), time < System.currentTimeMillis());
        d.show();
    }

    /**
     * Every message in this helper goes through here; when the app context is null, a message from
     * a late response is dropped silently.
     */
    private static void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, patchRedirect, true, 6314, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (LiveCommonHelper.getAppContext() == null) {
            return;
        }
        Toast.makeText(LiveCommonHelper.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
