/*
 * Runs the live-course trial session. On entry it resets the live-room helpers; on start it shows
 * the trial screen and fetches the trial info, which is delivered to the receiver as command 3700.
 * Commands arriving in handleCommand drive a photo flow (camera, then photo edit, with the result
 * picked up in doResumeState), answer submission followed by a coin-reward dialog, and a praise
 * dialog. Leaving takes two steps: back only shows a confirm dialog until command 4003 sets
 * exitConfirmed, while command -1201 exits at once. Network calls run on the io scheduler and
 * deliver their results on the Android main thread.
 */
package com.zy.zxx.module.main.state;

import android.content.DialogInterface;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.common.permission.listener.PermissionRequestTarget;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.custom.CoinRewardElem;
import com.zy.zxx.module.chat.message.custom.PraiseStudentElem;
import com.zy.zxx.module.chat.message.custom.PraiseStudentsElem;
import com.zy.zxx.module.main.dialog.LiveExperienceVoteRewardDialog;
import com.zy.zxx.module.main.dialog.SingleContentConfirmDialog;
import com.zy.zxx.module.main.screen.ScreenLiveExperience;
import com.zy.zxx.module.main.screen.liveroom.helper.BonusHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveCommonHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.MicConnectHelper;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.LiveExperienceInfoResultBean;
import com.zy.zxx.service.net.bean.LiveExperienceRequestBean;
import com.zy.zxx.service.net.bean.LiveExperienceResultBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.utils.ExceptionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播课体验
 */
public class StateLiveExperience extends State implements PermissionRequestTarget {
    private static StateLiveExperience instance;

    /**
     * Set only by command 4003 and cleared in doEnterState, so it does not carry over to later
     * visits of the reused instance.
     */
    private boolean exitConfirmed; // 是否已確認退出

    public static StateLiveExperience getInstance() {
        if (instance == null) {
            instance = new StateLiveExperience();
        }
        return instance;
    }

    @Override
    public void doExitState(ICommandReceiver caller, StateManager manager, State lastState, IContainer parameter, IContainer result) {
        super.doEnterState(caller, manager, lastState, parameter, result);

        sendResult(caller, false);

        // These static helpers are reset on every entry, before doStartState shows the screen, so
        // no earlier session's context or mic-connection state carries over.
        LiveCommonHelper.clearAppContext();
        MicConnectHelper.resetConnected(); // 重置连麦状态
    }

    @Override
    public void doPauseState(ICommandReceiver caller, StateManager manager, State lastState, IContainer parameter, IContainer result) {

    }

    @Override
    public void doEnterState(ICommandReceiver caller, StateManager manager, State lastState, IContainer parameter, IContainer result) {
        exitConfirmed = false;
        openScreen(ScreenLiveExperience.class);

        fetchExperienceInfo(); // 获取体验信息
    }

    @Override
    public void doResumeState(ICommandReceiver caller, StateManager manager, State lastState, IContainer parameter, IContainer result) {
        // Only returns from the camera or photo-edit states are handled. A result path under key
        // 43 is copied into a fresh cargo and sent as command 3702; otherwise command 3704 is sent
        // with no data. Returns from any other state do nothing.
        if (lastState instanceof StateCamera || lastState instanceof StatePhotoEdit) {
            if (parameter != null && parameter.containsKey(43)) {
                String filePath = (String) parameter.get(43);
                Cargo cargo = Cargo.create();
                cargo.put(43, filePath);
                sendCommand(3702, cargo, null);
                cargo.clear();
            } else {
                sendCommand(3704, (IContainer) null, (IContainer) null);
            }
        }
    }

    @Override
    public void exit() {
        // The first back press shows a confirm dialog instead of leaving. super.exit runs only
        // once exitConfirmed has been set by command 4003; command -1201 calls super.exit directly
        // and bypasses this check.
        if (exitConfirmed) {
            super.exit();
        } else {
            Cargo cargo = Cargo.create();
            cargo.put(-4, "确定要离开课堂吗");
            cargo.put(-8, "取消");
            cargo.put(-7, "确定");
            closeScreen(SingleContentConfirmDialog.class, cargo);
            cargo.clear();
        }
    }

