/*
 * Plays a four-stage animated story panel about a seed and a robot helper, and lets the user
 * collect the seed, claim the robot and share a card. loadRobotStory fetches story data over the
 * network; its callback calls refreshStage, which may force stage 1, and then setStage plays that
 * stage's Lottie animations. Clicks reach onViewClicked, which moves stage 1 to 2 to 3 to 4,
 * requests the seed, opens the share dialog, notifies the host or closes and resets the panel. The
 * fields robotData, hasReceived and stage are shared by the network callbacks, the click handler
 * and runnables posted with a 500 ms delay. The host gets onReceive and onClose through the
 * Listener it sets.
 */
package com.zy.zxx.module.main.screen.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.model.Cargo;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.R;
import com.zy.zxx.helper.FrescoHelper;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.manage.ShareManager;
import com.zy.zxx.module.main.dialog.ShareDialog;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.RobotHelperStoryBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;
import com.zy.zxx.utils.ExceptionUtil;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Only the Context constructor exists, so Android cannot inflate this view from XML; it is created
 * in code and inflates its own layout into itself.
 */
public class AssistantSeedCollectionView extends FrameLayout {
    // Hot-fix redirect used by Robust patches
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Stage 1 views: a looping background, plus content and button animations that play once. The
     * button is also the click target that moves on to stage 2.
     */
    @BindView(R.id.assistantSeedBg1)
    LottieAnimationView mAssistantSeedBg1;
    @BindView(R.id.assistantSeedBtn1)
    LottieAnimationView mAssistantSeedBtn1;
    @BindView(R.id.assistantSeedContent1)
    LottieAnimationView mAssistantSeedContent1;
    /**
     * Stage 2 views, laid out like stage 1; the button moves on to stage 3.
     */
    @BindView(R.id.assistantSeedBg2)
    LottieAnimationView mAssistantSeedBg2;
    @BindView(R.id.assistantSeedBtn2)
    LottieAnimationView mAssistantSeedBtn2;
    @BindView(R.id.assistantSeedContent2)
    LottieAnimationView mAssistantSeedContent2;
    /**
     * Stage 3 views; this button is animated but is not a click target, so stage 3 is left through
     * collectSeed or close.
     */
    @BindView(R.id.assistantSeedBg3)
    LottieAnimationView mAssistantSeedBg3;
    @BindView(R.id.assistantSeedBtn3)
    LottieAnimationView mAssistantSeedBtn3;
    @BindView(R.id.assistantSeedContent3)
    LottieAnimationView mAssistantSeedContent3;
    /**
     * Shown in stage 4 while the seed progress, as a whole percentage, is below 100.
     */
    @BindView(R.id.progress)
    ProgressBar mProgress;
    /**
     * Shown in place of the progress bar once the progress reaches 100.
     */
    @BindView(R.id.text)
    TextView mText;
    /**
     * Made visible at the end of stage 3 only when the seed has not been received; clicking it
     * moves to stage 4.
     */
    @BindView(R.id.collectSeed)
    ImageView mCollectSeed;
    /**
     * Shown in stage 4; clicking it notifies the listener when progress is complete, or shows the
     * server's message as a toast.
     */
    @BindView(R.id.receiveRobot)
    ImageView mReceiveRobot;
    @BindView(R.id.close)
    ImageView mClose;

    /**
     * Looping animation shown for stage 4.
     */
    @BindView(R.id.collectedSeed)
    LottieAnimationView mCollectedSeed;

