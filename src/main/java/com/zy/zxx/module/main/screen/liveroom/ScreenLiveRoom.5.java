/*
 * Runs a live-class screen whose inner content view places interactive panels over the slide view:
 * a small-teacher menu with its receive and correction dialogs, a role-picking dialogue exercise,
 * and a read-aloud exercise. Each panel is inserted into the slide view just beneath its counting
 * view. On hide, the panel is removed and its field is nulled, so a null field means that panel is
 * closed. The small-teacher flow keeps the last received message in receivedTeacher, and both
 * dialogs read it, so the menu must be shown before either dialog. Exercise results go to the
 * outer screen's command receiver in a pooled Cargo, and the live player stays muted while a
 * recording runs.
 */
package com.zy.zxx.module.main.screen.liveroom;
import android.graphics.Color;
import android.widget.Toast;
import com.bm.library.PhotoView;
import com.example.ping.service.LDLiveNetPingService;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.model.Cargo;
import com.galvevio.common.service.media.AudioServiceManager;
import com.galvevio.statistics.LogUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.rtmp.TXLivePlayer;
import com.zy.mvvm.widget.dialog.live.TeacherCorrectDialog;
import com.zy.zxx.helper.ScreenRotateHelper;
import com.zy.zxx.module.chat.message.custom.ConversationTestPublish;
import com.zy.zxx.module.chat.message.custom.ReceiveSmallTeacher;
import com.zy.zxx.module.chat.message.custom.SpeakingTestPublish;
import com.zy.zxx.module.main.dialog.SmallTeacherReceiveDialog;
import com.zy.zxx.module.main.screen.DefaultScreen;
import com.zy.zxx.module.main.screen.liveroom.component.LiveAreaWidget;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomEditView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomFillingInputView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomGameView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomReadAloudView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomTalkRoleView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomTalkView;
import com.zy.zxx.module.main.screen.liveroom.component.SmallTeacherMenuView;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveTimerHelper;
import com.zy.zxx.service.net.bean.GetSmallTeacherOrImageResult;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.TalkDetailResultBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScreenshot;

import java.util.ArrayList;