    @Override
    public boolean handleCommand(ICommandReceiver caller, StateManager manager, int command, IContainer parameter, IContainer result) {
        boolean handled = false;
        switch (command) {
            case -1201:
                super.exit(); // 執行退出
                handled = true;
                break;
            case -11:
                // Reads the action under key 64. A missing key or a wrong type throws inside this
                // try and goes to ExceptionUtil.handle, and the command still counts as handled.
                try {
                    int action = (Integer) parameter.get(64);
                    if (action == 1) {
                        // For action 1, the praise dialog is shown from onCompleted after a hop
                        // through the io scheduler back to the main thread, so it appears on a
                        // later main-thread turn rather than inside this command; every other
                        // action is forwarded unchanged as command 3703.
                        Observable.just(true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            public void onCompleted() {
                                showPraiseStudents();
                            }

                            @Override
                            public void onNext(Boolean value) {
                            }
                        });
                    } else {
                        sendCommand(3703, parameter, null);
                    }
                } catch (Exception e) {
                    ExceptionUtil.report(e);
                }
                handled = true;
                break;
            case 0:
                openPhotoEdit((File) parameter.get(5));
                handled = true;
                break;
            case 28:
                handled = true;
                break;
            case 4000:
                manager.switchTo(StateCamera.getInstance(), parameter, result);
                handled = true;
                break;
            case 4001:
                sendCommand(3701, (IContainer) null, (IContainer) null);
                handled = true;
                break;
            case 4002: // 提交体验测试
                // Expects Integers under keys 64 (course status) and 29 (test number) and the
                // answer String under key 15, matching submitAnswer's arguments in order.
                submitAnswer((Integer) parameter.get(64), (Integer) parameter.get(29), (String) parameter.get(15));
                handled = true;
                break;
            case 4003:
                // Only sets the flag, so the next back call leaves through super.back.
                exitConfirmed = true;
                handled = true;
                break;
        }
        if (handled) {
            return true;
        }
        return super.handleCommand(caller, manager, command, parameter, result);
    }

    /**
     * 提交答案
     */
    private void submitAnswer(int courseStatus, int testNum, String answer) {
        LiveExperienceRequestBean requestBean = new LiveExperienceRequestBean();
        requestBean.setCourseStatus(courseStatus);
        requestBean.setTestNum(testNum);
        requestBean.setAnswer(answer);
        // The subscriber is given commandReceiver. On success, the result is cast to
        // LiveExperienceResultBean and its coin count is shown with courseStatus as the reward
        // type; on failure only the message is toasted.
        NetService.getInstance().getBusinessService().submitLiveExperience(requestBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetworkSubscriber(receiver) {
            @Override
            public void onSuccess(@NonNull ResultBean resultBean) {
                handleSubmitResult((LiveExperienceResultBean) resultBean);
            }

            public void handleSubmitResult(@NonNull LiveExperienceResultBean resultBean) {
                showCoinReward(resultBean.getData().getCoinNum(), courseStatus); // 显示获得的金币奖励
            }

            @Override
            public void onFail(int code, String message) {
                showToastTip(message);
            }
        });
    }

    /**
     * 显示金币奖励
     */
    public void showCoinReward(int coinNum, int type) {
        // Picks the reward element from the type: 3 gives 9, 4 gives 8, and any other value keeps
        // 6. For example, courseStatus 4 with 20 coins builds CoinRewardElem(8, 20, "", ""). The
        // type also goes into the dialog cargo under key 64.
        int element = 6;
        if (type == 3) {
            element = 9;
        } else if (type == 4) {
            element = 8;
        }
        CoinRewardElem coinRewardElem = new CoinRewardElem(element, coinNum, "", "");
        Cargo cargo = Cargo.create();
        cargo.put(4, coinRewardElem);
        cargo.put(64, Integer.valueOf(type));
        closeScreen(LiveExperienceVoteRewardDialog.class, cargo);
    }

    /**
     * 显示学生表扬
     */
    public void showPraiseStudents() {
        List<PraiseStudentElem> praiseStudentElems = new ArrayList<>();
        PraiseStudentElem praiseStudentElem = new PraiseStudentElem();
        praiseStudentElem.setAvatar_url(PersonManager.getInstance().getAvatarUrl());
        praiseStudentElem.setStudent_name(PersonManager.getInstance().getRealName());
        praiseStudentElems.add(praiseStudentElem);
        BonusHelper.showStudentsPraise(new PraiseStudentsElem(praiseStudentElems), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing the praise dialog sends command 3703 with 2019 under key 64, the same
                // command that other -11 actions forward directly.
                Cargo cargo = Cargo.create();
                cargo.put(64, Integer.valueOf(2019));
                sendCommand(3703, cargo, null);
            }
        });
    }

    /**
     * 进入照片编辑
     */
    private void openPhotoEdit(File file) {
        // Does nothing unless this state is active. Otherwise it passes the source file URI under
        // key 38 and a new camera image URI under key 39 to StatePhotoEdit, whose return is
        // handled in doResumeState.
        if (isAttached()) {
            Cargo data = Cargo.create();
            data.put(38, Uri.fromFile(file));
            data.put(39, FileUtil.newCameraImageUri());
            ((StateManager) manager).switchTo(StatePhotoEdit.getInstance(), data, null);
            data.clear();
        }
    }

    /**
     * 获取直播课体验信息
     */
    public void fetchExperienceInfo() {
        NetService.getInstance().getBusinessService().getLiveExperienceInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetworkSubscriber(receiver) {
            @Override
            public void onSuccess(@NonNull ResultBean resultBean) {
                handleInfoResult((LiveExperienceInfoResultBean) resultBean);
            }

            public void handleInfoResult(@NonNull LiveExperienceInfoResultBean resultBean) {
                Cargo cargo = Cargo.create();
                cargo.put(4, resultBean.getData());
                // Sends the info data under key 4 as command 3700 straight to this state's
                // commandReceiver.
                StateLiveExperience.this.receiver.receiveCommand(3700, cargo, null);
                cargo.clear();
            }

            @Override
            public void onFail(int code, String message) {
                showToastTip(message);
            }
        });
    }
}