    /**
     * The avatar, name and share text views, together with mShare, make up the card that
     * getShareBitmap renders for sharing.
     */
    @BindView(R.id.avatar)
    SimpleDraweeView mAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.shareText)
    TextView mShareText;
    @BindView(R.id.share)
    LinearLayout mShare;

    /**
     * Last story data from the server. It is null until the first response, and close clears it
     * again, which makes stage 4 fetch it anew.
     */
    private RobotHelperStoryBean.Data robotData;
    /**
     * Set by refreshStage when the server reports the seed as received. At the end of stage 3 it
     * chooses between showing collect and showing close.
     */
    private boolean hasReceived;
    /**
     * Stage currently shown, 0 when the panel is hidden. setStage ignores a request for this
     * value, so close resets it to 0 so that the same stage can play again later.
     */
    private int stage;

    private Listener listener;

    /**
     * One duration tracker per stage. Each starts when setStage enters its stage and stops when a
     * click leaves that stage.
     */
    private ActionScan detailScan = SszStatisticsManager
            .Scan()
            .setEventClass("my_course")
            .setEventName("robot_detail_duration")
            .setPageEventName("robot_detail_income");

    private ActionScan detail2Scan = SszStatisticsManager
            .Scan()
            .setEventClass("my_course")
            .setEventName("robot_detail_2_duration")
            .setPageEventName("robot_detail_2_income");

    private ActionScan detail3Scan = SszStatisticsManager
            .Scan()
            .setEventClass("my_course")
            .setEventName("robot_detail_3_duration")
            .setPageEventName("robot_detail_3_income");

    /**
     * Starts when stage 4 begins. The receive button or close stops it.
     */
    private ActionScan receiveScan = SszStatisticsManager
            .Scan()
            .setEventClass("my_course")
            .setEventName("robot_receive_duration")
            .setPageEventName("robot_receive_income");

    public AssistantSeedCollectionView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * May stay unset, since every listener call is null-checked.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the layout with this view as parent and then binds the annotated fields and the
     * click handler. Both must be done before any stage is set, because setStage uses the bound
     * views.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6416, new Class[0], void.class).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.assistant_seed_collection_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Returns at once. The callback keeps the stage argument and applies it only when the response
     * has non-null data; a failed request shows nothing.
     */
    public void loadRobotStory(int stage) {
        if (PatchProxy.proxy(new Object[]{new Integer(stage)}, this, patchRedirect, false, 6417, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        getRobotStatus().subscribe(new NetworkSubscriber() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(@NonNull ResultBean bean) {
                handleResult((RobotHelperStoryBean) bean);
            }

            @Override
            public void onFail(int code, String message) {

            }

            public void handleResult(@NonNull RobotHelperStoryBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 6438, new Class[]{RobotHelperStoryBean.class}, void.class).isSupported) {
                    return;
                }
                robotData = bean.getData();
                if (robotData != null) {
                    refreshStage(stage);
                }
            }
        });
    }

    /**
     * Example: loadRobotStory(3) with a received seed shows stage 1 and sets hasReceived, so when
     * the user reaches stage 3 it ends with close instead of collect.
     */
    private void refreshStage(int stage) {
        if (PatchProxy.proxy(new Object[]{new Integer(stage)}, this, patchRedirect, false, 6418, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Once the seed has been received, the story always restarts from the first stage
        if (robotData != null && robotData.isHasReceive()) {
            hasReceived = true;
            stage = 1;
        }
        setStage(stage);
    }

    /**
     * Public entry that skips the server. A value outside 1 to 4 only records the stage and makes
     * the panel visible.
     */
    public void setStage(int stage) {
        if (PatchProxy.proxy(new Object[]{new Integer(stage)}, this, patchRedirect, false, 6420, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // A repeat request is ignored so that animations and duration tracking do not restart. For
        // example, tapping the stage 1 button a second time asks for stage 2 while stage 2 is
        // already showing.
        if (this.stage == stage) {
            return;
        }
        this.stage = stage;
        switch (stage) {
            case 1:
                detailScan.onScanStart();
                // The background starts at once and loops. The content and button play once, 500
                // ms later, so the background appears first.
                playAnimation(mAssistantSeedBg1, "robotstory/bg1/", R.raw.robot_bg_1, true);
                postDelayed(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6439, new Class[0], void.class).isSupported) {
                            return;
                        }
                        playAnimation(mAssistantSeedContent1, "robotstory/content1/", R.raw.robot_content_1, false);
                        playAnimation(mAssistantSeedBtn1, "robotstory/text1/", R.raw.robot_text_1, false);
                    }
                }, 500);
                break;
            case 2:
                detail2Scan.onScanStart();
                playAnimation(mAssistantSeedBg2, "robotstory/bg2/", R.raw.robot_bg_2, true);
                postDelayed(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6440, new Class[0], void.class).isSupported) {
                            return;
                        }
                        playAnimation(mAssistantSeedContent2, "robotstory/content2/", R.raw.robot_content_2, false);
                        playAnimation(mAssistantSeedBtn2, "robotstory/text2/", R.raw.robot_text_2, false);
                    }
                }, 500);
                break;
            case 3:
                detail3Scan.onScanStart();
                playAnimation(mAssistantSeedBg3, "robotstory/bg3/", R.raw.robot_bg_3, true);
                // Unlike stages 1 and 2, the content starts together with the background, and only
                // the button text waits 500 ms.
                playAnimation(mAssistantSeedContent3, "robotstory/content3/", R.raw.robot_content_3, false);
                postDelayed(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6441, new Class[0], void.class).isSupported) {
                            return;
                        }
                        playAnimation(mAssistantSeedBtn3, "robotstory/text3/", R.raw.robot_text_3, false);
                        // Collect and close are never both visible: a seed that was already
                        // received can only be closed.
                        if (hasReceived) {
                            mCollectSeed.setVisibility(GONE);
                            mClose.setVisibility(VISIBLE);
                        } else {
                            mCollectSeed.setVisibility(VISIBLE);
                            mClose.setVisibility(GONE);
                        }
                    }
                }, 500);
                break;
            case 4:
                receiveScan.onScanStart();
                // The collected-seed animation loops while the buttons appear 500 ms later.
                playAnimation(mCollectedSeed, "robotstory/collected/", R.raw.robot_collected, true);
                postDelayed(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6442, new Class[0], void.class).isSupported) {
                            return;
                        }
                        mCollectSeed.setVisibility(GONE);
                        mClose.setVisibility(VISIBLE);
                        mReceiveRobot.setVisibility(VISIBLE);
                        // robotData is null after a close, or when setStage(4) was called without
                        // loadRobotStory. In that case the story is fetched again before the
                        // progress is drawn, and a failure leaves the progress unset.
                        if (robotData != null) {
                            updateProgress();
                        } else {
                            getRobotStatus().subscribe(new NetworkSubscriber() {
                                public static ChangeQuickRedirect patchRedirect;

                                @Override
                                public void onSuccess(@NonNull ResultBean bean) {
                                    handleResult((RobotHelperStoryBean) bean);
                                }

                                @Override
                                public void onFail(int code, String message) {

                                }

                                public void handleResult(@NonNull RobotHelperStoryBean bean) {
                                    if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 6443,
                                            new Class[]{RobotHelperStoryBean.class}, void.class).isSupported) {
                                        return;
                                    }
                                    robotData = bean.getData();
                                    if (robotData != null) {
                                        updateProgress();
                                    }
                                }
                            });
                        }
                    }
                }, 500);
                break;
        }
        // Runs for every stage, so the panel reappears after a close has hidden it.
        setVisibility(VISIBLE);
    }

    /**
     * Turns the fractional seed progress into a whole percentage by truncation. For example, 0.456
     * gives 45 and 0.999 gives 99, and both show the bar; only a value of 1.0 or more gives 100,
     * which hides the bar and shows the message.
     */
    private void updateProgress() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6421, new Class[0], void.class).isSupported) {
            return;
        }
        if (robotData == null) {
            return;
        }
        int progress = (int) (robotData.getSeedProgress() * 100);
        if (progress < 100) {
            mProgress.setVisibility(VISIBLE);
            mProgress.setMax(100);
            mProgress.setProgress(progress);
        } else {
            mProgress.setVisibility(GONE);
            mText.setVisibility(VISIBLE);
            mText.setText("恭喜你！获得一枚xxx蛋蛋");
        }
    }

    /**
     * Loads the raw Lottie animation with its images taken from the given assets folder, uses
     * hardware rendering and starts playback. When loop is true it restarts forever; when false it
     * plays once. From then on the view takes the taps that land on it, so that an earlier stage's
     * views and the page under the story get none.
     */
    private void playAnimation(LottieAnimationView view, String assetsFolder, int rawRes,
                               boolean loop) {
        if (PatchProxy.proxy(new Object[]{view, assetsFolder, new Integer(rawRes), new Byte(loop ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                6422, new Class[]{LottieAnimationView.class, String.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        view.setImageAssetsFolder(assetsFolder);
        view.setAnimation(rawRes);
        view.setRenderMode(RenderMode.HARDWARE);
        view.enableMergePathsForKitKatAndAbove(true);
        view.setClickable(true);
        if (loop) {
            view.setRepeatMode(ValueAnimator.RESTART);
            view.setRepeatCount(ValueAnimator.INFINITE);
        } else {
            view.setRepeatCount(0);
        }
        view.playAnimation();
    }

    /**
     * Builds the story request from the shared network service. Callers attach a NetworkSubscriber
     * to the returned Observable, so each caller's subscription makes its own request.
     */
    private Observable<Response<RobotHelperStoryBean>> getRobotStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6423, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable<Response<RobotHelperStoryBean>>) result.result;
        }
        return NetService
                .getInstance()
                .getBusinessService()
                .getRobotHelperStory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * ButterKnife wires this one handler to five views. Each branch stops the tracker of the stage
     * being left before it moves on.
     */
    @OnClick({
            R.id.assistantSeedBtn1,
            R.id.assistantSeedBtn2,
            R.id.collectSeed,
            R.id.receiveRobot,
            R.id.close
    })
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 6424, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.assistantSeedBtn1:
                detailScan.onScanStop();
                setStage(2);
                break;
            case R.id.assistantSeedBtn2:
                detail2Scan.onScanStop();
                setStage(3);
                break;
            case R.id.collectSeed:
                SszStatisticsManager
                        .Click()
                        .setEventClass("my_course")
                        .setEventName("robot_detail_3_get")
                        .record();
                detail3Scan.onScanStop();
                // Stage 4 is shown before the seed request is sent and before the share dialog
                // opens, so the animation runs behind the dialog. Nothing waits for the request to
                // finish.
                setStage(4);
                receiveSeed();
                showShareDialog();
                break;
            case R.id.receiveRobot:
                SszStatisticsManager
                        .Click()
                        .setEventClass("my_course")
                        .setEventName("robot_receive_get")
                        .record();
                receiveScan.onScanStop();
                if (robotData != null) {
                    // Exact comparison: only a progress of exactly 1 notifies the listener, and
                    // anything less shows the server's receive message. A click before robotData
                    // arrives does nothing beyond logging.
                    if (robotData.getSeedProgress() == 1) {
                        notifyReceive();
                    } else {
                        Toast.makeText(getContext(), robotData.getReceiveMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.close:
                if (stage == 1) {
                    detailScan.onScanStop();
                } else if (stage == 2) {
                    detail2Scan.onScanStop();
                }
                detail3Scan.onScanStop();
                receiveScan.onScanStop();
                // Resetting stage and robotData makes the next setStage replay its stage and makes
                // stage 4 fetch fresh data.
                setVisibility(GONE);
                stage = 0;
                robotData = null;
                if (listener != null) {
                    listener.onClose();
                }
                break;
        }
    }

    /**
     * Does nothing if no listener is set.
     */
    private void notifyReceive() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6425, new Class[0], void.class).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onReceive();
        }
    }

    /**
     * Each channel logs a click with its own route value, 1 to 4, then gives the share manager a
     * freshly rendered card bitmap in a Cargo. WeChat and Moments mark the content as
     * IMAGE_FROM_BYTE, while QQ and QZone mark it as IMAGE_FROM_FILE. The cargo is cleared after
     * share returns.
     */
    private void showShareDialog() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6426, new Class[0], void.class).isSupported) {
            return;
        }
        ShareDialog dialog = new ShareDialog(getContext());

        dialog.setListener(new ShareDialog.Listener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onShareWechat() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6444, new Class[0], void.class).isSupported) {
                    return;
                }
                SszStatisticsManager
                        .Click()
                        .setEventClass("my_course")
                        .setEventName("robot_detail_3_share_done")
                        .setKey2("route", "1")
                        .record();

                // The share manager gets this view's context before every share.
                ShareManager.getInstance().setContext(getContext());
                Cargo cargo = Cargo.create();
                cargo.put(125, ShareManager.ShareContentType.IMAGE_FROM_BYTE);
                cargo.put(126, getShareBitmap());
                ShareManager.getInstance().share(ShareManager.ShareChannel.WECHAT, getContext(), cargo);
                cargo.clear();
            }

            @Override
            public void onShareMoment() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6445, new Class[0], void.class).isSupported) {
                    return;
                }
                SszStatisticsManager
                        .Click()
                        .setEventClass("my_course")
                        .setEventName("robot_detail_3_share_done")
                        .setKey2("route", "2")
                        .record();
                ShareManager.getInstance().setContext(getContext());
                Cargo cargo = Cargo.create();
                cargo.put(125, ShareManager.ShareContentType.IMAGE_FROM_BYTE);
                cargo.put(126, getShareBitmap());
                ShareManager.getInstance().share(ShareManager.ShareChannel.MOMENT, getContext(), cargo);
                cargo.clear();
            }

            @Override
            public void onShareQQ() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6446, new Class[0], void.class).isSupported) {
                    return;
                }
                SszStatisticsManager
                        .Click()
                        .setEventClass("my_course")
                        .setEventName("robot_detail_3_share_done")
                        .setKey2("route", "3")
                        .record();
                ShareManager.getInstance().setContext(getContext());
                Cargo cargo = Cargo.create();
                cargo.put(125, ShareManager.ShareContentType.IMAGE_FROM_FILE);
                cargo.put(126, getShareBitmap());
                ShareManager.getInstance().share(ShareManager.ShareChannel.QQ, getContext(), cargo);
                cargo.clear();
            }

            @Override
            public void onShareQZone() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6447, new Class[0], void.class).isSupported) {
                    return;
                }
                SszStatisticsManager
                        .Click()
                        .setEventClass("my_course")
                        .setEventName("robot_detail_3_share_done")
                        .setKey2("route", "4")
                        .record();
                ShareManager.getInstance().setContext(getContext());
                Cargo cargo = Cargo.create();
                cargo.put(125, ShareManager.ShareContentType.IMAGE_FROM_FILE);
                cargo.put(126, getShareBitmap());
                ShareManager.getInstance().share(ShareManager.ShareChannel.QZONE, getContext(), cargo);
                cargo.clear();
            }
        });
        dialog.show();
    }

    /**
     * Fills the card with the current user's avatar, name and school, lays it out at its natural
     * size and copies its drawing cache into a new bitmap. Any exception is handled and turns into
     * a null return, which the share callbacks pass on without checking.
     */
    private Bitmap getShareBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6427, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        try {
            mShare.setVisibility(View.VISIBLE);
            mAvatar.setHierarchy(FrescoHelper.createSmallAvatarHierarchy(getContext()));
            mAvatar.setImageURI(PersonManager.getInstance().getAvatarUrl());
            mName.setText(PersonManager.getInstance().getUsername());
            mShareText.setText(String.format("我是来自%s的小朋友，\n一起来星河学堂领取你的专属玩伴！", PersonManager.getInstance().getSchoolName()));

            // Lay out the off-screen share card so it can be rendered into a bitmap
            mShare.measure(View.MeasureSpec
                            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // With both measure specs UNSPECIFIED, the card takes the size its content asks for,
            // whatever space this view has.
            mShare.layout(
                    0, 0, mShare.getMeasuredWidth(), mShare.getMeasuredHeight());

            mShare.setDrawingCacheEnabled(true);
            mShare.buildDrawingCache();
            // The cache is copied into a new bitmap before caching is turned off, because turning
            // it off can release the cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(mShare.getDrawingCache());
            mShare.setDrawingCacheEnabled(false);
            return bitmap;
        } catch (Exception e) {
            ExceptionUtil.report(e);
            return null;
        }
    }

    /**
     * Sends the receive request with argument 1 and ignores both success and failure, so the
     * screen never waits for this reply.
     */
    private void receiveSeed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6428, new Class[0], void.class).isSupported) {
            return;
        }
        NetService.getInstance()
                .getBusinessService()
                .receiveRobotSeed(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>() {
                    @Override
                    public void onSuccess(@NonNull ResultBean bean) {

                    }

                    @Override
                    public void onFail(int code, String message) {

                    }
                });
    }

    /**
     * Host callbacks. onReceive fires when the receive button is clicked with the progress
     * complete; onClose fires after the panel is hidden and reset.
     */
    interface Listener {
        void onReceive();

        void onClose();
    }
}