public class ScreenLiveRoom extends DefaultScreen
                            implements ScreenRotateHelper.ScreenRotateListener {

    private String extraText;

    //图片展示 放大缩小ImageView
    private PhotoView photoView;

    private LDLiveNetPingService netPingService;
    private LiveTimerHelper liveTimerHelper = new LiveTimerHelper();
    /**
     * Built once per screen with a fixed event class and name, so every screenshot event from this
     * screen reports under the same labels.
     */
    private ActionScreenshot screenshotAction = SszStatisticsManager.Screenshot().setEventClass("liveroom")
            .setEventName("live_screenshot");

    private ScreenRotateHelper screenRotateHelper;


    //----------------content 内部类---------------------

    private class ContentView extends LiveAreaWidget
            implements SszViewContract, ICommandReceiver, LiveAreaWidget.RemindClick {
        // 访问空列表的越界下标，会抛出 IndexOutOfBoundsException
        public void testListAccess() {
            ArrayList<Object> list = new ArrayList<>();
            list.get(1);
        }

        /**
         * Logs the user out of the chat service without waiting for the result. Both callbacks
         * only log the code and message, so a failed logout changes no state and the caller is
         * never told.
         */
        public void logoutIm() {
            TIMManager.getInstance().logout(new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    LogUtil.info("lyg", "logout im error " + i + " " + s);
                }

                @Override
                public void onSuccess() {
                    LogUtil.info("lyg", "logout im success ");
                }
            });
        }

        private String channelKey = "";
        private boolean isChatEnabled = false;
        private boolean correctRequested = false;
        private boolean isPlayerReady = false;
        private TXLivePlayer livePlayer;
        private String bitrateName;
        private LiveRoomEditView editView;
        private LiveRoomFillingInputView fillingInputView;
        private PlayerLoadingView playerLoadingView;
        private LiveAreaWidget.PptErrorView pptErrorView;
        private PPTView pptView;
        private LiveRoomGameView gameView;

        /**
         * Stores the message first, so later clicks and dialogs read the newest one. The first
         * call builds the menu and wires its callbacks. Later calls only push the new status, so
         * the earlier callbacks read receivedTeacher rather than the original argument.
         */
        private void showSmallTeacherMenu(ReceiveSmallTeacher smallTeacher) {
            receivedTeacher = smallTeacher;
            if (smallTeacherMenuView == null) {
                smallTeacherMenuView = new SmallTeacherMenuView(getContext(), smallTeacher.getXuntangId(), smallTeacher.getStatus());
                // Inserting at one below the counting view's index keeps the counting view later
                // in child order, so it is drawn on top. For example, a counting view at 3 puts
                // the menu at 2 and moves the counting view to 4.
                int index = pptView.indexOfChild(pptView.mLiveRoomCountingView);
                pptView.addView(smallTeacherMenuView, index - 1);
                smallTeacherMenuView.setListener(new SmallTeacherMenuView.Listener() {
                    @Override
                    public void toReceiveSmallTeacher() {
                        showReceiveDialog();
                    }

                    @Override
                    public void toReview(int state) {
                        // The correction data is built from the stored message at click time, not
                        // from a server result.
                        GetSmallTeacherOrImageResult.Data data = new GetSmallTeacherOrImageResult.Data();
                        data.setXuntangLogId(receivedTeacher.getXuntangLogId());
                        data.setPicOssUrl(receivedTeacher.getCorrectingImage());
                        showCorrectDialog(state, data);
                    }

                    @Override
                    public void onDismiss() {
                        hideSmallTeacherMenu();
                    }
                });

                // A status of -1 opens the receive dialog at once, and only when the menu is first
                // created.
                if (smallTeacher.getStatus() == -1) {
                    showReceiveDialog();
                }
            }
            else {
                smallTeacherMenuView.updateStatus(smallTeacher.getStatus());
            }
        }

        private SmallTeacherMenuView smallTeacherMenuView;
        /**
         * Does nothing when the menu is already gone. Clearing the field lets the next
         * showSmallTeacherMenu build a new menu.
         */
        private void hideSmallTeacherMenu() {
            if (smallTeacherMenuView != null) {
                pptView.removeView(smallTeacherMenuView);
                smallTeacherMenuView = null;
            }
        }

        private SmallTeacherReceiveDialog receiveDialog;
        /**
         * Reuses a pending dialog if one exists. Both callbacks clear the field, so the next call
         * builds a fresh dialog with the xuntang id current at that time. receivedTeacher must
         * already be set.
         */
        private void showReceiveDialog() {
            if (receiveDialog == null) {
                receiveDialog = new SmallTeacherReceiveDialog(getContext(), receivedTeacher.getXuntangId());
                receiveDialog.setListener(new SmallTeacherReceiveDialog.Listener() {
                    @Override
                    public void onSuccess2(GetSmallTeacherOrImageResult.Data data) {
                        // A successful receive opens the correction dialog in state 1 and moves
                        // the menu to status 1 to match.
                        showCorrectDialog(1, data);
                        if (smallTeacherMenuView != null) {
                            smallTeacherMenuView.updateStatus(1);
                        }
                        receiveDialog = null;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        receiveDialog = null;
                    }
                });

            }
            receiveDialog.show();

        }

        private void hideReceiveDialog() {
            if (receiveDialog != null) {
                receiveDialog.dismiss();
                receiveDialog = null;
            }
        }

        private TeacherCorrectDialog correctDialog;
        /**
         * The state argument only reaches a dialog that already exists, through requestState. A
         * new dialog is built from a model of the stored message plus data. A null data leaves the
         * image url null and the log id 0.
         */
        private void showCorrectDialog(int state, GetSmallTeacherOrImageResult.Data data) {
            if (correctDialog == null) {
                String url = null;
                int logId = 0;
                if (data != null) {
                    url = data.getPicOssUrl();
                    logId = data.getXuntangLogId();
                }
                TeacherCorrectDialog.Model model = new TeacherCorrectDialog.Model(receivedTeacher.getXuntangId(),
                        receivedTeacher.getExcellentExamplePicUrl(),
                        url);
                model.setLittleTeacherTip(receivedTeacher.getLittleTeacherTip());
                model.setXuntangLogId(logId);
                correctDialog = new TeacherCorrectDialog(getContext(), model);
                // Keeps the menu's status in step with state changes made inside the dialog.
                correctDialog.setStateChangeListener(new TeacherCorrectDialog.OnStateChangeListener() {
                    @Override
                    public void onStateChanged(int newState) {
                        if (smallTeacherMenuView != null) {
                            smallTeacherMenuView.updateStatus(newState);
                        }
                    }
                });
                correctDialog.show();
            }
            else {
                correctDialog.requestState(state);
                correctDialog.show();
            }
        }

        /**
         * Dismisses and forgets the dialog, so the next showCorrectDialog builds a new model from
         * the current receivedTeacher.
         */
        private void hideCorrectDialog() {
            if (correctDialog != null) {
                correctDialog.dismiss();
                correctDialog = null;
            }
        }

        private ReceiveSmallTeacher receivedTeacher;

        private LiveRoomTalkRoleView talkRoleView;
        private LiveRoomTalkView talkView;
        private LiveRoomReadAloudView readAloudView;
        /**
         * Opens the role picker for the published test. The countdown starts only when the
         * duration is not -1. Picking a role replaces the picker with the dialogue view.
         */
        private void showTalkRole(ConversationTestPublish publish) {
            LogUtil.info("lyg", "showTalkRoleView");
            talkRoleView = new LiveRoomTalkRoleView(getContext(), publish.getTestId(), 1);
            int index = pptView.indexOfChild(pptView.mLiveRoomCountingView);
            pptView.addView(talkRoleView, index - 1);
            talkRoleView.setListener(new LiveRoomTalkRoleView.Listener() {
                @Override
                public void onSelectRole(String role, TalkDetailResultBean.Data data) {
                    // The dialogue view is added before the picker is removed. Each insert looks
                    // up the counting view's index again, because adding or removing children
                    // shifts it.
                    showTalkView(role, data);
                    hideTalkRole();
                }
            });
            if (publish.getDuration() != -1) {
                if (pptView.mLiveRoomCountingView != null) {
                    pptView.mLiveRoomCountingView.startCounting(publish.getDuration());
                }
            }

        }

        public void hideTalkRole() {
            if (talkRoleView != null) {
                pptView.removeView(talkRoleView);
                talkRoleView = null;
            }
        }

        /**
         * Built from the chosen role and the talk detail the picker returned, with the detail's id
         * as the view's id.
         */
        private void showTalkView(String role, TalkDetailResultBean.Data data) {
            talkView = new LiveRoomTalkView(getContext(), data.getId(), role, data);
            int index = pptView.indexOfChild(pptView.mLiveRoomCountingView);
            pptView.addView(talkView, index - 1);
            talkView.setListener(new LiveRoomTalkView.Listener() {
                @Override
                public void onCommitResult(ResultBean bean) {
                    // Only an ok result closes the view. A null or failed result leaves the view
                    // open with its recording intact.
                    if (bean != null && bean.isOk()) {
                        Toast.makeText(getContext(), "\u63d0\u4ea4\u6210\u529f", Toast.LENGTH_SHORT).show();
                        if (talkView.mRecordView != null) {
                            // Clearing the best record before hiding drops the kept recording
                            // along with the view.
                            talkView.mRecordView.mBestRecord = null;
                        }
                        hideTalkView();
                        // Cargo comes from a pool. It is filled with the talk id under key 14,
                        // passed to the outer command receiver, then recycled, so the receiver has
                        // to read it during handleCommand.
                        Cargo cargo = Cargo.obtain();
                        cargo.put(14, Integer.valueOf(data.getId()));
                        ScreenLiveRoom.this.commandReceiver.handleCommand(1623, cargo, null);
                        cargo.recycle();
                    }
                }

                @Override
                public void onStartRecord() {
                    // Mutes the live stream for the length of a recording, and onStopRecord turns
                    // the sound back on. Both do nothing when no player exists.
                    if (livePlayer != null) {
                        livePlayer.setMute(true);
                    }
                }

                @Override
                public void onStopRecord() {
                    if (livePlayer != null) {
                        livePlayer.setMute(false);
                    }
                }
            });
        }

        /**
         * Closes the countdown, then removes the view and stops any playing audio. A second call
         * only repeats the countdown close.
         */
        public void hideTalkView() {
            pptView.mLiveRoomCountingView.handleClose();
            if (talkView != null) {
                pptView.removeView(talkView);
                AudioServiceManager.getInstance().stopPlaying();
                talkView = null;
            }
        }

        /**
         * Works like showTalkView but goes straight to the recording view, with no role step, and
         * reuses the dialogue view's listener type.
         */
        private void showReadAloud(SpeakingTestPublish publish) {
            readAloudView = new LiveRoomReadAloudView(getContext(), publish.getTestId(), 1);
            int index = pptView.indexOfChild(pptView.mLiveRoomCountingView);
            pptView.addView(readAloudView, index - 1);
            readAloudView.setListener(new LiveRoomTalkView.Listener() {
                @Override
                public void onCommitResult(ResultBean bean) {
                    if (bean != null && bean.isOk()) {
                        Toast.makeText(getContext(), "\u63d0\u4ea4\u6210\u529f", Toast.LENGTH_SHORT).show();
                        if (readAloudView.mRecordView != null) {
                            readAloudView.mRecordView.mBestRecord = null;
                        }
                        Cargo cargo = Cargo.obtain();
                        cargo.put(14, Integer.valueOf(publish.getTestId()));
                        // Reports the published test id rather than a detail id, and sends the
                        // command before hiding instead of after.
                        ScreenLiveRoom.this.commandReceiver.handleCommand(1624, cargo, null);
                        cargo.recycle();
                        hideReadAloud();
                    }
                }

                @Override
                public void onStartRecord() {
                    if (livePlayer != null) {
                        livePlayer.setMute(true);
                    }
                }

                @Override
                public void onStopRecord() {
                    if (livePlayer != null) {
                        livePlayer.setMute(false);
                    }
                }
            });
            // A duration of -1 means no countdown; any other value starts one on the counting
            // view, if it exists.
            if (publish.getDuration() != -1 && pptView.mLiveRoomCountingView != null) {
                pptView.mLiveRoomCountingView.startCounting(publish.getDuration());
            }
        }

        /**
         * Mirrors hideTalkView: countdown close, view removal and an audio stop, with the field
         * nulled so the next showReadAloud builds a new view.
         */
        public void hideReadAloud() {
            pptView.mLiveRoomCountingView.handleClose();
            if (readAloudView != null) {
                pptView.removeView(readAloudView);
                AudioServiceManager.getInstance().stopPlaying();
                readAloudView = null;
            }
        }

        public int chatMode;
        public void setBlackBackground() {
            setBackgroundColor(Color.BLACK);
        }
    }
}
