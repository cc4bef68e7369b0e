/*
 * Builds and runs the small-class live-room screen as a FrameLayout. It inflates the layout, wires
 * the tool, setting, chat and appliance panels, and acts as the view side of SmallClassContract,
 * handing geometry, user lookups and property math to a SmallClassPresenter created in its
 * constructor. A room snapshot passed to setSnapShot is only stored until the first global layout
 * has measured the screen and layoutRoom sets layoutReady; from then on renderSnapshot draws it.
 * Seated users live in seatAreaLayout, while enlarged seats (seatAreaViews, keyed by uid) and RTC
 * element windows (rtcViewIds, tagged by element id) are children of roomElementLayout, and the
 * move, restore, remove and release methods keep these three collections in step. User actions go
 * out through an OnScOperationListener, which stays null until setOnOperationListener is called,
 * and every method first asks PatchProxy whether a redirect handles the call.
 */
package com.zy.zxx.module.smallclass;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.herewhite.sdk.WhiteboardView;
import com.zentezo.paas.board.BoardWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.component.WaitingView;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.NumberUtils;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.component.popupwindow.BottomOperaSelectPopupWindow;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.net.NetManager;
import com.galvevio.common.permission.SPDialogHelper;
import com.galvevio.common.permission.SPermission;
import com.galvevio.common.permission.annotations.PermissionDenied;
import com.galvevio.common.permission.annotations.PermissionGranted;
import com.galvevio.common.permission.listener.PermissionRequestTarget;
import com.galvevio.common.permission.request.Request;
import com.tencent.TIMMessage;
import com.zy.mvvm.utils.DisplayUtil;
import com.zy.mvvm.widget.view.BaseDanmakuView;
import com.zy.zxx.R;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.exception.BackendInterfaceException;
import com.zy.zxx.exception.CommonException;
import com.zy.zxx.manage.NATSManager;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.Message;
import com.zy.zxx.module.chat.message.custom.Game;
import com.zy.zxx.module.chat.message.custom.VotePushElem;
import com.zy.zxx.module.main.controller.MainToastFactory;
import com.zy.zxx.module.main.screen.liveroom.helper.DistractionHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveCommonHelper;
import com.zy.zxx.module.smallclass.annotation.CommonNetworkQuality;
import com.zy.zxx.module.smallclass.annotation.RtcProviderType;
import com.zy.zxx.module.smallclass.answer.ScLiveRoomShowKeepVotingView;
import com.zy.zxx.module.smallclass.answer.ScLiveRoomVotingResultView;
import com.zy.zxx.module.smallclass.answer.ScLiveRoomVotingView;
import com.zy.zxx.module.smallclass.bean.ResponseBody;
import com.zy.zxx.module.smallclass.bean.RoomElementProperty;
import com.zy.zxx.module.smallclass.bean.RoomSnapshotBean;
import com.zy.zxx.module.smallclass.bean.ScDanmuBean;
import com.zy.zxx.module.smallclass.bean.ScNewVoteConditionBean;
import com.zy.zxx.module.smallclass.bean.ScSubNumBean;
import com.zy.zxx.module.smallclass.bean.ScVoteConditionBean;
import com.zy.zxx.module.smallclass.bean.ScVoteResult;
import com.zy.zxx.module.smallclass.bean.RenvivexInfoBean;
import com.zy.zxx.module.smallclass.bean.StudentComboBean;
import com.zy.zxx.module.smallclass.bean.VoteCloseElem;
import com.zy.zxx.module.smallclass.bean.channel.User;
import com.zy.zxx.module.smallclass.bean.command.OperationCommandBean;
import com.zy.zxx.module.smallclass.bean.note.ScNoteBean;
import com.zy.zxx.module.smallclass.bean.question.AskQuestionBean;
import com.zy.zxx.module.smallclass.bean.rollcall.RollCallResultBean;
import com.zy.zxx.module.smallclass.dialog.ScChatInputActivity;
import com.zy.zxx.module.smallclass.dialog.ScNoteDeleteDialog;
import com.zy.zxx.module.smallclass.dialog.ScRestDialog;
import com.zy.zxx.module.smallclass.game.ScGameReportDialog;
import com.zy.zxx.module.smallclass.game.ScLiveRoomGameView;
import com.zy.zxx.module.smallclass.question.ExplainQuestionView;
import com.zy.zxx.module.smallclass.rollcall.RandomRollCallView;
import com.zy.zxx.module.smallclass.rtc.CommonRtcManager;
import com.zy.zxx.module.smallclass.widget.ChangeRTCLoadingView;
import com.zy.zxx.module.smallclass.widget.CommonLoadingView;
import com.zy.zxx.module.smallclass.widget.CountDownView;
import com.zy.zxx.module.smallclass.widget.RoomElementView;
import com.zy.zxx.module.smallclass.widget.ScToolView;
import com.zy.zxx.module.smallclass.widget.SeatAreaLayout;
import com.zy.zxx.module.smallclass.widget.SmallClassDanMaKuView;
import com.zy.zxx.module.smallclass.widget.ZoomFrameLayout;
import com.zy.zxx.module.smallclass.widget.seatarea.RtcVideoView;
import com.zy.zxx.module.smallclass.widget.seatarea.SeatAreaView;
import com.zy.zxx.module.smallclass.widget.toast.LiveStuckTipView;
import com.zy.zxx.module.smallclass.widget.toast.ScCommonToast;
import com.zy.zxx.module.smallclass.widget.tools.ApplianceView;
import com.zy.zxx.module.smallclass.widget.tools.SmallClassChatView;
import com.zy.zxx.module.smallclass.widget.tools.SmallClassSettingView;
import com.zy.zxx.module.smallclass.widget.tools.SmallClassTestView;
import com.zy.zxx.module.smallclass.widget.tools.SmallTestClassSwitchView;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.utils.AppUtil;
import com.zy.zxx.utils.ExceptionUtil;
import com.zy.zxx.utils.PermissionUtil;
import com.zy.zxx.utils.RoomEnterUtil;
import com.zy.zxx.whiteboard.bean.RoomParamsBean;
import com.zy.zxx.whiteboard.bean.RenvivexAccessCodeInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * <p>
 * 小班课教室内容视图
 * <p>
 * 包含：座位区（摄像头视频）、白板区、工具栏（设置、聊天、应用）
 */

public class SmallClassContentView extends FrameLayout implements PermissionRequestTarget, SmallClassContract
        .ScContractView {

    /**
     * Containers inflated in initViews. videosLayout carries the seat-strip background image,
     * mainContentLayout hosts the whiteboard view, and dialogContainer hosts the count-down, rest
     * and note-delete overlays, which later code finds again by their string tags.
     */
    private FrameLayout videosLayout, mainContentLayout, dialogContainer;
    /**
     * Holds the seat strip's User list (getData) and one small SeatAreaView per uid; most user
     * lookups in this class, including getUser and the audio loops, read from this layout.
     */
    private SeatAreaLayout seatAreaLayout;
    /**
     * roomElementLayout holds every floating element: enlarged seats, RtcVideoView windows, the
     * explain-question view and the roll-call view. Children are found by tag, where the tag is
     * the uid for seats and the element id for windows. scaleTipLayout shows the current zoom
     * percentage.
     */
    private FrameLayout roomElementLayout, scaleTipLayout;
    private RelativeLayout toolPanel;
    private ImageView logoView;
    /**
     * whiteBoardView is created lazily in setExtra as either a WhiteboardView or a BoardWebView
     * and is discarded in switchWhiteBoard. interceptClickView is a full-area click catcher shown
     * while a side panel is open, so a tap outside closes that panel.
     */
    private View whiteBoardView, eyeProtectionView, interceptClickView;
    private TextView scaleTipView;
    private ScToolView toolView;
    private SmallClassSettingView settingView;
    private SmallClassChatView chatView;
    private ApplianceView applianceView;
    /**
     * The three vote views are created lazily on the first showVote or showVoteResult and added to
     * toolPanel. keepVotingView is created together with votingView, and each one shows the other
     * when it starts hiding.
     */
    private ScLiveRoomVotingView votingView;
    private ScLiveRoomShowKeepVotingView keepVotingView;
    private ScLiveRoomVotingResultView votingResultView;
    /**
     * testView and testSwitchView are created on demand and set back to null in removeTestViews,
     * so every use of them has to check for null first.
     */
    private SmallClassTestView testView;
    private ScLiveRoomGameView gameView;
    private SmallTestClassSwitchView testSwitchView;
    private SmallClassDanMaKuView danmakuView;
    private WaitingView waitingView;
    /**
     * Zoomable content area. layoutRoom sizes it to the presenter's content rectangle, and it
     * scales videosLayout, mainContentLayout and roomElementLayout together because initViews
     * registers all three with it.
     */
    private ZoomFrameLayout zoomLayout;
    private CommonLoadingView disconnectLoadingView;
    private ChangeRTCLoadingView rtcLoadingView;
    private LiveStuckTipView liveStuckTipView;
    private ScCommonToast toastView, raiseHandToast;

    /**
     * Enlarged seats currently on the big table, keyed by uid, which is also the element id used
     * as their view tag. Entries are added in onBigTableSnapshot and removed when the seat is
     * restored, the user leaves, a guest is cleared or the room is cleared.
     */
    private SparseArray<SeatAreaView> seatAreaViews = new SparseArray<>();
    /**
     * Element ids of the RtcVideoView windows added to roomElementLayout. They are used to find
     * the windows again by tag, to reuse a window for repeated commands, and to release or re-pull
     * their video in resumeVideos and stopVideos.
     */
    private List<Integer> rtcViewIds = new ArrayList<>();
    /**
     * Created in the constructor and set to null in release. Posted and asynchronous callbacks
     * check it so that no work runs after release.
     */
    private SmallClassPresenter presenter;
    /**
     * Last snapshot given to setSnapShot. Whiteboard loading, the network tip, reconnecting and
     * game binding read it without a null check, so it must be set before they run.
     */
    private RoomSnapshotBean roomSnapshot;
    private ExplainQuestionView explainQuestionView;
    private ScGameReportDialog gameReportDialog;
    private RandomRollCallView rollCallView;
    private OnScOperationListener operationListener;
    /**
     * Set once layoutRoom has sized the content area. Before that, setSnapShot only stores the
     * snapshot and layoutRoom renders it later; after that, setSnapShot renders at once.
     */
    private boolean layoutReady;
    /**
     * lastStuckTime and stuckCount together limit the stuck-network tip in onNetworkQuality to
     * roughly one every 300000 ms (five minutes) and choose between its two tip types.
     */
    private long lastStuckTime;
    private int stuckCount;
    /**
     * Test id that arrived while the student was still answering. The test view's hide listener
     * opens it and then resets it to an empty string.
     */
    private String pendingTestId;
    private BottomOperaSelectPopupWindow operaPopup;

    /**
     * 构造方法
     */
    public SmallClassContentView(Context context) {
        super(context);

        // Views must be inflated and listeners attached before the presenter exists, because the
        // next lines hand the presenter to zoomLayout, which initViews has already looked up.
        initViews();
        initListeners();

        presenter = new SmallClassPresenter(this);
        zoomLayout.setPresenter(presenter);
        // Permission flags are seeded from the current grant state. audioPermissionGranted later
        // sets both to true after a successful request.
        presenter.micAllowed = PermissionUtil.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO);
        presenter.videoAllowed = PermissionUtil.hasPermission(getContext(), Manifest.permission.CAMERA);
        LiveCommonHelper.setAppContext(context);
    }

    /**
     * 设置操作监听器
     */
    public void setOnOperationListener(OnScOperationListener listener) {
        operationListener = listener;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Returns early when PatchProxy reports that a redirect handled the call. The same guard
        // opens every method and anonymous callback below, each with its own index.
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8204, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Detaching and clearing the presenter is the signal that posted work checks, such as
        // applyCommandElement, addElementInternal, onSeatRestoreSnapshot and the layout runnable,
        // so none of them touches the view after release.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }

        // Only the index collections are emptied here; the views they pointed to stay in
        // roomElementLayout.
        seatAreaViews.clear();
        rtcViewIds.clear();

        if (danmakuView != null) {
            danmakuView.onDestroy();
        }

        // Stops and removes any count-down view in the dialog container so its timer does not keep
        // running after release.
        if (dialogContainer != null) {
            dismissCountDown();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, patchRedirect, false, 8205, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // After the first layout (the global layout listener in initViews) a new width, as when the
        // room turns to the landscape it asks for, lays the room out again for the new size.
        if (presenter != null && presenter.getScreenWidth() != 0 && presenter.getScreenWidth() != w) {
            presenter.setScreenWidth(w);
            presenter.setScreenHeight(h);
            post(() -> layoutRoom());
        }
    }

    /**
     * 设置座位区背景图
     */
    @Override
    public void setSeatAreaBackground(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 8206, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Glide loads the image asynchronously as a Bitmap. The seat strip's background only
        // changes in the callback below, once Glide delivers the bitmap.
        Glide.with(getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            public static ChangeQuickRedirect patchRedirect;

            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                setBackgroundBitmap(resource, glideAnimation);
            }

            public void setBackgroundBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                if (PatchProxy.proxy(new Object[]{bitmap, glideAnimation}, this, patchRedirect, false, 8341, new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Wrapping the bitmap with the view's resources gives the drawable the screen
                // density, and it replaces videosLayout's background.
                BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(), bitmap);
                videosLayout.setBackground(backgroundDrawable);
            }
        });
    }

    /**
     * 设置大白板背景图
     */
    @Override
    public void setBigWhiteBoardBackground(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 8207, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same asynchronous bitmap load as the seat background, but the result becomes the
        // background of mainContentLayout behind the whiteboard.
        Glide.with(getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            public static ChangeQuickRedirect patchRedirect;

            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                setBackgroundBitmap(resource, glideAnimation);
            }

            public void setBackgroundBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                if (PatchProxy.proxy(new Object[]{bitmap, glideAnimation}, this, patchRedirect, false, 8374, new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE).isSupported) {
                    return;
                }
                BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(), bitmap);
                mainContentLayout.setBackground(backgroundDrawable);
            }
        });
    }

    /**
     * 创建并加载白板
     */
    @Override
    public void setExtra(String type, Object extra) {
        if (PatchProxy.proxy(new Object[]{type, extra}, this, patchRedirect, false, 8208, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a WhiteBoardBean extra contributes a uuid and room token. For a RenvivexWhiteBoard or
        // any other extra both stay unset, and loadWhiteBoard takes the room id and token from the
        // snapshot instead.
        RoomSnapshotBean.WhiteBoardBean whiteBoard = new RoomSnapshotBean.WhiteBoardBean();
        if (extra instanceof RoomSnapshotBean.WhiteBoardBean) {
            whiteBoard.setUuid(((RoomSnapshotBean.WhiteBoardBean) extra).getUuid());
            whiteBoard.setRoomToken(((RoomSnapshotBean.WhiteBoardBean) extra).getRoomToken());
        } else if (extra instanceof RoomSnapshotBean.RenvivexWhiteBoard) {

        }
        // Whiteboard tools are shown only when the presenter finds that the local user holds board
        // permission among the current seat users. setWhiteBoardToolVisible further limits showing
        // to the netless provider.
        boolean self = presenter.isSelfBoardGranted(seatAreaLayout.getData());
        setWhiteBoardToolVisible(self);
        // The board view is built once and reused for later calls. switchWhiteBoard removes it and
        // clears the field so that the next call builds a view of the matching type.
        if (whiteBoardView == null) {
            // The "netlessWhiteBoard" type gets a transparent WhiteboardView with the
            // font-injecting client from setupWhiteboard. Any other type string gets a
            // BoardWebView.
            if ("netlessWhiteBoard".equals(type)) {
                whiteBoardView = new WhiteboardView(getContext());
                whiteBoardView.setBackgroundColor(ResourcesManager.getInstance().getColor(R.color.transparent));
                setupWhiteboard((WhiteboardView) whiteBoardView);
                whiteBoardView.setOnTouchListener(new OnTouchListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, patchRedirect, false, 8391, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return ((Boolean) result.result);
                        }
                        // Requesting focus on touch-down lets the web view take keyboard input.
                        // Returning false leaves the event to the web view's own touch handling.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            whiteBoardView.requestFocus();
                        }
                        return false;
                    }
                });
            } else {
                whiteBoardView = new BoardWebView(getContext());
            }
            // The board fills mainContentLayout, so it lies above that layout's background image.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            whiteBoardView.setLayoutParams(layoutParams);
            mainContentLayout.addView(whiteBoardView);
        } else {
            // When the view already exists and the type is netless, the listener is told to reset
            // before the board is loaded again into the same view.
            if ("netlessWhiteBoard".equals(type) && operationListener != null) {
                operationListener.onReset();
            }
        }
        // Uuid and token are null here for anything other than a WhiteBoardBean extra.
        loadWhiteBoard(type, whiteBoardView, whiteBoard.getUuid(), whiteBoard.getRoomToken());
    }

    @Override
    public void setFlag(boolean value, String leftTime) {
        if (PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0), leftTime}, this, patchRedirect, false,
                8209, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With value false, the count-down is dismissed once; countDownHidden blocks repeat
        // dismissals until showCountDown clears it. With value true, the count-down starts or
        // restarts with leftTime parsed as a long, and a null leftTime is ignored.
        if (!value) {
            if (!countDownHidden) {
                dismissCountDown();
                countDownHidden = true;
            }
        } else {
            if (leftTime == null) {
                return;
            } else {
                // Long.valueOf throws NumberFormatException for text that is not a number, and
                // nothing in this method catches it.
                showCountDown(Long.valueOf(leftTime));
            }
        }
    }

    /**
     * 加载白板
     */
    private void loadWhiteBoard(String type, View whiteBoard, String uuid, String roomToken) {
        if (PatchProxy.proxy(new Object[]{type, whiteBoard, uuid, roomToken}, this, patchRedirect, false, 8210, new
                Class[]{String.class, View.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Assembles RoomParamsBean and hands it with the target view to
        // operationListener.onShowWhiteboard. The listener is used here without a null check, so
        // it must be set before any board loads.
        RoomParamsBean params = new RoomParamsBean();
        params.setRoomId(uuid);
        params.setRoomToken(roomToken);
        params.setUid(PersonManager.getInstance().getUserIdString());
        params.setType(type);
        // For the "renvivexWhiteBoard" type, room id and token come from the snapshot's RenvivexInfoBean
        // and replace the uuid and token arguments. When that bean is null, nothing is shown at
        // all.
        if ("renvivexWhiteBoard".equals(type)) {
            if (roomSnapshot.getRenvivexInfoBean() != null) {
                params.setRoomId(roomSnapshot.getRenvivexInfoBean().getRoom_id());
                params.setRoomToken(roomSnapshot.getRenvivexInfoBean().getToken());
                //设置权限
                boolean self = presenter.isSelfBoardGranted(seatAreaLayout.getData());
                params.setAuthorize(self);
                //设置昵称
                params.setNickName(PersonManager.getInstance().getUsername());
                params.setIsProductEnv(AppUtil.isProductionServer());
                params.setFullActivityUrl(ConstDef.fullActivityUrl);
                //设置code集合
                List<RenvivexAccessCodeInfo> accessCodeInfos = new ArrayList<>();
                // Collects the access-code object of every tab and skips tabs without one, so the
                // board receives all courseware codes, not only the selected one.
                for (RenvivexInfoBean.RenvivexTabInfo bean : roomSnapshot.getRenvivexInfoBean().getTab()) {
                    if (bean.getRenvivex_courseware_access_vo() != null) {
                        accessCodeInfos.add(bean.getRenvivex_courseware_access_vo());
                    }
                }
                params.setAccessCodeInfoList(accessCodeInfos);
                //判断有无课件
                RenvivexAccessCodeInfo info = getRenvivexAccessCode();
                if (info == null) {
                    //无课件
                    //空白白板
                    params.setResourceHost(roomSnapshot.getRenvivexInfoBean().getEnbx_json_url().replace("enbx.json",
                            ""));
                    // fetchDataProvider runs the request on the io scheduler and delivers the
                    // result on the main thread. Because its mapping function catches its own
                    // exceptions, a failed request usually arrives here as onNext with null, not
                    // as onError.
                    Observable<JsonElement> resource = fetchDataProvider(roomSnapshot.getRenvivexInfoBean()
                            .getEnbx_json_url());
                    resource.subscribe(new Subscriber<JsonElement>() {
                        public static ChangeQuickRedirect patchRedirect;

                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 8402, new
                                    Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The error toast only appears for errors that escape the mapping
                            // function, since request failures are turned into a null value there.
                            MainToastFactory.getInstance().getToast().text("白板加载失败，请退出重试").show();
                        }

                        @Override
                        public void onNext(JsonElement dataProvider) {
                            applyDataProvider(dataProvider);
                        }

                        public void applyDataProvider(JsonElement dataProvider) {
                            if (PatchProxy.proxy(new Object[]{dataProvider}, this, patchRedirect, false, 8403, new
                                    Class[]{JsonElement.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The fetched provider (possibly null) is set on the params, and only
                            // then is the board shown with the same authorize flag that was set
                            // above.
                            params.setDataProvider(dataProvider);
                            operationListener.onShowWhiteboard(getContext(), whiteBoard, params, self);
                        }
                    });
                } else {
                    //有课件
                    params.setAccessCode(info.getAccess_code());
                    // With a selected courseware tab, only its access code is passed and no
                    // provider is fetched.
                    operationListener.onShowWhiteboard(getContext(), whiteBoard, params, self);
                }
            }
        } else if ("netlessWhiteBoard".equals(type)) {
            // Netless boards need only the app id from ConstDef.liveKey plus the uuid and token
            // set above. A type string that matches neither branch shows nothing.
            params.setAppId(ConstDef.liveKey);
            operationListener.onShowWhiteboard(getContext(), whiteBoard, params, presenter.isSelfBoardGranted
                    (seatAreaLayout.getData()));
        }
    }

    /**
     * 设置Tim信息
     */
    @Override
    public void setTimInfo(RoomSnapshotBean.TimBean timBean) {
        if (PatchProxy.proxy(new Object[]{timBean}, this, patchRedirect, false, 8211, new Class[]{RoomSnapshotBean
                .TimBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The chatroom id is forwarded only when it is non-empty and a listener is attached.
        if (timBean != null && !TextUtils.isEmpty(timBean.getClazzPlanChatroomId()) && operationListener != null) {
            operationListener.onTextSent(timBean.getClazzPlanChatroomId());
        }
    }

    /**
     * 设置班级信息
     */
    @Override
    public void setClazzInfo(RoomSnapshotBean.ClazzInfoBean clazzInfoBean) {
        if (PatchProxy.proxy(new Object[]{clazzInfoBean}, this, patchRedirect, false, 8212, new Class[]{RoomSnapshotBean.ClazzInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // clazzInfoBean must be non-null whenever a listener is attached, because its id is read
        // without a check.
        if (operationListener != null) {
            operationListener.onProgressChanged(clazzInfoBean.getClazzId());
        }
    }

    @Override
    public void setCommandParam(OperationCommandBean.CommandParamBean commandParamBean) {
        if (PatchProxy.proxy(new Object[]{commandParamBean}, this, patchRedirect, false, 8213, new
                Class[]{OperationCommandBean.CommandParamBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // With rtc type 1 the move to the big table waits 2000 ms. Otherwise the delay is 0, which
        // still runs the move on a later turn of the message loop, not inside this call.
        int delay = 0;
        if (CommonRtcManager.getInstance().getRtcType() == RtcProviderType.TENCENT) {
            delay = 2000;
        }
        postDelayed(() -> applyCommandElement(commandParamBean), delay);
    }

    private void applyCommandElement(OperationCommandBean.CommandParamBean commandParamBean) {
        if (PatchProxy.proxy(new Object[]{commandParamBean}, this, patchRedirect, false, 8340, new
                Class[]{OperationCommandBean.CommandParamBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // release may have run during the delay; a null presenter stops the move.
        if (presenter == null) {
            return;
        }
        // Moves driven by a command are always animated.
        moveUserToBigTable(commandParamBean, true);
    }

    @Override
    public void updateElement(int elementId, String roomId, String roomToken, String type, String status,
                              RoomElementProperty property) {
        if (PatchProxy.proxy(new Object[]{new Integer(elementId), roomId, roomToken, type, status, property}, this,
                patchRedirect, false, 8214, new Class[]{Integer.TYPE, String.class, String.class, String.class, String
                        .class, RoomElementProperty.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posted so the element is built on the UI thread on a later loop turn. Note that the
        // argument order changes to (elementId, type, roomId, roomToken, property, status).
        post(() -> addElementInternal(elementId, type, roomId, roomToken, property, status));
    }

    private void addElementInternal(int elementId, String type, String roomId, String roomToken,
                                    RoomElementProperty property, String status) {
        if (PatchProxy.proxy(new Object[]{new Integer(elementId), type, roomId, roomToken, property, status}, this,
                patchRedirect, false, 8339, new Class[]{Integer.TYPE, String.class, String.class, String.class,
                        RoomElementProperty.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // The window is created or reused and sized first, and only then is its status applied,
        // because setElementStatus reads the layout params that showRtcElement has just set.
        showRtcElement(elementId, type, roomId, roomToken, property);
        setElementStatus(elementId, status);
    }

    /**
     * 设置快照
     */
    public void setSnapShot(RoomSnapshotBean snapShot) {
        if (PatchProxy.proxy(new Object[]{snapShot}, this, patchRedirect, false, 8215, new Class[]{RoomSnapshotBean
                .class}, Void.TYPE).isSupported) {
            return;
        }
        roomSnapshot = snapShot;
        // Before the first layout the snapshot is only stored; layoutRoom later calls
        // renderSnapshot with it.
        if (layoutReady) {
            renderSnapshot();
        }
    }

    /**
     * 更新用户信息
     */
    public void updateUser(User user) {
        if (PatchProxy.proxy(new Object[]{user}, this, patchRedirect, false, 8216, new Class[]{User.class}, Void
                .TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            // The combo count is recomputed from the presenter's stored list before the seat is
            // redrawn, so any combo value on the incoming user is overwritten. updateCombos stores
            // the list first for this reason.
            user.combo = presenter.getComboNumByStudent(user.uid);
        }
        seatAreaLayout.updateUser(user);
        // The listener hears only about changes to the local user's own entry.
        if (operationListener != null && PersonManager.getInstance().getUserId() == user.uid) {
            operationListener.onUserSelected(user);
        }
        // refreshSeat mirrors the same state onto the enlarged seat when this user is on the big
        // table.
        refreshSeat(user);
    }

    public void setUserVolume(int uid, int volume) {
        if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(volume)}, this, patchRedirect, false, 8217,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The volume goes to the small seat and, when present, also to the enlarged seat keyed by
        // the same uid.
        seatAreaLayout.setUserVolume(uid, volume);
        SeatAreaView seat = seatAreaViews.get(uid);
        if (seat != null) {
            seat.setAudioVolume(volume);
        }
    }

    public void refreshSeat(User user) {
        if (PatchProxy.proxy(new Object[]{user}, this, patchRedirect, false, 8218, new Class[]{User.class}, Void
                .TYPE).isSupported) {
            return;
        }
        // Despite its name, smallView comes from seatAreaViews and so is the enlarged seat. Its
        // tag is the uid, so the lookup in roomElementLayout finds a view with that same tag
        // there, which normally is the enlarged seat itself.
        SeatAreaView smallView = seatAreaViews.get(user.uid);
        if (seatAreaViews.size() > 0 && smallView != null) {
            SeatAreaView bigWindow = roomElementLayout.findViewWithTag(smallView.getTag());
            if (bigWindow != null) {
                // Video, audio state, operation state, volume and combo badge are copied onto the
                // enlarged seat one by one, because it was not refreshed by
                // seatAreaLayout.updateUser.
                bigWindow.setVideoEnable(user);
                bigWindow.setAudioState(user.enableAudio);
                bigWindow.setOperationState(user);
                bigWindow.setAudioVolume(user.volume);
                bigWindow.setComboBadge(user.combo);
            }
            smallView.setVisibility(VISIBLE);
        }
    }

    /**
     * 用户加入教室
     */
    public void onUserJoin(User user) {
        if (PatchProxy.proxy(new Object[]{user}, this, patchRedirect, false, 8219, new Class[]{User.class}, Void
                .TYPE).isSupported) {
            return;
        }
        // presenter must be non-null here. The combo is applied before the user is placed in the
        // strip.
        user.combo = presenter.getComboNumByStudent(user.uid);
        // A join for a uid already in the strip is ignored, so repeated join events do not add
        // duplicates.
        if (!seatAreaLayout.containsView(user.uid)) {
            // Roles 1 and 2 are inserted at the index the presenter computes after the last
            // student; every other role is appended to the end of the strip.
            if (user.role == 1 || user.role == 2) {
                seatAreaLayout.insertUser(presenter.indexAfterLastStudent(seatAreaLayout.getData()), user);
            } else {
                seatAreaLayout.addUser(user);
            }
        }
    }

    /**
     * 移除用户
     *
     * @param uid 用户ID
     */
    public void removeUser(int uid) {
        if (PatchProxy.proxy(new Object[]{new Integer(uid)}, this, patchRedirect, false, 8220, new Class[]{Integer
                .TYPE}, Void.TYPE).isSupported) {
            return;
        }
        seatAreaLayout.removeUser(uid);
        // If the user was on the big table, the map entry and the enlarged view tagged with the
        // same uid are also removed, immediately and without animation.
        SeatAreaView seatAreaView = seatAreaViews.get(uid);
        if (seatAreaView != null) {
            seatAreaViews.remove(uid);
            presenter.removeViewByTag(roomElementLayout, seatAreaView.getTag());
        }
    }

    /**
     * 获取用户信息
     */
    public User getUser(int uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(uid)}, this, patchRedirect, false, 8222,
                new Class[]{Integer.TYPE}, User.class);
        if (result.isSupported) {
            return ((User) result.result);
        }
        // Looks the user up through presenter.copyUserByUid over the strip's data. Callers such as
        // muteStudents and updateCombos then change the returned object and pass it to updateUser,
        // and the null checks in callers cover a uid that is not seated.
        return presenter.copyUserByUid(seatAreaLayout.getData(), uid);
    }

    public void moveUserToBigTable(OperationCommandBean.CommandParamBean commandParamBean, boolean animated) {
        if (PatchProxy.proxy(new Object[]{commandParamBean, new Byte(animated ? (byte) 1 : (byte) 0)}, this,
                patchRedirect, false, 8223, new Class[]{OperationCommandBean.CommandParamBean.class, Boolean.TYPE},
                Void.TYPE)
                .isSupported) {
            return;
        }
        try {
            // Moves a seated user's video from the strip to an enlarged seat on roomElementLayout.
            // A new SeatAreaView is placed exactly over the small seat, both are frozen on one
            // snapshot bitmap, and the new view then grows to the target rectangle. The element id
            // doubles as the uid.
            final int elementId = commandParamBean.getElementId();
            // The target rectangle in content pixels is built by the presenter from the command,
            // which carries left, top, width and height as percentages.
            RoomElementProperty property = presenter.buildElementProperty("VIDEO_AVATAR", commandParamBean);
            // Any existing element with this id, for example an earlier enlarged seat, is removed
            // first so that repeated commands do not stack views.
            presenter.removeViewByTag(roomElementLayout, elementId);
            User user = seatAreaLayout.getUser(elementId);
            // The move stops silently when no seated user or no small seat exists for the id.
            if (user == null) {
                return;
            }
            SeatAreaView seatView = seatAreaLayout.getSeatView(elementId);
            if (seatView == null) {
                return;
            }
            int[] location = new int[2];
            // The small seat's window coordinates are converted into roomElementLayout coordinates
            // by subtracting the content offsets and adding the strip's top padding. For example,
            // a seat at window (300, 140) with horizontal offset 100, vertical offset 40 and
            // padding 8 starts at (200, 108).
            seatView.getLocationInWindow(location);
            final int light1Width = seatView.getWidth();
            final int light1Height = seatView.getHeight();
            final int light2Width = (int) property.getWidth();
            final int light2Height = (int) property.getHeight();
            final float top = property.getTop();
            final float left = property.getLeft();
            // 小灯左上角坐标
            final int fromStartX = location[0] - presenter.getHorizontalOffset();
            final int fromStartY = location[1] - presenter.getVerticalOffset() +
                    seatAreaLayout.getPaddingTop();
            // 大灯左上角坐标
            final float toStartX = left + (light2Width - light1Width) / 2f;
            final float toStartY = top + (light2Height - light1Height) / 2f;
            final SeatAreaView bigView = new SeatAreaView(getContext());
            // Tagged with the uid so that later tag lookups in refreshSeat, removeUser,
            // removeElement and onUserVideoAvailable find this enlarged seat.
            bigView.setTag(user.uid);

            // 拷贝stateview和seatname的布局参数
            ConstraintLayout.LayoutParams seatNameLoLp = (ConstraintLayout.LayoutParams) bigView
                    .seatNameLayout
                    .getLayoutParams();
            // The name bar and state icon are given the small seat's measured sizes, so the
            // enlarged copy matches it at the start of the animation. A state view that has not
            // been measured yet (width or height 0) falls back to 32 dp.
            seatNameLoLp.width = seatView.seatNameLayout.getWidth();
            seatNameLoLp.height = seatView.seatNameLayout.getHeight();
            bigView.seatNameLayout.setLayoutParams(seatNameLoLp);
            ConstraintLayout.LayoutParams stateLoLp = (ConstraintLayout.LayoutParams) bigView.stateView
                    .getLayoutParams();
            stateLoLp.width = seatView.stateView.getWidth() == 0 ? ScreenUtil.dp2px(getContext(), 32) : seatView
                    .stateView.getWidth();
            stateLoLp.height = seatView.stateView.getHeight() == 0 ? ScreenUtil.dp2px(getContext(), 32) : seatView
                    .stateView.getHeight();
            bigView.stateView.setLayoutParams(stateLoLp);

            // The new view starts at the small seat's size and position; the animator started in
            // onBigTableSnapshot grows it from there.
            FrameLayout.LayoutParams startLp = new FrameLayout.LayoutParams(light1Width, light1Height);
            startLp.leftMargin = fromStartX;
            startLp.topMargin = fromStartY;
            // bigProperty records the start rectangle and the offset from the centred box to the
            // target corner. onSeatRestoreSnapshot later reads its width and height as the size to
            // shrink back to.
            RoomElementProperty bigProperty = new RoomElementProperty();
            bigProperty.setWidth(light1Width);
            bigProperty.setHeight(light1Height);
            bigProperty.setLeft(fromStartX);
            bigProperty.setTop(fromStartY);
            bigProperty.setTranslateX(toStartX - left);
            bigProperty.setTranslateY(toStartY - top);
            bigView.roomElementProperty = bigProperty;
            roomElementLayout.addView(bigView, startLp);
            // A video snapshot is taken only when the command names an element type and the user's
            // video is enabled; otherwise a non-video snapshot is taken.
            final boolean isVideoShot = commandParamBean.getElementType() != null && user.isVideoEnable();
            // The snapshot is delivered asynchronously, and all remaining work happens in
            // onBigTableSnapshot with the values computed here.
            seatView.takeSnapshot(isVideoShot, String.valueOf(user.uid), 1,
                    bitmap -> onBigTableSnapshot(seatView, isVideoShot, bigView, user, commandParamBean, elementId,
                            animated, fromStartX, property, fromStartY, light1Width, light2Width, light1Height,
                            light2Height, bitmap));
        } catch (Exception e) {
            // Any exception is printed and reported. A view already added above stays in
            // roomElementLayout.
            e.printStackTrace();
            ExceptionUtil.report(new CommonException("上大台报错", e.getMessage()));
        }
    }

    private void onBigTableSnapshot(SeatAreaView seatView, boolean isVideoShot, SeatAreaView bigView, User user,
                                    OperationCommandBean.CommandParamBean commandParamBean, int elementId,
                                    boolean animated, int fromStartX, RoomElementProperty property, int fromStartY,
                                    int light1Width, int light2Width, int light1Height, int light2Height,
                                    Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{seatView, new Byte(isVideoShot ? (byte) 1 : (byte) 0), bigView, user,
                commandParamBean, new Integer(elementId), new Byte(animated ? (byte) 1 : (byte) 0),
                new Integer(fromStartX), property, new Integer(fromStartY), new Integer(light1Width),
                new Integer(light2Width), new Integer(light1Height), new Integer(light2Height), bitmap}, this,
                patchRedirect, false, 8338, new Class[]{SeatAreaView.class, Boolean.TYPE, SeatAreaView.class,
                        User.class, OperationCommandBean.CommandParamBean.class, Integer.TYPE, Boolean.TYPE,
                        Integer.TYPE, RoomElementProperty.class, Integer.TYPE, Integer.TYPE, Integer.TYPE,
                        Integer.TYPE, Integer.TYPE, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both seats show the same frozen bitmap while the stream is moved from the small seat to
        // the enlarged one.
        seatView.setShot(bitmap, isVideoShot);
        bigView.setShot(bitmap, isVideoShot);
        bigView.reset();
        // user1 is a copy flagged isBigTableUp and becomes the enlarged seat's bound data, while
        // update() receives the original user.
        User user1 = user.copy();
        seatView.setVideoSwitching(user1.uid, true);
        // 大台数据
        bigView.update(user);
        user1.isBigTableUp = true;
        bigView.setData(user1);
        bigView.commandParam = commandParamBean;
        // The enlarged seat pulls the element's video with mode 1; strip seats use 2 and the small
        // seat takes the stream back with 0 on restore.
        bigView.mediateVideo(elementId, 1);
        // The enlarged seat is registered before updateUser, so the refreshSeat call inside
        // updateUser finds it and copies state onto it.
        seatAreaViews.put(elementId, bigView);
        updateUser(user1);
        // 启动上大台动画
        if (animated) {
            // presenter is null if release ran while the snapshot was pending; the view then stays
            // at its start rectangle with no animation.
            if (presenter == null) {
                return;
            }
            AnimatorSet set = presenter.createSeatAnimator(bigView, fromStartX, property.getLeft(), fromStartY,
                    property.getTop(), light1Width, light2Width, light1Height, light2Height);
            set.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 8404,
                            new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 150 ms after the animation ends the frozen bitmaps are cleared, but only for
                    // rtc type 0. For other types the bitmap stays until onFirstVideoFrame clears
                    // it.
                    postDelayed(() -> clearSnapshots(seatView, bigView), 150);
                }

                private static void clearSnapshots(SeatAreaView seatView, SeatAreaView bigView) {
                    if (PatchProxy.proxy(new Object[]{seatView, bigView}, null, patchRedirect, true, 8405,
                            new Class[]{SeatAreaView.class, SeatAreaView.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (CommonRtcManager.getInstance().getRtcType() == RtcProviderType.AGORA) {
                        seatView.setShot(null, false);
                        bigView.setShot(null, false);
                    }
                }
            });
            set.start();
        } else {
            // Without animation the view jumps straight to the target rectangle taken from the
            // presenter's property.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bigView
                    .getLayoutParams();
            lp.leftMargin = (int) property.getLeft();
            lp.topMargin = (int) property.getTop();
            lp.width = light2Width;
            lp.height = light2Height;
            bigView.setLayoutParams(lp);
        }
    }

    public void restoreUserSeat(int uid) {
        if (PatchProxy.proxy(new Object[]{new Integer(uid)}, this, patchRedirect, false, 8224, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //取出大灯
        final SeatAreaView bigWindow = seatAreaViews.get(uid);
        //取出小灯
        final SeatAreaView seatView = seatAreaLayout.getSeatView(uid);
        //取出user
        final User user = presenter.copyUserByUid(seatAreaLayout.getData(), uid);
        // Nothing happens when the uid is no longer seated, and the enlarged view then stays where
        // it is.
        if (user != null) {
            final boolean video = user.isVideoEnable();
            // With both views present, the seat animates back after a snapshot. With only the
            // enlarged view present, that view and its seatAreaViews entry are removed at once
            // without animation; the animated path removes the entry in onSeatRestoreSnapshot.
            if (bigWindow != null && seatView != null) {
                // The array is filled later by getLocationInWindow inside the snapshot callback,
                // after any layout change has settled.
                final int[] location = new int[2];
                bigWindow.takeSnapshot(video, user.getUid(), 1,
                        bitmap -> onSeatRestoreSnapshot(bigWindow, video, seatView, location, uid, user, bitmap));
            } else if (bigWindow != null) {
                seatAreaViews.remove(uid);
                presenter.removeViewByTag((ViewGroup) roomElementLayout, bigWindow.getTag());
            }
        }
    }

    private void onSeatRestoreSnapshot(SeatAreaView bigWindow, boolean video, SeatAreaView seatView, int[] location,
                                       int uid, User user, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bigWindow, new Byte(video ? (byte) 1 : (byte) 0), seatView, location,
                new Integer(uid), user, bitmap}, this, patchRedirect, false, 8337, new Class[]{SeatAreaView.class,
                Boolean.TYPE, SeatAreaView.class, int[].class, Integer.TYPE, User.class, Bitmap.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // Both seats freeze on the same bitmap while the stream moves back to the small seat.
        bigWindow.setShot(bitmap, video);
        seatView.setShot(bitmap, video);
        // 小灯左上角坐标
        seatView.getLocationInWindow(location);
        // Same coordinate conversion as the move up: window position minus content offsets, plus
        // the strip's top padding.
        int fromStartX = location[0] - presenter.getHorizontalOffset();
        int fromStartY = location[1] - presenter.getVerticalOffset() + this.seatAreaLayout.getPaddingTop();
        // 大灯左上角坐标
        FrameLayout.LayoutParams light1Position = (FrameLayout.LayoutParams) bigWindow.getLayoutParams();
        // The map entry is removed before the animation starts, so a second restore of the same
        // uid during the animation finds no enlarged seat and does nothing.
        seatAreaViews.remove(uid);
        // 启动下大台动画
        AnimatorSet set = presenter.createSeatAnimator(bigWindow,
                light1Position.leftMargin,
                fromStartX,
                light1Position.topMargin,
                fromStartY,
                light1Position.width,
                bigWindow.roomElementProperty.getWidth(),
                light1Position.height,
                bigWindow.roomElementProperty.getHeight() - this.seatAreaLayout.getPaddingTop());
        set.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 8406, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                post(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8407, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // After the animation the small seat takes the video back with mode 0, its
                        // switching flag is cleared, and a copy with isBigTableUp false goes
                        // through updateUser so the strip redraws it as seated normally.
                        seatView.mediateVideo(user.uid, 0);
                        seatView.setVideoSwitching(user.uid, false);
                        User user1 = user.copy();
                        user1.isBigTableUp = false;
                        updateUser(user1);
                        postDelayed(new Runnable() {
                            public static ChangeQuickRedirect patchRedirect;

                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8408, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // 150 ms later the enlarged view is removed, unless release
                                // cleared the presenter in the meantime, and the frozen bitmaps
                                // are cleared for rtc type 0.
                                if (presenter != null) {
                                    presenter.removeViewByTag((ViewGroup) roomElementLayout, bigWindow.getTag());
                                }
                                if (CommonRtcManager.getInstance().getRtcType() == RtcProviderType.AGORA) {
                                    seatView.setShot(null, false);
                                    bigWindow.setShot(null, false);
                                }
                            }
                        }, 150);
                    }
                });
            }
        });
        set.start();
    }

    public void clearGuestSeats() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8225, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // When the local user is in the strip, the down-from-stage text goes to the listener,
        // which must be set.
        if (seatAreaLayout.hasView(PersonManager.getInstance().getUserId())) {
            operationListener.onNameChanged(getContext().getString(R.string.small_table_down_toast));
        }
        seatAreaLayout.removeRole3Users();
        List<View> guests = new ArrayList<>();
        // Role-3 enlarged seats are collected first and removed after the loop, because removing
        // children while indexing with getChildAt would skip the child after each removal.
        for (int i = 0; i < roomElementLayout.getChildCount(); i++) {
            View child = roomElementLayout.getChildAt(i);
            if (!(child instanceof SeatAreaView)) {
                continue;
            }
            SeatAreaView seatAreaView = (SeatAreaView) child;
            User user = seatAreaView.getBindUser();
            if (user == null) {
                continue;
            }
            if (user.role == 3) {
                int seatIndex = seatAreaViews.indexOfValue(seatAreaView);
                if (seatIndex != -1) {
                    seatAreaViews.removeAt(seatIndex);
                }
                guests.add(child);
            }
        }
        for (View guest : guests) {
            roomElementLayout.removeView(guest);
        }
    }

    public void muteStudents() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8226, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Only students are changed. Each one's audio state is saved into originalAudio and forced
        // to 2, unless it already is 2, so a second call does not overwrite the saved value with
        // 2.
        for (User user : seatAreaLayout.getData()) {
            if (!user.isStudent()) {
                continue;
            }
            // 这里一定要用copy，否则会导致不发生切换
            User user1 = getUser(user.uid);
            if (user1.enableAudio != 2) {
                user1.originalAudio = user1.enableAudio;
                user1.enableAudio = 2;
            }
            // updateUser is called for every student, also when the value was already 2, so each
            // seat redraws.
            updateUser(user1);
        }
    }

    public void restoreStudentsAudio() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8227, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Every seated student gets enableAudio set back to the value stored in originalAudio.
        for (User user : seatAreaLayout.getData()) {
            if (!user.isStudent()) {
                continue;
            }
            // 这里一定要用copy，否则会导致不发生切换
            User user1 = getUser(user.uid);
            user1.enableAudio = user1.originalAudio;
            updateUser(user1);
        }
    }

    public void updateCombos(List<StudentComboBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, patchRedirect, false, 8228, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            // The list is stored on the presenter first, because updateUser recomputes each user's
            // combo from that list.
            presenter.studentComboList = list;
        }
        if (list != null) {
            // Each entry updates only a seated student; entries for unknown ids are skipped.
            for (StudentComboBean bean : list) {
                User user = getUser(bean.getStudent_id());
                if (user != null) {
                    user.combo = bean.getCombo_num();
                    updateUser(user);
                }
            }
        }
    }

    public void onNewMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 8229, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // A message from someone else shows the toolbar's new-message dot while the chat panel is
        // closed, and shows the first tab's red dot when the left panel's checked position is 1.
        if (msg != null && !msg.isSelf() && chatView.getVisibility() != VISIBLE) {
            toolView.setNewMessageVisible(true);
        }
        if (msg != null && !msg.isSelf() && chatView.getLeftPanel().getCheckedPosition() == 1) {
            chatView.getLeftPanel().setFirstRedDotVisibility(true);
        }
        chatView.addMessage(msg);
    }

    public void clearChatMessages() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8230, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        chatView.refreshMessages();
    }

    public void updateChatMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 8231, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        chatView.updateMessage(message);
    }

    public void setChatEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8232, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        chatView.setChatDisabled(enabled);
        // Any open chat input screen is closed and the photo-source popup dismissed whenever the
        // chat state changes.
        ScChatInputActivity.closeActive();
        if (operaPopup != null) {
            operaPopup.dismiss();
        }
    }

    public void refreshChat() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8233, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        chatView.enableChat();
    }

    public void addChatMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 8234, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // Despite the method name, the message is passed to removeSensitiveMessage.
        chatView.removeSensitiveMessage(message);
    }

    public void loadSnapshot(RoomSnapshotBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 8235, new Class[]{RoomSnapshotBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            // The live index collections and the element layout are passed so the presenter can
            // rebuild room elements from the bean against the same state this view uses.
            presenter.refreshRoomSnapshot(bean, seatAreaViews, rtcViewIds, seatAreaLayout.getData(),
                    roomElementLayout, operationListener);
        }
    }

    public void showVote(final VotePushElem elem) {
        if (PatchProxy.proxy(new Object[]{elem}, this, patchRedirect, false, 8236, new Class[]{VotePushElem.class}, Void.TYPE).isSupported) {
            return;
        }
        // The vote panel and its collapsed counterpart are created together on the first vote, and
        // the listener is bound once at that point.
        if (votingView == null) {
            initVotingView();
            initKeepVotingView();
            votingView.setListener(new ScLiveRoomVotingView.LiveRoomVotingViewListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSubmit(String content) {
                    if (PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, 8409, new
                            Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On submit the answer is stored under the vote id before the listener is
                    // told; showVoteResult later checks this stored answer to decide whether to
                    // show the result.
                    DistractionHelper.addTipContent(votingView.getVoteId());
                    StorageService.getInstance().getPersonPreferences().saveVoteAnswer(votingView.getVoteId(),
                            content);
                    if (operationListener != null) {
                        operationListener
                                .onElementUpdated(votingView.getVoteId(), content, elem.getActionType());
                    }
                }

                @Override
                public void onBlankChanged(String content) {
                    if (PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, 8410,
                            new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Editing a blank opens the chat input screen in mode 2, prefilled with the
                    // current text; updateVoteAnswer writes the returned text back into the blank.
                    ScChatInputActivity.launchWithText(getContext(), 2, content);
                }

                @Override
                public void onTimeout() {
                }
            });
        }
        // Any previous result is cleared before a new vote appears.
        if (votingResultView != null) {
            votingResultView.reset();
        }
        votingView.bringToFront();
        votingView.showVote(elem);
        // The collapsed button is hidden while the vote panel is shown.
        keepVotingView.setVisibility(INVISIBLE);
        // The collapsed button reads as keep voting for a VOTE action and as continue answering
        // for every other action type.
        keepVotingView.setText(elem.getActionType() == ConstDef.ActionType.VOTE.getType() ? ResourcesManager
                .getInstance().getString(R.string.keep_voting) : ResourcesManager.getInstance().getString(R
                .string.continue_to_answer));
        // The previous result's stored answer is overwritten with an empty string.
        if (votingResultView != null && !TextUtils.isEmpty(votingResultView.getVoteId())) {
            StorageService.getInstance().getPersonPreferences().saveVoteAnswer(votingResultView.getVoteId(),
                    "");
        }
    }

    public void hideVote(String vote_id) {
        if (PatchProxy.proxy(new Object[]{vote_id}, this, patchRedirect, false, 8237, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (votingView != null) {
            // A null or empty id hides whatever vote is showing; otherwise only a vote with a
            // matching id is hidden.
            if (TextUtils.isEmpty(vote_id) || votingView.getVoteId().equals(vote_id)) {
                votingView.dismiss();
                keepVotingView.setVisibility(GONE);
            }
        }
    }

    public void clearVotes() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8238, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Passing null to hideVote closes any vote, and the test views are removed as well.
        hideVote(null);
        removeTestViews();
    }

    public void showVoteResult(final ScVoteConditionBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 8239, new Class[]{ScVoteConditionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // When a voting panel exists but no answer was stored for this vote id, the result is not
        // shown. With no panel at all, the result is shown regardless.
        if (TextUtils.isEmpty(StorageService.getInstance().getPersonPreferences()
                .getVoteAnswer("" + bean.getVote_id())) && votingView != null) {
            return;
        }
        if (votingResultView == null) {
            initVotingResultView();
        }
        if (votingView != null) {
            votingView.dismiss();
        }
        // Display is posted so it runs on a later loop turn, after the dismiss call above.
        post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8411, new Class[]{}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                votingResultView.bringToFront();
                votingResultView.showVoteResult(bean);
            }
        });
    }

    public void showNewVote(final ScNewVoteConditionBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 8240, new Class[]{ScNewVoteConditionBean
                .class}, Void.TYPE).isSupported) {
            return;
        }
        // Template id "06" in the first answer entry sends the bean to the test view; every other
        // bean is shown as a test result in votingResultView.
        if (bean.getStudent_answer_info() != null && bean.getStudent_answer_info().size() > 0 && bean
                .getStudent_answer_info().get(0) != null && "06".equals(
                bean.getStudent_answer_info().get(0).getQuestion_type_template_id())) {
            // While the student is answering, the new test id is parked in pendingTestId and
            // opened later by the test view's hide listener.
            if (testView != null && testView.isAnimating) {
                pendingTestId = bean.getZx_test_id();
            } else {
                // Otherwise the test opens only when no test view exists yet, or when neither the
                // test view nor the switch button is on screen. Passing true makes showTestView
                // call loadTestResult.
                if (testView == null || (!testView.isShown() && testSwitchView != null && !testSwitchView.isShown())) {
                    showTestView(true, bean.getZx_test_id());
                }
            }
        } else {
            // A visible test view that is neither answering nor in active mode is hidden before
            // the result appears.
            if (testView != null && testView.getVisibility() == VISIBLE && !testView.isAnimating && !testView.isActiveMode()) {
                testView.hide();
            }
            this.post(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8412, new Class[]{}, Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    if (votingResultView == null) {
                        initVotingResultView();
                    }
                    votingResultView.bringToFront();
                    votingResultView.showTestResult(bean);
                }
            });
        }
    }

    public void closeVote(final VoteCloseElem elem) {
        if (PatchProxy.proxy(new Object[]{elem}, this, patchRedirect, false, 8241, new Class[]{VoteCloseElem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (votingView != null) {
            // A null elem closes any vote; otherwise only a vote panel whose id matches is
            // dismissed.
            if (elem == null) {
                votingView.dismiss();
            } else if (votingView.getVoteId() != null && votingView.getVoteId().equals(elem.getVote_id())) {
                votingView.dismiss();
            }
        }
        // The test views are removed on every close, whatever the vote id.
        if (testView != null) {
            removeTestViews();
        }
        if (votingResultView != null) {
            // The stored answer of the shown result is cleared before the result view is reset.
            if (!TextUtils.isEmpty(votingResultView.getVoteId())) {
                StorageService.getInstance().getPersonPreferences().saveVoteAnswer(votingResultView
                        .getVoteId(), "");
            }
            // Same rule as the vote panel: null resets the result view, otherwise only a matching
            // vote id does.
            if (elem == null) {
                votingResultView.reset();
            } else if (votingResultView.getVoteId() != null && votingResultView.getVoteId().equals(elem.getVote_id())) {
                votingResultView.reset();
            }
        }
    }

    public void updateToolBadge(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, patchRedirect, false, 8242, new Class[]{Integer
                .TYPE}, Void.TYPE).isSupported) {
            return;
        }
        toolView.showCoinBonus(num);
    }

    private void showRtcElement(int elementId, String type, String roomId, String roomToken, RoomElementProperty
            property) {
        if (PatchProxy.proxy(new Object[]{new Integer(elementId), type, roomId, roomToken, property}, this,
                patchRedirect, false, 8243, new Class[]{Integer.TYPE, String.class, String.class, String.class,
                        RoomElementProperty.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reuses the window already tagged with this element id and otherwise creates and
        // registers a new RtcVideoView, so repeated element updates never add a second window for
        // one id.
        int index = rtcViewIds.indexOf(elementId);
        RtcVideoView videoView = null;
        if (index != -1) {
            int id = rtcViewIds.get(index);
            videoView = roomElementLayout.findViewWithTag(id);
        }
        if (videoView == null) {
            videoView = new RtcVideoView(getContext(), elementId, type, roomId);
            videoView.setTag(elementId);
            rtcViewIds.add(elementId);
            roomElementLayout.addView(videoView);
        }
        // A property without a status is treated as a normal window.
        if (property.getStatus() == null) {
            property.setStatus("WINDOW");
        }
        videoView.setRoomElementStatus(property.getStatus());

        // The video encoding and the sub-window pull are requested on every call, also when an
        // existing window is reused.
        CommonRtcManager.getInstance().setVideoEncoding(elementId, 1);
        VideoMediator.startSubWindowPull(videoView, 2);
        // A non-empty room id means the window also hosts a whiteboard, loaded with the snapshot's
        // current provider type; roomSnapshot must be set for this.
        if (!TextUtils.isEmpty(roomId)) {
            loadWhiteBoard(roomSnapshot.getProvider().getWhiteBoardProvider(), videoView.getWhiteBoardView(), roomId,
                    roomToken);
        }
        // The window is placed absolutely through its size and margins inside roomElementLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) property.getWidth(), (int)
                property.getHeight());
        layoutParams.leftMargin = (int) property.getLeft();
        layoutParams.topMargin = (int) property.getTop();
        videoView.setLayoutParams(layoutParams);
        // Normal and last-status properties both start as this rectangle. setElementStatus
        // overwrites last-status on MAX or MIN, and WINDOW restores the normal one.
        videoView.setNormalProperty(property);
        videoView.setLastStatusProperty(property);

        // The percentage form of the rectangle is kept on the view for later commands; moveElement
        // updates left, top and zIndex in it.
        OperationCommandBean.CommandParamBean commandParamBean = new OperationCommandBean.CommandParamBean();
        commandParamBean.setLeft(property.getLeftPercent());
        commandParamBean.setTop(property.getTopPercent());
        commandParamBean.setWidth(property.getWidthPercent());
        commandParamBean.setHeight(property.getHeightPercent());
        commandParamBean.setStatus(property.getStatus());
        commandParamBean.setZIndex(property.getzIndex());
        videoView.commandParam = commandParamBean;
    }

    public void onCommandElement(OperationCommandBean element, String id, String token) {
        if (PatchProxy.proxy(new Object[]{element, id, token}, this, patchRedirect, false, 8244, new
                Class[]{OperationCommandBean.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Commands without a parameter block are ignored.
        if (element == null || element.getCommandParam() == null) {
            return;
        }
        RoomElementProperty property = null;
        String elementType = element.getCommandParam().getElementType();
        // SHARED_WINDOW always opens at the presenter's maximum size at the command's z-index and
        // minimises a visible test view. BROWSER and every other type use the command's own
        // rectangle.
        switch (elementType) {
            case "SHARED_WINDOW":
                property = presenter.buildMaxProperty(element.getCommandParam().getZIndex());
                if (testView != null && testView.isShown()) {
                    testView.hideTest();
                }
                break;
            case "BROWSER":
                property = presenter.buildElementProperty(elementType, element.getCommandParam());
                break;
            default:
                property = presenter.buildElementProperty(elementType, element.getCommandParam());
                break;
        }
        showRtcElement(element.getCommandParam().getElementId(), element.getCommandParam().getElementType(), id,
                token, property);
    }

    public void updateElementProperty(final OperationCommandBean.CommandParamBean commandParamBean) {
        if (PatchProxy.proxy(new Object[]{commandParamBean}, this, patchRedirect, false, 8245, new
                Class[]{OperationCommandBean.CommandParamBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (commandParamBean == null) {
            return;
        }
        // Element ids are view tags; an id with no matching view is ignored.
        View inner = roomElementLayout.findViewWithTag(commandParamBean.getElementId());
        if (inner != null) {
            String elementType = "";
            boolean isWindow = inner instanceof RtcVideoView;
            if (isWindow) {
                elementType = ((RtcVideoView) inner).getRoomElementType();
            }
            // The property is rebuilt from the command. An RtcVideoView also stores it as its
            // normal rectangle for WINDOW status, while a seat keeps only the command.
            RoomElementProperty property = presenter.buildElementProperty(elementType, commandParamBean);
            if (isWindow) {
                ((RtcVideoView) inner).setNormalProperty(property);
                ((RtcVideoView) inner).commandParam = commandParamBean;
            }
            if (inner instanceof SeatAreaView) {
                ((SeatAreaView) inner).commandParam = commandParamBean;
            }
            // The presenter applies the new rectangle to whichever view was found.
            presenter.applyElementProperty(inner, property);
        }
    }

    /**
     * 设置元素窗口状态
     */
    public void setElementStatus(int elementId, String status) {
        if (PatchProxy.proxy(new Object[]{new Integer(elementId), status}, this, patchRedirect, false, 8246, new
                Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        View inner = roomElementLayout.findViewWithTag(elementId);
        // Only RtcVideoView windows react; any other view with this tag is ignored.
        if (inner instanceof RtcVideoView) {
            ((RtcVideoView) inner).commandParam.setStatus(status);
            RoomElementProperty property = null;
            FrameLayout.LayoutParams parentParams = (FrameLayout.LayoutParams) inner.getLayoutParams();
            ((RtcVideoView) inner).setRoomElementStatus(status);
            switch (status) {
                // MAX saves the current rectangle as last-status and then fills the screen. With
                // rtc type 1 the stream params are set to (1, 1) first.
                case "ELEMENT_MAX":
                case "MAX":
                    if (CommonRtcManager.getInstance().getRtcType() == RtcProviderType.TENCENT) {
                        CommonRtcManager.getInstance().setStreamParams(elementId, 1, 1);
                    }
                    inner.setVisibility(VISIBLE);
                    property = new RoomElementProperty();
                    property.setWidth(parentParams.width);
                    property.setHeight(parentParams.height);
                    property.setLeft(parentParams.leftMargin);
                    property.setTop(parentParams.topMargin);
                    ((RtcVideoView) inner).setLastStatusProperty(property);
                    presenter.applyElementProperty(inner, presenter.buildFullScreenProperty());
                    break;
                case "WINDOW":
                    // With rtc type 1, a SHARED_WINDOW window gets stream value 2 and every other
                    // window gets 1.
                    if (CommonRtcManager.getInstance().getRtcType() == RtcProviderType.TENCENT) {
                        int stream = 1;
                        if ("SHARED_WINDOW".equals(((RtcVideoView) inner).getRoomElementType())) {
                            stream = 2;
                        }
                        CommonRtcManager.getInstance().setStreamParams(elementId, 1, stream);
                    }
                    // WINDOW restores the normal rectangle. If it matches the full-screen size in
                    // whole pixels, the view is labelled MAX instead; for example, a 1920x1080
                    // normal property against a 1920x1080 maximum reads as MAX.
                    property = ((RtcVideoView) inner).getNormalProperty();
                    inner.setVisibility(VISIBLE);
                    RoomElementProperty maxProperty = presenter.buildFullScreenProperty();
                    presenter.applyElementProperty(inner, property);
                    if ((int) property.getWidth() == (int) maxProperty.getWidth() && (int) property.getHeight() ==
                            (int) maxProperty.getHeight()) {
                        ((RtcVideoView) inner).setRoomElementStatus("MAX");
                    } else {
                        ((RtcVideoView) inner).setRoomElementStatus(status);
                    }
                    break;
                case "ELEMENT_MIN":
                case "MIN":
                    // MIN saves the current rectangle as last-status, then moves the view to a top
                    // equal to the screen height, below the visible area, and makes it invisible.
                    property = new RoomElementProperty();
                    property.setWidth(parentParams.width);
                    property.setHeight(parentParams.height);
                    property.setLeft(parentParams.leftMargin);
                    property.setTop(parentParams.topMargin);
                    ((RtcVideoView) inner).setLastStatusProperty(property);
                    RoomElementProperty minProperty = new RoomElementProperty();
                    minProperty.setTop(presenter.getScreenHeight());
                    presenter.applyElementProperty(inner, minProperty);
                    inner.setVisibility(INVISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 移动元素
     */
    public void moveElement(OperationCommandBean.CommandParamBean commandParamBean) {
        if (PatchProxy.proxy(new Object[]{commandParamBean}, this, patchRedirect, false, 8247, new
                Class[]{OperationCommandBean.CommandParamBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null command is ignored, and so is an id with no matching view.
        if (commandParamBean == null) {
            return;
        }
        View inner = roomElementLayout.findViewWithTag(commandParamBean.getElementId());
        if (inner != null) {
            String elementType = "";
            boolean isWindow = inner instanceof RtcVideoView;
            if (isWindow) {
                elementType = ((RtcVideoView) inner).getRoomElementType();
            }
            RoomElementProperty property = presenter.buildElementProperty(elementType, commandParamBean);
            if (isWindow) {
                RtcVideoView videoView = (RtcVideoView) inner;
                // Only left and top of the stored normal rectangle change, keeping its size, so a
                // later WINDOW status restores the moved position.
                RoomElementProperty track = videoView.getNormalProperty();
                if (track != null) {
                    track.setLeft(property.getLeft());
                    track.setTop(property.getTop());
                    videoView.setNormalProperty(track);
                }
                // The window is moved to the top of the child order and then placed at the new
                // rectangle.
                presenter.moveViewToTop((ViewGroup) roomElementLayout, inner);
                presenter.moveViewToFront(inner, property);
                RtcVideoView rtcVideoView = (RtcVideoView) inner;
                if (rtcVideoView.commandParam != null) {
                    rtcVideoView.commandParam.setLeft(commandParamBean.getLeft());
                    rtcVideoView.commandParam.setTop(commandParamBean.getTop());
                    rtcVideoView.commandParam.setZIndex(commandParamBean.getZIndex());
                }
            } else if (inner instanceof SeatAreaView) {
                // Seats are raised to the top of the child order only for rtc type 0; for other
                // types they are only repositioned.
                if (CommonRtcManager.getInstance().getRtcType() == RtcProviderType.AGORA) {
                    presenter.moveViewToTop((ViewGroup) roomElementLayout, inner);
                }
                presenter.moveSeatAreaToFront(inner, property);
                SeatAreaView seatAreaViews = (SeatAreaView) inner;
                if (seatAreaViews.commandParam != null) {
                    seatAreaViews.commandParam.setLeft(commandParamBean.getLeft());
                    seatAreaViews.commandParam.setTop(commandParamBean.getTop());
                }
            }
        }
    }

    /**
     * 移除元素
     */
    public void removeElement(int elementId) {
        if (PatchProxy.proxy(new Object[]{new Integer(elementId)}, this, patchRedirect, false, 8248, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View inner = roomElementLayout.findViewWithTag(elementId);
        if (inner != null) {
            // An enlarged seat goes back to the strip with the restore animation. Any other
            // element is unregistered from rtcViewIds and removed immediately.
            if (inner instanceof SeatAreaView) {
                restoreUserSeat(elementId);
            } else {
                // The position is looked up first and removed by index; calling remove with the
                // element id as an int would remove by position instead of by value.
                int index = rtcViewIds.indexOf(elementId);
                if (index != -1) {
                    rtcViewIds.remove(index);
                }
                presenter.removeViewByTag((ViewGroup) roomElementLayout, elementId);
            }
            // Whiteboard-backed elements report their whiteboard id to the listener, which must be
            // set.
            if (inner instanceof RoomElementView) {
                operationListener.onTopicChanged(((RoomElementView) inner).getWhiteboardId());
            }
        }
    }

    /**
     * 还原所有座位（上大台的）
     */
    public void restoreAllSeats() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8249, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Iterates over a clone, because each animated restore removes its entry from
        // seatAreaViews and would shift the indices of the live map.
        SparseArray<SeatAreaView> seatViews = seatAreaViews.clone();
        int size = seatViews.size();
        int uid = 0;
        for (int i = 0; i < size; i++) {
            uid = seatViews.keyAt(i);
            restoreUserSeat(uid);
        }
    }

    /**
     * 获取本地User
     */
    public User getLocalUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8250, new Class[]{}, User.class);
        if (result.isSupported) {
            return ((User) result.result);
        }
        // The local user is built by the presenter rather than read from the strip, so it exists
        // even when the local user is not seated.
        return presenter.buildSelfUser();
    }

    public void showAppliance(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, patchRedirect, false, 8252, new Class[]{String.class}, Void
                .TYPE).isSupported) {
            return;
        }
        // The tool name and icon colour change only while the appliance panel is closed, so an
        // open panel is not changed underneath the user.
        if (applianceView.getVisibility() != VISIBLE) {
            applianceView.setApplianceName(type);
            toolView.setCurrentTool(type, applianceView.getApplianceColor(type));
        }
    }

    public void hideAppliance() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8253, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        applianceView.notifyApplianceSelected();
    }

    public void onNetworkQuality(int level) {
        if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, patchRedirect, false, 8254, new Class[]{Integer
                .TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            settingView.setNetworkQuality(level);
            // Level 6 shows the blocking network-error overlay; any other level hides it.
            if (level == CommonNetworkQuality.QUALITY_DOWN) {
                showLoading(getResources().getString(R.string.network_error_tip));
            } else {
                hideLoading();
                // Levels 4 and 5 drive the stuck tip. Type 1 shows when this class plan is not in
                // the stored tip plan ids, stuckCount is at least 2 and five minutes have passed.
                // Otherwise type 0 shows on the first occurrence and then at most once per five
                // minutes. Example: bad at t0 gives type 0, count 1; at t0+5 min type 0 again,
                // count 2; at t0+6 min type 1.
                if (level == CommonNetworkQuality.QUALITY_BAD || level == CommonNetworkQuality.QUALITY_VBAD) {
                    if (!StorageService.getInstance().getUserPreferences().isShowed("stuck_tip_"
                            + roomSnapshot.getClazzInfo().getClazzPlanId()) && stuckCount >= 2
                            && System.currentTimeMillis() - lastStuckTime >= 300000) {
                        showStuckTip(1);
                    } else {
                        if (lastStuckTime == 0) {
                            lastStuckTime = System.currentTimeMillis();
                            stuckCount++;
                            showStuckTip(0);
                        } else {
                            if (System.currentTimeMillis() - lastStuckTime >= 300000) {
                                stuckCount++;
                                showStuckTip(0);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAudioVolume(int min, int volume) {
        if (PatchProxy.proxy(new Object[]{new Integer(min), new Integer(volume)}, this, patchRedirect, false, 8255,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both arguments go straight to settingView as network delay and loss.
        settingView.setNetworkDelayAndLoss(min, volume);
    }

    public void setWhiteBoardToolVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8256,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Showing the tools is allowed only for the netless provider; hiding always applies and
        // also closes an open appliance panel.
        if (visible) {
            if (roomSnapshot != null && roomSnapshot.getProvider() != null && "netlessWhiteBoard"
                    .equals(roomSnapshot.getProvider().getWhiteBoardProvider())) {
                toolView.setWhiteboardToolVisible(visible);
            }
        } else {
            toolView.setWhiteboardToolVisible(visible);
            // 离开白板工具时，应当切换工具栏
            if (applianceView.getVisibility() == VISIBLE) {
                applianceView.hide();
                toolView.restoreAllTools();
            }
        }
    }

    private void setInterceptVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8257, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The catcher is GONE rather than INVISIBLE when hidden, so it takes no touches at all.
        interceptClickView.setVisibility(visible ? VISIBLE : GONE);
    }

    public int getBottomMargin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8258, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result);
        }
        // Reads the presenter's vertical offset, which is 0 until layoutRoom has computed the
        // layout.
        return presenter.getVerticalOffset();
    }

    public boolean isLocalOnSeat() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8259, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result);
        }
        // True when the local user has a view in the seat strip.
        return seatAreaLayout.hasView(PersonManager.getInstance().getUserId());
    }

    public boolean isLocalOnVideoSeat() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8260, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result);
        }
        return seatAreaLayout.isAudioOn(PersonManager.getInstance().getUserId());
    }

    public boolean isSeatAreaFull() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8261, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result);
        }
        // Despite the name, returns whether the presenter finds a teacher among the seat users.
        return presenter.containsTeacher(seatAreaLayout.getData());
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8262, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Inflates into this FrameLayout; every findViewById call below depends on that layout's
        // ids.
        LayoutInflater.from(getContext()).inflate(R.layout.screen_small_class_live_room, this);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        videosLayout = findViewById(R.id.fl_videos);
        seatAreaLayout = findViewById(R.id.ll_seat_area);
        mainContentLayout = findViewById(R.id.fl_main_content);
        toolView = findViewById(R.id.sc_tool_view);
        settingView = findViewById(R.id.sc_setting_view);
        chatView = findViewById(R.id.sc_chat_view);
        applianceView = findViewById(R.id.white_board_tool);
        waitingView = findViewById(R.id.small_class_loading_view);
        roomElementLayout = findViewById(R.id.fl_room_element);
        disconnectLoadingView = findViewById(R.id.network_disconnect_loading);
        rtcLoadingView = findViewById(R.id.change_rtc_loading);
        scaleTipLayout = findViewById(R.id.fl_scale_tip);
        scaleTipView = findViewById(R.id.tv_scale_tip);
        toolPanel = findViewById(R.id.rl_tool_panel);
        liveStuckTipView = findViewById(R.id.live_stuck_tip_view);
        danmakuView = findViewById(R.id.sc_dmk);
        danmakuView.setMarginTop(10);
        zoomLayout = findViewById(R.id.rl_sc_content);
        // These three layers are registered with zoomLayout so that pinch zoom scales them
        // together.
        zoomLayout.addZoomView(videosLayout);
        zoomLayout.addZoomView(mainContentLayout);
        zoomLayout.addZoomView(roomElementLayout);
        eyeProtectionView = findViewById(R.id.v_eye_protection_view);
        interceptClickView = findViewById(R.id.v_intercept_click);
        dialogContainer = findViewById(R.id.fl_dialog_container);
        logoView = findViewById(R.id.iv_liveroom_logo);
        // The eye-protection overlay starts in the state stored in user preferences.
        boolean isEyeProtected = StorageService.getInstance().getUserPreferences().isEyeProtectionMode();
        eyeProtectionView.setVisibility(isEyeProtected ? VISIBLE : GONE);

        scaleTipLayout.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 8342, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A click resets the zoom; the tip is clickable only after onScaleReset has
                // switched it to its reset form.
                zoomLayout.resetZoom();
                scaleTipLayout.setVisibility(GONE);
            }
        });
        zoomLayout.setOnScaleListener(new ZoomFrameLayout.OnScaleListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onScaleChanged(float scale) {
                if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, patchRedirect, false, 8343, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The scale is formatted to two decimals, multiplied by 100 and truncated to an
                // int for display; for example 1.5 shows 150%, and exactly 100 hides the tip.
                int formatScaleValue = (int) (NumberUtils.formatDecimal(scale, 2) * 100);
                scaleTipView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                // While scaling, the tip is plain text and cannot be clicked. onScaleReset turns
                // it into a clickable back-to-normal button with an icon and smaller text.
                scaleTipLayout.setClickable(false);
                if (formatScaleValue == 100) {
                    scaleTipLayout.setVisibility(GONE);
                } else {
                    scaleTipLayout.setVisibility(VISIBLE);
                }
                scaleTipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                scaleTipView.setText(String.valueOf(formatScaleValue).concat("%"));
            }

            @Override
            public void onScaleReset() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8344, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                scaleTipLayout.setClickable(true);
                scaleTipView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_scale_to_normal, 0, 0, 0);
                scaleTipView.setCompoundDrawablePadding(ScreenUtil.dp2px(getContext(), 4));
                scaleTipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
        });
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8345, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener removes itself first, so this setup runs once, on the first layout
                // pass that reaches it.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (presenter == null) {
                    return;
                }
                // Only when the presenter has no screen size yet are width and height stored and
                // layoutRoom posted, so layout runs on a later loop turn after the current pass.
                if (presenter.getScreenWidth() == 0 || presenter.getScreenHeight() == 0) {
                    presenter.setScreenWidth(getWidth());
                    presenter.setScreenHeight(getHeight());
                    post(new Runnable() {
                        public static ChangeQuickRedirect patchRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8346, new Class[]{}, Void.TYPE).isSupported) {
                                return;
                            }
                            layoutRoom();
                            // The danmaku layer starts hidden; showDanmu makes it visible.
                            danmakuView.setVisibility(GONE);
                        }
                    });
                }
            }
        });
        interceptClickView.setOnClickListener(view -> onInterceptClick(view));
        danmakuView.setOnDanMuKuListener(new BaseDanmakuView.OnDanMuKuListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onDrawingFinished() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8347, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // The danmaku layer hides itself whenever drawing finishes.
                danmakuView.setVisibility(GONE);
            }

            @Override
            public void onDanmakuShown() {

            }
        });
        // Two separate toast instances keep the hand-raise toast independent of the general one.
        toastView = new ScCommonToast(getContext());
        raiseHandToast = new ScCommonToast(getContext());

        // The loading indicator stays up until renderSnapshot hides it.
        waitingView.show();
    }

    private void onInterceptClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 8336, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Closes only the first open panel that is not animating, in the order setting, chat,
        // appliance; the toolbar is reset in every case.
        if (settingView.getVisibility() == VISIBLE && !settingView.isAnimating) {
            settingView.hide();
        } else if (chatView.getVisibility() == VISIBLE && !chatView.isAnimating) {
            chatView.hide();
        } else if (applianceView.getVisibility() == VISIBLE && !applianceView.isAnimating) {
            applianceView.hide();
        }
        toolView.restoreAllTools();
    }

    private void initListeners() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8263, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Registers connection callbacks that ignore both events.
        NATSManager.getInstance().setListener(new NATSManager.Listener() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected() {

            }
        });
        toolView.setOnToolClickListener(new ScToolView.onToolClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            /**
             * 设置按钮点击事件
             *
             * @param rankCardVisible 是否显示课堂榜单卡片
             */
            @Override
            public void onSettingClick(boolean rankCardVisible) {
                if (PatchProxy.proxy(new Object[]{new Byte(rankCardVisible ? (byte) 1 : (byte) 0)}, this,
                        patchRedirect, false, 8348, new Class[]{Boolean.TYPE}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // Taps during the panel's animation are ignored. Otherwise the setting panel
                // toggles, opening on the gold-rank card when requested, and the click catcher
                // appears with it.
                if (settingView.isAnimating) {
                    return;
                }
                if (settingView.getVisibility() == VISIBLE) {
                    settingView.hide();
                    toolView.restoreAllTools();
                } else {
                    settingView.bringToFront();
                    if (rankCardVisible) {
                        settingView.showGoldRank();
                    } else {
                        settingView.show();
                    }
                    setInterceptVisible(true);
                    toolView.showSettingState();
                }
            }

            @Override
            public void onChatroomClick() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8349, new Class[]{}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // Same toggle rule for the chat panel; opening it also refreshes the unread count
                // and clears the toolbar's new-message dot.
                if (chatView.isAnimating) {
                    return;
                }
                if (chatView.getVisibility() == VISIBLE) {
                    chatView.hide();
                    toolView.restoreAllTools();
                } else {
                    chatView.bringToFront();
                    setInterceptVisible(true);
                    chatView.getLeftPanel().selectTab(chatView.getLeftPanel().getUnRead());
                    chatView.show();
                    toolView.showChatroomState();
                    toolView.setNewMessageVisible(false);
                }
            }

            @Override
            public void onHandsUpTip(int number, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(number), message}, this, patchRedirect, false, 8350,
                        new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Skips when the toast or its view is missing or the toast is already on screen.
                if (raiseHandToast == null || raiseHandToast.getView() == null || raiseHandToast.getView().isShown()) {
                    return;
                }
                // The x offset from the end edge is the horizontal offset plus the tool view's
                // width plus 8 dp; for example 100 + 60 + 24 px gives 184. The y offset is the
                // raise-hand button's offset minus 14 dp.
                int xOffset = presenter.getHorizontalOffset() + toolView.getWidth() + ScreenUtil
                        .dp2px(getContext(), 8);
                raiseHandToast.withGravity(Gravity.TOP | Gravity.END, xOffset, toolView
                        .getRaiseHandLayoutOffsetY() - ScreenUtil
                        .dp2px(getContext(), 14));
                raiseHandToast.withText(message).withIcon(number);
                raiseHandToast.showMessage(message);
            }

            @Override
            public void onRaiseHandCancel() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8351, new Class[]{}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // Zooming is turned off on cancel and turned back on when hand-raising stops.
                zoomLayout.setZoomable(false);
            }

            @Override
            public void onRaiseHandStart() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8352, new Class[]{}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                if (operationListener != null) {
                    operationListener.onRefresh();
                }
            }

            @Override
            public void onRaiseHandStop() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8353, new Class[]{}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                if (operationListener != null) {
                    operationListener.onDismiss();
                }
                zoomLayout.setZoomable(true);
            }

            @Override
            public void onWhiteboardToolClick() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8354, new Class[]{}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // Same animation guard and toggle as the other panels, for the appliance panel.
                if (applianceView.isAnimating) {
                    return;
                }
                if (applianceView.getVisibility() == VISIBLE) {
                    applianceView.hide();
                    toolView.restoreAllTools();
                } else {
                    setInterceptVisible(true);
                    applianceView.show();
                    toolView.showWhiteboardState();
                }
            }

            @Override
            public void onScreenshotClick() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8355, new Class[]{}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                if (operationListener != null) {
                    operationListener.onRetry();
                }
            }
        });

        settingView.setOnNoteOperateListener(new SmallClassSettingView.OnNoteOperateListener() {
            public static ChangeQuickRedirect patchRedirect;

            /**
             * 课堂设置数据点击事项
             */
            @Override
            public void onNoteTapped(ScNoteBean note, int index) {
                if (PatchProxy.proxy(new Object[]{note, new Integer(index)}, this, patchRedirect, false, 8356,
                        new Class[]{ScNoteBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping a note asks for delete confirmation first; long press and deletion are
                // forwarded to the listener directly.
                showNoteDelete(note, index);
            }

            @Override
            public void onNoteLongPressed(ScNoteBean note, int index) {
                if (PatchProxy.proxy(new Object[]{note, new Integer(index)}, this, patchRedirect, false, 8357,
                        new Class[]{ScNoteBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (operationListener != null) {
                    operationListener.onNoteChanged(note, index);
                }
            }

            @Override
            public void onNoteDeleted(ScNoteBean note) {
                if (PatchProxy.proxy(new Object[]{note}, this, patchRedirect, false, 8358, new Class[]{ScNoteBean
                        .class}, Void.TYPE).isSupported) {
                    return;
                }
                if (operationListener != null) {
                    operationListener.onNoteSelected(note);
                }
            }
        });
        settingView.setOnSwitchListener(new SmallClassSettingView.OnSwitchListener() {
            public static ChangeQuickRedirect patchRedirect;

            /**
             * 课堂设置点击事件
             */
            @Override
            public void setCameraEnabled(boolean checked) {

                if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                        false, 8359, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onMicChanged(checked);
            }

            /**
             * 切换相机
             */
            @Override
            public void onSwitchCamera() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8360, new Class[]{}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // Camera switching is forwarded only while the local user is seated.
                if (operationListener != null && seatAreaLayout.hasView(PersonManager.getInstance()
                        .getUserId())) {
                    operationListener.onDestroy();
                }
            }

            /**
             * 设置麦克风
             */
            @Override
            public void setMicEnabled(boolean checked) {
                if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                        false, 8361, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onCameraChanged(checked);
            }

            /**
             * 设置扬声器
             */
            @Override
            public void setSpeakerEnabled(boolean checked) {
                if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                        false, 8362, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (operationListener != null) {
                    operationListener.onCameraToggled(checked);
                }
            }

            /**
             * 离开教室
             */
            @Override
            public void onLeaveClassroom() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8363, new Class[]{}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                if (operationListener != null) {
                    operationListener.onClose();
                }
            }

            /**
             * 刷新按钮
             */
            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8364, new Class[]{}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                if (operationListener != null) {
                    operationListener.onPause();
                }
            }

            /**
             * 护眼模式
             */
            @Override
            public void setEyeProtectionEnabled(boolean checked) {
                if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                        false, 8365, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (operationListener != null) {
                    // The overlay toggles only when a listener is attached.
                    eyeProtectionView.setVisibility(checked ? VISIBLE : GONE);
                }
            }
        });
        chatView.setOnChatClickListener(new SmallClassChatView.OnChatClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            /**
             * 聊天内容点击
             */
            @Override
            public void onInputClick() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8366, new Class[]{}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // Opens the chat input screen in mode 0; asking a question below uses mode 1.
                ScChatInputActivity.launch(getContext(), 0);
            }

            /**
             * 图片点击
             */
            @Override
            public void onPhotoClick() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8367, new Class[]{}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                showOperaPopup();
            }

            /**
             * 聊天信息点击事件
             */
            @Override
            public void onMessageClick(TIMMessage timMessage) {
                if (PatchProxy.proxy(new Object[]{timMessage}, this, patchRedirect, false, 8368, new
                        Class[]{TIMMessage.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (operationListener != null) {
                    operationListener.onMessageReceived(timMessage);
                }
            }

            /**
             * 图片点击事件
             */
            @Override
            public void onImageClick(String url) {
                if (PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 8369, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (operationListener != null) {
                    operationListener.onTitleChanged(url);
                }
            }

            /**
             * 提问
             */
            @Override
            public void onAskQuestionClick() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8370, new Class[]{}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                if (operationListener != null) {
                    long lastAskTime = StorageService.getInstance().getUserPreferences().getAskQuestion();
                    // Questions are limited to one per 10 s using the stored last-ask time.
                    // Math.abs also blocks when the stored time lies less than 10 s in the future.
                    if (Math.abs(System.currentTimeMillis() - lastAskTime) < 10 * 1000) {
                        operationListener.onNameChanged(getResources().getString(R.string.ask_question_too_much));
                        return;
                    }
                    ScChatInputActivity.launch(getContext(), 1);
                }
            }

            /**
             * 提问问题的选项点击事件
             */
            @Override
            public void onQuestionSelect(AskQuestionBean questionBean) {
                if (PatchProxy.proxy(new Object[]{questionBean}, this, patchRedirect, false, 8371, new
                        Class[]{AskQuestionBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (operationListener != null) {
                    operationListener.onQuestionAsked(questionBean);
                }
            }

            /**
             * 重新连接面板
             */
            @Override
            public void onReconnectClick() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8372, new Class[]{}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                if (operationListener != null) {
                    operationListener.onStop();
                }
            }
        });
        // The lambdas forward to private methods so each callback passes through its own
        // PatchProxy guard.
        applianceView.setApplianceSelectedListener((name, color, points) -> onApplianceSelected(name, color,
                points));
        applianceView.setOnHideListener(() -> onApplianceHide());
        settingView.setOnHideListener(() -> onSettingHide());
        chatView.setOnHideListener(() -> onChatHide());
    }

    private void onApplianceSelected(String name, double color, int[] points) {
        if (PatchProxy.proxy(new Object[]{name, new Double(color), points}, this, patchRedirect, false, 8335, new
                Class[]{String.class, Double.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (operationListener != null) {
            operationListener.onPointsDrawn(name, color, points);
        }
    }

    private void onApplianceHide() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8334, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // After hiding, the toolbar is reset and showAppliance re-applies the selected tool's name
        // and colour if the panel is no longer visible; the click catcher is then removed.
        toolView.restoreAllTools();
        showAppliance(applianceView.getApplianceName());
        setInterceptVisible(false);
    }

    private void onSettingHide() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8333, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setInterceptVisible(false);

    }

    private void onChatHide() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8332, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setInterceptVisible(false);

    }

    /**
     * 渲染快照
     */
    private void renderSnapshot() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8264, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Room elements are cleared before the null check, so a null snapshot leaves an empty
        // room.
        clearSeatAreas();
        if (roomSnapshot == null) {
            return;
        }
        try {
            // Users come from the snapshot through the presenter and replace the strip's data.
            setUsers(presenter.convertRoomUsers(roomSnapshot.getRoomUsers(), true));
            // For an initial snapshot the listener is told on a later loop turn, with channel id,
            // rtc token and whether the local user is seated; the presenter check stops this after
            // release.
            if (roomSnapshot.isInit) {
                post(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8373, new Class[]{}, Void
                                .TYPE).isSupported) {
                            return;
                        }
                        if (presenter == null) {
                            return;
                        }
                        //向外部发射消息：教室初始化
                        operationListener.onElementToggled(roomSnapshot.getChannelId(), roomSnapshot.getRtcToken(),
                                seatAreaLayout.hasView(PersonManager.getInstance().getUserId()));
                    }
                });
            }
            // Config, class plan id, name, times and chat class info are applied in order. An
            // exception in any of them, for example a missing ClazzInfo, shows a load-failed toast
            // and is reported.
            presenter.applyRoomConfig(roomSnapshot);
            settingView.setClazzPlanId(roomSnapshot.getClazzInfo().getClazzPlanId());
            settingView.setClazzName(roomSnapshot.getClazzInfo().getClazzPlanName());
            settingView.setClassTimes(roomSnapshot.getClazzInfo().getStartTime(), roomSnapshot.getClazzInfo()
                    .getStopTime());
            chatView.setClassInfo(roomSnapshot.getClazzInfo());
            showSettingFirstTab();
        } catch (Exception e) {
            MainToastFactory.getInstance().getToast().text(getResources().getString(R.string
                    .classroom_load_failed)).show();
            ExceptionUtil.report(new CommonException("教室初始化失败", e.getMessage()));
            e.printStackTrace();
        }
        // The waiting view hides whether rendering succeeded or failed.
        waitingView.hide();
    }

    public void setUsers(final List<User> users) {
        if (PatchProxy.proxy(new Object[]{users}, this, patchRedirect, false, 8265, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        seatAreaLayout.setData(users);
    }

    public void clearSeatAreas() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8266, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // presenter must be non-null. It removes the element views, and the two index collections
        // are emptied to match.
        presenter.removeRoomElementViews(roomElementLayout);
        rtcViewIds.clear();
        seatAreaViews.clear();
    }

    private void layoutRoom() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8267, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (presenter == null) {
            return;
        }
        // The presenter computes the content rectangle from the stored screen size, and the values
        // are also published through LiveRoomSizeHelper.
        presenter.computeLayoutSize();
        int contentWidth = presenter.getContentWidth();
        int contentHeight = presenter.getContentHeight();
        int horizontalOffset = presenter.getHorizontalOffset();
        int verticalOffset = presenter.getVerticalOffset();
        LiveRoomSizeHelper.setRoomSize(contentWidth, contentHeight, horizontalOffset, verticalOffset, presenter
                .getTopOffset());
        // zoomLayout is placed at the offsets and sized to the content rectangle, so every zoomed
        // layer shares that origin.
        FrameLayout.LayoutParams zoomParams = (FrameLayout.LayoutParams) zoomLayout.getLayoutParams();
        zoomParams.leftMargin = horizontalOffset;
        zoomParams.topMargin = verticalOffset;
        zoomParams.width = contentWidth;
        zoomParams.height = contentHeight;
        zoomLayout.setLayoutParams(zoomParams);

        // The seat strip takes 18% of the content height, and its side images are 3.2 and 3.0
        // times that height wide; for example 1000 px gives a 180 px strip with 576 px and 540 px
        // images.
        int seatAreaHeight = (int) (contentHeight * 0.18d);
        seatAreaLayout.setSize(contentWidth, seatAreaHeight);
        RelativeLayout.LayoutParams seatAreaParams = new RelativeLayout.LayoutParams(contentWidth, seatAreaHeight);
        videosLayout.setLayoutParams(seatAreaParams);
        findViewById(R.id.rl_seat_area).setLayoutParams(new FrameLayout.LayoutParams(contentWidth,
                seatAreaHeight));
        ImageView seatAreaLeft = findViewById(R.id.iv_seat_area_left);
        ImageView seatAreaRight = findViewById(R.id.iv_seat_area_right);
        seatAreaLeft.setLayoutParams(new RelativeLayout.LayoutParams((int) (seatAreaHeight * 3.2),
                seatAreaHeight));
        RelativeLayout.LayoutParams seatRightParams = new RelativeLayout.LayoutParams((int) (seatAreaHeight *
                3.0), seatAreaHeight);
        seatRightParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        seatAreaRight.setLayoutParams(seatRightParams);
        // The appliance panel's bottom margin is the whiteboard tool button's y offset, aligning
        // the two.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) applianceView.getLayoutParams();
        lp.bottomMargin = toolView.getWhiteboardToolOffsetY();
        applianceView.setLayoutParams(lp);
        // A vote panel made before the room turned moves to the new vertical offset, where
        // initVotingView places it.
        if (votingView != null) {
            RelativeLayout.LayoutParams voteParams = (RelativeLayout.LayoutParams) votingView.getLayoutParams();
            voteParams.bottomMargin = verticalOffset;
            votingView.setLayoutParams(voteParams);
        }

        // layoutReady is set before rendering, so later setSnapShot calls render immediately.
        layoutReady = true;
        renderSnapshot();
        layoutChat(contentWidth);

        // Microphone and camera are requested together when either is missing. Results return
        // through the annotated methods below, matched by REQUEST_ACCESS_AUDIO.
        if (!PermissionUtil.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO) || !PermissionUtil
                .hasPermission(getContext(), Manifest.permission.CAMERA)) {
            requestPermissions(REQUEST_ACCESS_AUDIO, new String[]{Manifest.permission.RECORD_AUDIO, Manifest
                    .permission.CAMERA});
        }
    }

    private void layoutChat(int contentWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(contentWidth)}, this, patchRedirect, false, 8268, new
                Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) chatView.getLayoutParams();
        // Chat and setting panels share one width: 48.7% of the content width plus 100 dp; for
        // example a 2000 px content width gives 974 px plus 100 dp.
        int chatWidth = (int) (contentWidth * 0.487d);
        lp.width = chatWidth + DisplayUtil.dpToPx(getContext(), 100);
        chatView.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) settingView.getLayoutParams();
        lp2.width = chatWidth + DisplayUtil.dpToPx(getContext(), 100);
        settingView.setLayoutParams(lp2);
    }

    private void onMicChanged(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8269, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (operationListener != null) {
            operationListener.onMicStateChanged(enabled);
        }
    }

    private void onCameraChanged(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8270, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (operationListener != null) {
            operationListener.onSoundToggled(enabled);
        }
    }

    @PermissionDenied(requestCode = REQUEST_ACCESS_AUDIO)
    public void audioPermissionDenied(int requestCode, List<String> grantedList) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), grantedList}, this, patchRedirect, false, 8271, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // On denial both change callbacks receive true, then the permission dialog is shown for
        // the returned list.
        onMicChanged(true);
        onCameraChanged(true);
        SPDialogHelper.getInstance().showUserDeniedDialog(requestCode, grantedList.toArray(new String[0]));
    }

    @PermissionGranted(requestCode = REQUEST_ACCESS_AUDIO)
    public void audioPermissionGranted(int requestCode, List<String> grantedList) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), grantedList}, this, patchRedirect, false, 8272, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both flags are set together, matching the single combined request.
        presenter.micAllowed = true;
        presenter.videoAllowed = true;
        boolean micOpened = StorageService.getInstance().getUserPreferences().isCameraEnabled();
        if (operationListener != null) {
            User user = getLocalUser();
            user.disableVideo(!micOpened);
            operationListener.onUserSelected(user);
        }
        // For a seated local user, the change callbacks get the inverted stored switch values, but
        // only when at least one stored switch is on.
        if (seatAreaLayout.hasView(PersonManager.getInstance().getUserId())) {
            boolean cameraOpened = StorageService.getInstance().getUserPreferences().isMicEnabled();
            if (micOpened || cameraOpened) {
                onMicChanged(!micOpened);
                onCameraChanged(!cameraOpened);
            }
        }
    }

    private void requestPermissions(final int requestCode, @NonNull String... permissions) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions}, this, patchRedirect, false, 8273, new Class[]{Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // setCallback(this) lets the permission library call the annotated granted and denied methods.
        // The rationale callback is routed to handlePermissionResult.
        SPermission.getHandler(requestCode)
                .setPermissions(permissions)
                .setCallback(this)
                .setRationaleListener((resultCode, request, grantedPermissions) -> handlePermissionResult(requestCode,
                        permissions,
                        resultCode,
                        request,
                        grantedPermissions))
                .execute();
    }

    private void handlePermissionResult(int requestCode, @NonNull String[] permissions, int resultCode, Request
            request, String[] grantedPermissions) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, new Integer(resultCode), request,
                grantedPermissions}, this, patchRedirect, false, 8331, new Class[]{Integer.TYPE, String[].class, Integer
                .TYPE, Request.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Handled the same way as a denial: both callbacks receive true and the dialog is shown
        // for the full requested list.
        onMicChanged(true);
        onCameraChanged(true);
        SPDialogHelper.getInstance().showUserDeniedDialog(requestCode, permissions);
    }

    public void showDanmu(ScDanmuBean danmuBean) {
        if (PatchProxy.proxy(new Object[]{danmuBean}, this, patchRedirect, false, 8274, new Class[]{ScDanmuBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Made visible and raised before the item is added; onDrawingFinished hides it again.
        danmakuView.setVisibility(VISIBLE);
        danmakuView.bringToFront();
        danmakuView.addDanmu(danmuBean);
    }

    public void showTestView(boolean isNotResult, String test_id) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNotResult ? (byte) 1 : (byte) 0), test_id}, this, patchRedirect, false, 8275, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any shown vote result is cleared before the test opens.
        if (votingResultView != null) {
            votingResultView.reset();
        }

        // The switch button is created once, anchored bottom-right in zoomLayout and hidden. If it
        // was detached, as the test view's onClose does without clearing the field, it is added
        // back.
        if (testSwitchView == null) {
            testSwitchView = new SmallTestClassSwitchView(getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            testSwitchView.setLayoutParams(lp);
            testSwitchView.setVisibility(GONE);
            zoomLayout.addView(testSwitchView);
            testSwitchView.setListener(() -> {
                hideSwitchView();
            });
        } else if (testSwitchView.getParent() == null) {
            testSwitchView.setVisibility(GONE);
            zoomLayout.addView(testSwitchView);
        }

        // The test view and its hide listener are set up once. On hide, a parked pendingTestId is
        // opened as a result and then cleared.
        if (testView == null) {
            initTestView();
            testView.setOnHideListener(new ScToolView.OnChildViewHideListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onHide() {
                    if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8375, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (!TextUtils.isEmpty(pendingTestId)) {
                        showTestView(true, pendingTestId);
                        pendingTestId = "";
                    }
                }
            });
        }
        // false loads the test itself; true loads its result.
        if (!isNotResult) {
            testView.loadTest(test_id);
        } else {
            testView.loadTestResult(test_id);
        }
        testView.show();
    }

    private void hideSwitchView() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8330, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // testView must exist here; the switch button hides once the test view is shown again.
        testView.show();
        testSwitchView.setVisibility(GONE);
    }

    public void removeTestViews() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8276, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Both views are removed from zoomLayout and their fields cleared, so the next test builds
        // new ones.
        if (testView != null) {
            zoomLayout.removeView(testView);
            testView = null;
        }

        if (testSwitchView != null) {
            testSwitchView.setVisibility(GONE);
            zoomLayout.removeView(testSwitchView);
            testSwitchView = null;
        }
    }


    private void initVotingView() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8277, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The panel is bottom-aligned above the vertical offset, 64.5 dp from the left and up to
        // the tool view; the presenter must exist.
        int leftMargin = ScreenUtil.dp2px(getContext(), 64.5f);
        int rightMargin = ScreenUtil.dp2px(getContext(), 7.5f);
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        layoutParams.bottomMargin = presenter.getVerticalOffset();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.sc_tool_view);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.fl_videos);
        votingView = (ScLiveRoomVotingView) LayoutInflater.from(getContext()).inflate(R.layout
                .sc_live_room_new_voting_view, null);
        votingView.setLayoutParams(layoutParams);
        votingView.setAnimationCallBack(new ScLiveRoomVotingView.AnimationCallBack() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onShowStart(Animation animation) {

            }

            @Override
            public void onHideStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 8376, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the vote panel starts hiding, the collapsed keep-voting button animates in.
                keepVotingView.showWithAnimation();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        toolPanel.addView(votingView);
    }

    private void initKeepVotingView() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8278, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtil.dp2px(getContext(), 10);
        params.bottomMargin = ScreenUtil.dp2px(getContext(), 30);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        keepVotingView = (ScLiveRoomShowKeepVotingView) LayoutInflater.from(getContext()).inflate(R.layout
                .sc_live_room_show_keep_voting_view, null);
        // votingView must already exist, which showVote ensures by creating it first.
        if (votingView.getVisibility() == VISIBLE) {
            keepVotingView.setVisibility(GONE);
        }
        keepVotingView.setAnimationCallBack(new ScLiveRoomVotingView.AnimationCallBack() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onShowStart(Animation animation) {

            }

            @Override
            public void onHideStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 8377, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The reverse link: when the collapsed button starts hiding, the vote panel shows
                // again.
                votingView.show();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        keepVotingView.setLayoutParams(params);
        toolPanel.addView(keepVotingView);
    }

    private void initTestView() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8279, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        testView = new SmallClassTestView(getContext());
        // The test view fills zoomLayout with gravity bottom.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        testView.setLayoutParams(params);
        zoomLayout.addView(testView);
        testView.setListener(new SmallClassTestView.SmallClassStemListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onOpenCamera() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8378, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if (operationListener != null) {
                    // A camera request also opens the photo-source popup.
                    operationListener.onResume();
                    showOperaPopup();
                }
            }

            @Override
            public void onVoteResult(ResponseBody<ScVoteResult> responseBody) {
                if (PatchProxy.proxy(new Object[]{responseBody}, this, patchRedirect, false, 8381, new Class[]{ResponseBody.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (responseBody != null) {
                    // A successful response reaches the listener with the ANSWER action type;
                    // otherwise the server message is shown as a toast. A null response is
                    // ignored.
                    if (responseBody.isOk()) {
                        if (operationListener != null) {
                            operationListener.onVoteResult(ConstDef.ActionType.ANSWER.getType(), responseBody.data);
                        }
                    } else {
                        MainToastFactory.getInstance().getToast().text(responseBody.getMsg()).show();
                    }
                }
            }

            @Override
            public void onHide() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8382, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // When the test hides, the switch button reappears only if it is still attached.
                if (testSwitchView != null && testSwitchView.getParent() != null) {
                    testSwitchView.show();
                }
            }

            @Override
            public void onClose() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8383, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // Closing detaches the switch button but keeps the field; showTestView adds it
                // back later.
                if (testSwitchView != null) {
                    testSwitchView.setVisibility(GONE);
                    zoomLayout.removeView(testSwitchView);
                }
            }
        });
    }

    private void initVotingResultView() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8280, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The result view fills toolPanel inside 34 dp side margins and 12 dp top and bottom
        // margins.
        layoutParams.leftMargin = ScreenUtil.dp2px(getContext(), 34);
        layoutParams.topMargin = ScreenUtil.dp2px(getContext(), 12);
        layoutParams.rightMargin = ScreenUtil.dp2px(getContext(), 34);
        layoutParams.bottomMargin = ScreenUtil.dp2px(getContext(), 12);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        votingResultView = (ScLiveRoomVotingResultView) LayoutInflater.from(getContext()).inflate(R.layout
                .layout_sc_vote_result, null);
        votingResultView.setLayoutParams(layoutParams);
        votingResultView.setMultiTestListener(new ScLiveRoomVotingResultView.OnMultiTestAnswerClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnswerClick(int pos, String questionId) {

                if (PatchProxy.proxy(new Object[]{new Integer(pos), questionId}, this, patchRedirect, false, 8384, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping an answer in a multi-question result opens the test view at that
                // question, creating it first if needed.
                if (testView == null) {
                    initTestView();
                }
                testView.loadTestWithKey(questionId, pos);
                testView.setVisibility(VISIBLE);
                testView.bringToFront();
            }
        });
        toolPanel.addView(votingResultView);
    }


    public void setChatQuestions(List<AskQuestionBean> messages) {
        if (PatchProxy.proxy(new Object[]{messages}, this, patchRedirect, false, 8281, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        chatView.setQuestions(messages);
    }

    public void addQuestion(AskQuestionBean questionBean) {
        if (PatchProxy.proxy(new Object[]{questionBean}, this, patchRedirect, false, 8282, new Class[]{AskQuestionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // setSelf runs before the null check below, so questionBean must be non-null here. It
        // compares the operator id with the local user id string.
        questionBean.setSelf(PersonManager.getInstance().getUserIdString().equals(questionBean.getOperatorId()));
        if (questionBean != null && !questionBean.isSelf()) {
            if (chatView.getVisibility() != VISIBLE) {
                toolView.setNewMessageVisible(true);
            }
            // When the left panel's checked position is 0, the second red dot is shown.
            if (chatView.getLeftPanel().getCheckedPosition() == 0) {
                chatView.getLeftPanel().setSecondRedDotVisibility(true);
            }
        }
        chatView.addQuestion(questionBean);
    }

    public synchronized void updateQuestionStatus(AskQuestionBean questionBean) {
        if (PatchProxy.proxy(new Object[]{questionBean}, this, patchRedirect, false, 8283, new Class[]{AskQuestionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // open replaces any explain view with a new one at the question's position. move
        // repositions the existing view, or creates one when none exists.
        switch (questionBean.getStatus()) {
            case "open":
                removeExplainQuestion();
                showExplainQuestion(questionBean, questionBean.getPosition());
                break;
            case "finished":
                // 结束时先从列表移除问题，再关闭讲解
                chatView.removeQuestion(questionBean);
            case "close":
                removeExplainQuestion();
                break;
            case "move":
                OperationCommandBean.CommandParamBean commandParam = questionBean.getPosition();
                if (explainQuestionView != null) {
                    explainQuestionView.bringToFront();
                    explainQuestionView.applyLayoutCommand(commandParam);
                } else {
                    showExplainQuestion(questionBean, commandParam);
                }
                break;
            default:
                break;
        }
    }

    public void removeExplainQuestion() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8284, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Removing the view and clearing the field together lets showExplainQuestion create a
        // fresh view each time.
        if (explainQuestionView != null) {
            roomElementLayout.removeView(explainQuestionView);
            explainQuestionView = null;
        }
    }

    private void showExplainQuestion(AskQuestionBean questionBean, OperationCommandBean.CommandParamBean
            commandParam) {
        if (PatchProxy.proxy(new Object[]{questionBean, commandParam}, this, patchRedirect, false, 8285, new Class[]{AskQuestionBean.class, OperationCommandBean.CommandParamBean.class}, Void.TYPE).isSupported) {
            return;
        }
        explainQuestionView = new ExplainQuestionView(getContext());
        explainQuestionView.setCloseListener(() -> {
            onExplainClosed();
        });
        explainQuestionView.setPresenter(presenter);
        roomElementLayout.addView(explainQuestionView);
        explainQuestionView.bringToFront();
        // A new view uses the unclamped layout, while later moves go through applyLayoutCommand.
        explainQuestionView.applyLayoutUnclamped(commandParam);
        explainQuestionView.setData(questionBean);
    }

    private void onExplainClosed() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8329, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        removeExplainQuestion();
    }

    public void addChatItem(Object item) {
        if (PatchProxy.proxy(new Object[]{item}, this, patchRedirect, false, 8286, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        chatView.setQuestionList(item);
    }

    public void showQuestion(AskQuestionBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 8287, new Class[]{AskQuestionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        chatView.removeQuestion(bean);
    }

    public void setTranslateAble(boolean translateAble) {
        if (PatchProxy.proxy(new Object[]{new Byte(translateAble ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8288, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        zoomLayout.setTranslateAble(translateAble);
    }

    private void setupWhiteboard(final WhiteboardView whiteboard) {
        if (PatchProxy.proxy(new Object[]{whiteboard}, this, patchRedirect, false, 8289, new Class[]{WhiteboardView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (whiteboard == null) {
            return;
        }
        // Text zoom is pinned at 100% so the system font scale does not resize board text.
        whiteboard.getSettings().setTextZoom(100);
        whiteboard.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, patchRedirect, false, 8385, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // After each page load a style element is injected that makes textareas use a font
                // family declared from a font file bundled in the app's assets.
                String command = "javascript:" +
                        "var styles = `textarea{font-family: \"siyuanyahei\", \"宋体\", Sans-serif !important;}"
                        + "@font-face {" +
                        "font-family: \"siyuanyahei\";" +
                        "src: url(\"file:///android_asset/fonts/SourceHanSansCN-Regular.otf\") format(\"truetype\");" +
                        "}`;" +
                        "var styleSheet = document.createElement(\"style\");" +
                        "styleSheet.type = \"text/css\";" +
                        "styleSheet.innerText = styles;" +
                        "document.head.appendChild(styleSheet);";
                whiteboard.loadUrl(command);
            }
        });
    }


    public void showCountDown(Long leftTime) {
        if (PatchProxy.proxy(new Object[]{leftTime}, this, patchRedirect, false, 8290, new Class[]{Long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (leftTime == null) {
            return;
        }
        // Clearing countDownHidden lets the next setFlag(false) dismiss again.
        countDownHidden = false;
        // Only one count-down view exists, found by its tag; a second call restarts it with the
        // new time.
        View existCountDown = dialogContainer.findViewWithTag("CountDownView");
        if (existCountDown == null) {
            CountDownView countDownView = new CountDownView(getContext());
            countDownView.setTag("CountDownView");
            // The raised elevation keeps it drawn above the other dialog children.
            countDownView.setZ(15f);
            dialogContainer.addView(countDownView);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) countDownView.getLayoutParams();
            lp.topMargin = DisplayUtil.dpToPx(getContext(), 12);
            lp.leftMargin = DisplayUtil.dpToPx(getContext(), 12);
            countDownView.setLayoutParams(lp);

            countDownView.start(leftTime);
        } else {
            ((CountDownView) existCountDown).start(leftTime);
        }
    }

    public void dismissCountDown() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8291, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        View countDownView = dialogContainer.findViewWithTag("CountDownView");
        if (countDownView != null) {
            ((CountDownView) countDownView).stop();
            dialogContainer.removeView(countDownView);
        }
    }

    public void showRestDialog(int endImageRes, Long leftTime) {
        if (PatchProxy.proxy(new Object[]{new Integer(endImageRes), leftTime}, this, patchRedirect, false, 8292, new Class[]{Integer.TYPE, Long.class}, Void.TYPE).isSupported) {
            return;
        }
        View existRestDialog = dialogContainer.findViewWithTag("ScRestDialog");
        if (existRestDialog != null) {
            dialogContainer.removeView(existRestDialog);
        }
        ScRestDialog restDialog = new ScRestDialog(getContext());
        dialogContainer.addView(restDialog);

        // A resource id of 0 keeps the dialog's default image.
        if (endImageRes != 0) {
            restDialog.setImgContentRes(endImageRes);
        }

        // A zero leftTime hides the count-down hint, and no count-down follows. Otherwise the
        // dialog is removed after 5 s and the count-down starts with leftTime.
        if (leftTime == 0) {
            restDialog.hideTips();
        }

        postDelayed(() -> {
            onRestDialogTimeout(restDialog, leftTime);
        }, 5 * 1000);
    }

    private void onRestDialogTimeout(ScRestDialog restDialog, Long leftTime) {
        if (PatchProxy.proxy(new Object[]{restDialog, leftTime}, this, patchRedirect, false, 8328, new Class[]{ScRestDialog.class, Long.class}, Void.TYPE).isSupported) {
            return;
        }
        dialogContainer.removeView(restDialog);
        if (leftTime != 0) {
            showCountDown(leftTime);
        }
    }

    public void onUserVideoAvailable(String uid, boolean isAvailable) {
        if (PatchProxy.proxy(new Object[]{uid, new Byte(isAvailable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8293, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("TRTCCloudImpl", "onUserVideoAvailable  uid=" + uid + "   isAvailable=" + isAvailable);
        // Only availability events act; the string uid is parsed into the Integer tag used by the
        // views.
        if (isAvailable) {
            Integer id = Integer.valueOf(uid);
            View bigWindow = roomElementLayout.findViewWithTag(id);
            if (bigWindow != null) {
                // Element windows pull with 2, enlarged seats with 1 and small seats with 2, the
                // same values used in stopVideos.
                if (bigWindow instanceof RtcVideoView) {
                    VideoMediator.startSubWindowPull((RtcVideoView) bigWindow, 2);
                } else if (bigWindow instanceof SeatAreaView) {
                    VideoMediator.startSeatPull((SeatAreaView) bigWindow, id, 1);
                }
            }
            View smallView = seatAreaLayout.findViewWithTag(id);
            if (smallView != null && smallView instanceof SeatAreaView) {
                User user = seatAreaLayout.getUser(id);
                // A small seat is skipped while its user is on the big table, because the enlarged
                // seat pulls that stream.
                if (user == null || user.isBigTableUp) {
                    return;
                }
                VideoMediator.startSeatPull((SeatAreaView) smallView, id, 2);
            }
        }
    }

    public void hideRtcLoading() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8294, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (rtcLoadingView.getVisibility() == VISIBLE) {
            rtcLoadingView.setVisibility(GONE);
        }
    }

    public void onFirstVideoFrame(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, patchRedirect, false, 8295, new Class[]{String.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        Log.e("TRTCCloudImpl", " -- onFirstVideoFrame   uid=" + uid);
        // An empty uid stands for the local user.
        uid = TextUtils.isEmpty(uid) ? PersonManager.getInstance().getUserIdString() : uid;
        // Once the first frame arrives, any frozen snapshot on the small or enlarged seat is
        // cleared.
        SeatAreaView smallView = seatAreaLayout.getSeatView(Integer.parseInt(uid));
        if (smallView != null) {
            smallView.setShot(null, false);
        }
        View bigView = roomElementLayout.findViewWithTag(Integer.valueOf(uid));
        if (bigView instanceof SeatAreaView) {
            ((SeatAreaView) bigView).setShot(null, false);
        }
    }

    /**
     * 显示删除课堂数据界面
     *
     * @param note  需要删除的数据
     * @param index 索引
     */
    public void showNoteDelete(ScNoteBean note, int index) {
        if (PatchProxy.proxy(new Object[]{note, new Integer(index)}, this, patchRedirect, false, 8296, new Class[]{ScNoteBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ScNoteDeleteDialog deleteDialog = new ScNoteDeleteDialog(getContext());
        deleteDialog.setData(note);
        deleteDialog.setOnNoteDeleteListener(new ScNoteDeleteDialog.NoteDeleteListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8386, new Class[]{}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // The dialog removes itself on cancel or delete; delete also removes the note at
                // index from the setting view.
                dialogContainer.removeView(deleteDialog);
            }

            @Override
            public void onDelete(ScNoteBean note) {
                if (PatchProxy.proxy(new Object[]{note}, this, patchRedirect, false, 8387, new Class[]{ScNoteBean
                        .class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogContainer.removeView(deleteDialog);
                updateNote(note, index);
            }
        });
        dialogContainer.addView(deleteDialog);
    }

    /**
     * 删除课堂数据
     */
    public void updateNote(ScNoteBean noteBean, int index) {
        if (PatchProxy.proxy(new Object[]{noteBean, new Integer(index)}, this, patchRedirect, false, 8297, new
                Class[]{ScNoteBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        settingView.deleteNote(noteBean, index);
    }

    /**
     * 显示课堂设置界面的第2页
     */
    public void showSettingSecondTab() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8298, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        settingView.reloadNotes(2);
    }

    public void showSettingFirstTab() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8299, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        settingView.reloadNotes(1);
    }

    /**
     * 移除课堂数据
     */
    public void updateSettingState(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, patchRedirect, false, 8300, new Class[]{Integer
                .TYPE}, Void.TYPE).isSupported) {
            return;
        }
        settingView.removeNoteById(id);
    }

    /**
     * 显示线路切换加载，并释放所有视频
     */
    public void resumeVideos() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8301, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        rtcLoadingView.setVisibility(VISIBLE);
        // Shows the line-switching loader, then releases video in three groups: strip seats by
        // uid, element windows by element id, and enlarged seats by map key.
        List<User> seatAreaUsers = seatAreaLayout.getData();
        if (seatAreaUsers != null) {
            for (int i = 0; i < seatAreaUsers.size(); i++) {
                User seatAreaUser = seatAreaUsers.get(i);
                SeatAreaView temp = seatAreaLayout.getSeatView(seatAreaUser.uid);
                if (temp != null) {
                    temp.releaseVideo(seatAreaUser.uid);
                }
            }
        }
        if (rtcViewIds != null && rtcViewIds.size() > 0) {
            for (Integer rtcViewId : rtcViewIds) {
                View inner = roomElementLayout.findViewWithTag(rtcViewId);
                if (inner instanceof RtcVideoView) {
                    ((RtcVideoView) inner).releaseUser(rtcViewId);
                }
            }
        }
        if (seatAreaViews != null && seatAreaViews.size() > 0) {
            for (int i = 0; i < seatAreaViews.size(); i++) {
                int key = seatAreaViews.keyAt(i);
                seatAreaViews.get(key).releaseVideo(key);
            }
        }
    }

    /**
     * 重新拉取所有视频
     */
    public void stopVideos() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8302, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        List<User> seatAreaUsers = seatAreaLayout.getData();
        if (seatAreaUsers != null) {
            for (int i = 0; i < seatAreaUsers.size(); i++) {
                User seatAreaUser = seatAreaUsers.get(i);
                SeatAreaView temp = seatAreaLayout.getSeatView(seatAreaUser.uid);
                if (temp != null) {
                    // Strip seats pull again only when their user is not on the big table, and
                    // users with enableAudio 2 also get setLocalVideoEnabled.
                    if (!seatAreaUser.isBigTableUp) {
                        temp.mediateVideo(seatAreaUser.uid, 2);
                    }
                    if (seatAreaUser.enableAudio == 2) {
                        temp.setLocalVideoEnabled(seatAreaUser.uid);
                    }
                }
            }
        }
        if (rtcViewIds != null && rtcViewIds.size() > 0) {
            for (Integer rtcViewId : rtcViewIds) {
                View inner = roomElementLayout.findViewWithTag(rtcViewId);
                if (inner instanceof RtcVideoView) {
                    VideoMediator.startSubWindowPull((RtcVideoView) inner, 2);
                }
            }
        }
        // Enlarged seats pull again with mode 1 after 5000 ms for rtc type 1, or on a later loop
        // turn otherwise.
        int delay = 0;
        if (CommonRtcManager.getInstance().getRtcType() == RtcProviderType.TENCENT) {
            delay = 5000;
        }
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8388, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if (seatAreaViews != null && seatAreaViews.size() > 0) {
                    for (int i = 0; i < seatAreaViews.size(); i++) {
                        int key = seatAreaViews.keyAt(i);
                        seatAreaViews.get(key).mediateVideo(key, 1);
                    }
                }
            }
        }, delay);
    }

    /**
     * 打开设置中的麦克风与扬声器开关
     */
    public void showSettingSwitches() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8303, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        settingView.setMicOn(true);
        settingView.setSpeakerOn(true);
    }

    public void showRollCall(RollCallResultBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 8304, new Class[]{RollCallResultBean
                .class}, Void.TYPE).isSupported) {
            return;
        }

        // Reuses the roll-call view already in roomElementLayout under its TAG, otherwise creates
        // one offset by the presenter's top offset.
        rollCallView = roomElementLayout.findViewWithTag(RandomRollCallView.TAG);
        if (rollCallView == null) {
            rollCallView = new RandomRollCallView(getContext(), presenter.getTopOffset());
            roomElementLayout.addView(rollCallView);
            // When the view removes itself, the field is cleared through removeRollCall.
            rollCallView.setOnRemoveListener(removed -> {
                onRollCallRemoved(removed);
            });
        }
        rollCallView.setData(bean);
        rollCallView.bringToFront();
    }

    private void onRollCallRemoved(View removed) {
        if (PatchProxy.proxy(new Object[]{removed}, this, patchRedirect, false, 8327, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        removeRollCall();
    }

    public void removeRollCall() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8305, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (rollCallView != null) {
            roomElementLayout.removeView(rollCallView);
            rollCallView = null;
        }
    }

    public void reconnectRoom() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8306, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the line-switching overlay for 3 s, then re-enters the room by class plan id;
        // roomSnapshot must still be set then.
        showLoading(getResources().getString(R.string.line_switching));
        disconnectLoadingView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8389, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                RoomEnterUtil.enterRoomByPlan(getContext(), roomSnapshot.getClazzInfo().getClazzPlanId());
            }
        }, 3000);
    }

    public void setImDisconnect(boolean disconnect) {
        if (PatchProxy.proxy(new Object[]{new Byte(disconnect ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8307, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (chatView != null) {
            chatView.setImDisconnect(disconnect);
        }
    }

    private Observable<JsonElement> fetchDataProvider(String jsonUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonUrl}, this, patchRedirect, false, 8308,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return ((Observable) result.result);
        }
        // Nothing is requested until the Observable is subscribed. The request then runs on the io
        // scheduler, and the result is delivered on the main thread.
        return Observable.just(jsonUrl).subscribeOn(Schedulers.io()).map(new Func1<String, JsonElement>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public JsonElement call(String url) {
                return requestDataProvider(url);
            }

            public JsonElement requestDataProvider(String url) {
                PatchProxyResult providerResult = PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false,
                        8390, new Class[]{String.class}, JsonElement.class);
                if (providerResult.isSupported) {
                    return ((JsonElement) providerResult.result);
                }
                JsonElement provider = null;
                try {
                    OkHttpClient okHttpClient = NetManager.getInstance().createClientBuilder().build();
                    // Parses the outer jsonUrl, which equals the url argument because
                    // Observable.just emits that same string. An invalid URL makes HttpUrl.parse
                    // return null, and the result is null.
                    HttpUrl urlBuild = HttpUrl.parse(jsonUrl);
                    if (urlBuild != null) {
                        okhttp3.Request request = new okhttp3.Request.Builder().url(urlBuild).get().build();
                        Response response = okHttpClient.newCall(request).execute();
                        // Only a successful response with a body is parsed. The body is read and
                        // then closed, and the top-level "dataProvidor" member is returned, or
                        // null when it is absent.
                        if (response.isSuccessful() && response.body() != null) {
                            String json = response.body().string();
                            response.body().close();
                            provider = CustomGson.getInstance().fromJson(json, JsonObject.class).get("dataProvidor");
                        }
                        response.close();
                    }
                } catch (Exception e) {
                    // Any failure is reported with the URL and turned into a null result instead
                    // of an error.
                    ExceptionUtil.report(new BackendInterfaceException(jsonUrl, e.getMessage()));
                    provider = null;
                }
                return provider;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    private RenvivexAccessCodeInfo getRenvivexAccessCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8310, new Class[]{},
                RenvivexAccessCodeInfo.class);
        if (result.isSupported) {
            return ((RenvivexAccessCodeInfo) result.result);
        }
        if (roomSnapshot != null && roomSnapshot.getRenvivexInfoBean() != null) {
            // Returns the first tab with format 2 that is selected. It returns null when there is
            // no snapshot, no info bean or no such tab.
            for (RenvivexInfoBean.RenvivexTabInfo bean : roomSnapshot.getRenvivexInfoBean().getTab()) {
                if (bean.getFormat() == 2 && bean.isSelect()) {
                    return bean.getRenvivex_courseware_access_vo();
                }
            }
        }
        return null;
    }

    public void updateVoteAnswer(String answer) {
        if (PatchProxy.proxy(new Object[]{answer}, this, patchRedirect, false, 8311, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (votingView != null) {
            // Writes text returned from the chat input screen into the vote's blank.
            votingView.setBlankAnswer(answer);
        }
    }

    public void showGame(Game game) {
        if (PatchProxy.proxy(new Object[]{game}, this, patchRedirect, false, 8312, new Class[]{Game.class}, Void.TYPE).isSupported) {
            return;
        }
        if (game != null) {
            // A new game closes a visible report dialog.
            if (gameReportDialog != null && gameReportDialog.isShowing()) {
                gameReportDialog.dismiss();
            }
            // The game view is created once and added at the bottom of zoomLayout. Closing it
            // removes it on a later loop turn, and the next game creates a fresh one.
            if (gameView == null) {
                gameView = new ScLiveRoomGameView(getContext());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                gameView.setLayoutParams(lp);
                gameView.setListener(new ScLiveRoomGameView.Listener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClose() {
                        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8394, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }
                        post(new Runnable() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8395, new Class[]{}, Void.TYPE).isSupported) {
                                    return;
                                }
                                removeGameView();
                            }
                        });
                    }
                });
                zoomLayout.addView(gameView);
            }
            // bindGame runs for every game, also on a reused view; roomSnapshot must be set.
            gameView.bindGame(game, roomSnapshot.getClazzInfo().getClazzPlanId());
        }
    }

    public void onGameEnded(Game game) {
        if (PatchProxy.proxy(new Object[]{game}, this, patchRedirect, false, 8313, new Class[]{Game.class}, Void.TYPE).isSupported) {
            return;
        }
        // The game view is removed before the report opens.
        removeGameView();
        showGameReportDialog(game);
    }

    public void clearGame() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8314, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        removeGameView();
        if (gameReportDialog != null) {
            gameReportDialog.dismiss();
            gameReportDialog = null;
        }
    }

    private void removeGameView() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8315, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (gameView != null) {
            gameView.hide();
            zoomLayout.removeView(gameView);
            gameView = null;
        }
    }

    private void showGameReportDialog(Game game) {
        if (PatchProxy.proxy(new Object[]{game}, this, patchRedirect, false, 8316, new Class[]{Game.class}, Void.TYPE).isSupported) {
            return;
        }
        // Games with an id below 1 get no report. The dialog is kept and reused across games.
        if (game == null || game.getId() < 1) {
            return;
        }
        if (gameReportDialog == null) {
            gameReportDialog = new ScGameReportDialog(getContext());
        }
        gameReportDialog.showReport(game.getId());
    }

    /**
     * 更新测验提交人数
     */
    public void updateSubNum(ScSubNumBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 8317, new Class[]{ScSubNumBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (testView != null) {
            testView.updateSubmitNum(bean);
        }
    }

    /**
     * 把测验内容传给网页
     */
    public void updateTestInfo(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 8318, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (testView != null) {
            testView.sendResponseToWeb(s);
        }
    }

    /**
     * 显示加载圈圈
     */
    public void showLoading(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, 8319, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (disconnectLoadingView != null) {
            // The overlay is brought to the front before its tip text changes, so it covers other
            // children.
            disconnectLoadingView.bringToFront();
            disconnectLoadingView.setTip(content);
            disconnectLoadingView.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏加载圈圈
     */
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8320, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Only an overlay that is on screen is hidden.
        if (disconnectLoadingView != null && disconnectLoadingView.isShown()) {
            disconnectLoadingView.setVisibility(GONE);
        }
    }

    /**
     * 切换白板
     *
     * @param whiteBoardProvider 白板类型
     */
    public void switchWhiteBoard(String whiteBoardProvider) {
        if (PatchProxy.proxy(new Object[]{whiteBoardProvider}, this, patchRedirect, false, 8321, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The provider type is written into the snapshot first, because showRtcElement and
        // setWhiteBoardToolVisible read it from there.
        RoomSnapshotBean.Provider provider = roomSnapshot.getProvider();
        if (provider != null) {
            provider.setWhiteBoardProvider(whiteBoardProvider);
            roomSnapshot.setProvider(provider);
        }
        // The current board view is discarded so that setExtra creates one of the new type.
        if (whiteBoardView != null) {
            mainContentLayout.removeView(whiteBoardView);
            whiteBoardView = null;
        }
        RoomSnapshotBean.WhiteBoardBean whiteBoardBean = null;
        // Netless reads its WhiteBoardBean from the room config through the presenter. Any other
        // provider resets the listener, hides the board tools and passes a null extra.
        if ("netlessWhiteBoard".equals(whiteBoardProvider)) {
            whiteBoardBean = (RoomSnapshotBean.WhiteBoardBean) presenter.getFieldValue(whiteBoardProvider,
                    roomSnapshot.getRoomConfig());
        } else {
            if (operationListener != null) {
                operationListener.onReset();
            }
            setWhiteBoardToolVisible(false);
        }
        setExtra(whiteBoardProvider, whiteBoardBean);
    }

    /**
     * 显示底部选项框
     */
    private void showOperaPopup() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8322, new
                Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Built once with two items, id 2 for take photo and id 3 for local upload. A selection
        // forwards the item id to the listener, which must be set.
        if (operaPopup == null) {
            operaPopup = new BottomOperaSelectPopupWindow(getContext());
            List<BottomOperaSelectPopupWindow.SelectItemBean> list = new ArrayList<>();
            list.add(new BottomOperaSelectPopupWindow.SelectItemBean(2,
                    "拍照"));
            list.add(new BottomOperaSelectPopupWindow.SelectItemBean(3,
                    "本地上传"));
            operaPopup.setItems(list);
            operaPopup.setOnOperaListener(new BottomOperaSelectPopupWindow.OnOperaListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSelect(BottomOperaSelectPopupWindow.SelectItemBean item) {
                    if (PatchProxy.proxy(new Object[]{item}, this, patchRedirect, false, 8396, new Class[]{BottomOperaSelectPopupWindow.SelectItemBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    operationListener.onIndexChanged(item.getItemId());
                }

                @Override
                public void onCancel() {

                }
            });
            operaPopup.setAnimationStyle(R.style.BottomPopupAnim);
        }
        // The popup is shown at the bottom of the root view.
        operaPopup.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示卡顿tip
     */
    public void showStuckTip(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, patchRedirect, false, 8323, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing while a tip is already on screen.
        if (liveStuckTipView != null && !liveStuckTipView.isShown()) {
            // roomSnapshot must be set. The plan id is captured for the preference writes in the
            // callbacks below.
            String planId = String.valueOf(roomSnapshot.getClazzInfo().getClazzPlanId());
            // The tip's top margin follows the setting button's y offset.
            int topMargin = toolView.getSettingLayoutOffsetY();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) liveStuckTipView.getLayoutParams();
            lp.topMargin = topMargin;
            liveStuckTipView.setLayoutParams(lp);
            liveStuckTipView.showType(type);
            liveStuckTipView.setLiveStuckListener(new LiveStuckTipView.LiveStuckListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onReconnect() {
                    if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8398, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Reconnect, acknowledge and dismiss all restart the five-minute window in
                    // onNetworkQuality by setting lastStuckTime; reconnect also asks the listener
                    // to pause.
                    lastStuckTime = System.currentTimeMillis();
                    if (operationListener != null) {
                        operationListener.onPause();
                    }
                }

                @Override
                public void onAcknowledge() {
                    if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8399, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    lastStuckTime = System.currentTimeMillis();
                    // Acknowledge and never-remind each store this plan id in user preferences;
                    // never-remind does not touch the time.
                    StorageService.getInstance().getUserPreferences().setShowed("stuck_tip_" + planId);
                }

                @Override
                public void onRemindNever() {
                    if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8400, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    StorageService.getInstance().getUserPreferences().setShowed("stuck_tip_" + planId);
                }

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8397, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    lastStuckTime = System.currentTimeMillis();
                }
            });
        }
    }

    /**
     * 通知老师批改了测验
     */
    public void showTeacherModifiedTip() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 8324, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The bubble appears only while the switch button is on screen.
        if (testSwitchView != null && testSwitchView.isShown()) {
            testSwitchView.showBubble("老师已批改了你的题目");
        }
    }

    public void setSeatVideo(int uid, boolean isBad) {
        if (PatchProxy.proxy(new Object[]{new Integer(uid), new Byte(isBad ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8325, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a uid seated in the strip gets the bad-network state.
        if (seatAreaLayout.containsView(uid)) {
            SeatAreaView seatAreaView = seatAreaLayout.getSeatView(uid);
            seatAreaView.setBadNetwork(isBad);
        }
    }

    /**
     * 加载roomLogo
     */
    public void loadRoomLogo(String logourl) {
        if (PatchProxy.proxy(new Object[]{logourl}, this, patchRedirect, false, 8326, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty logo URL leaves the logo unchanged.
        if (TextUtils.isEmpty(logourl)) {
            return;
        }
        Glide.with(getContext())
                .load(logourl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        setLogoBitmap(resource, glideAnimation);
                    }

                    public void setLogoBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, patchRedirect, false, 8401, new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        logoView.setImageBitmap(resource);
                    }
                });
    }


    /**
     * Mounts a whiteboard into an element window that is already shown, as showRtcElement does
     * for a window opened with a room id.
     */
    public void onRoomEvent(int elementId, String uuid, String roomToken) {
        RtcVideoView videoView = roomElementLayout.findViewWithTag(elementId);
        if (videoView != null && roomSnapshot != null) {
            loadWhiteBoard(roomSnapshot.getProvider().getWhiteBoardProvider(), videoView.getWhiteBoardView(), uuid,
                    roomToken);
        }
    }

    public void showNetworkSignal(int netValue, String netSignalDes, String color) {

    }

    /**
     * Starts false. setFlag(false) sets it after dismissing, and showCountDown clears it, so
     * repeated false flags dismiss only once per shown count-down.
     */
    private boolean countDownHidden = false;

    /**
     * Request code shared by requestPermissions and the granted and denied handlers, which are
     * matched on this value.
     */
    private static final int REQUEST_ACCESS_AUDIO = 256;
    /**
     * PatchProxy reads this slot at the top of every method. When a redirect reports isSupported,
     * the method returns that result instead of running its body, and each anonymous class
     * declares its own slot.
     */
    public static ChangeQuickRedirect patchRedirect;
}
