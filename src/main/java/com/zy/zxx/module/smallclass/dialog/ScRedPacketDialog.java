/*
 * Shows a full-screen red-packet dialog driven by an observer: an onContainersUpdated call with
 * key 4 starts it from a ScRedPacketElem, and any other update dismisses it. Starting loads the
 * Lottie animations, makes the packet clickable and starts a one-second countdown on a background
 * executor, which updates countDownText on the main thread and dismisses at zero. A click requests
 * the packet by redPacketId; success stores coinBean and shows the coin result, which stops the
 * countdown. The next click reports the coins to the observer with message 4233, then shows the
 * best-luck panel or dismisses. onContainersReset stops the countdown and calls cancelDismiss.
 */
package com.zy.zxx.module.smallclass.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.TextDelegate;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.smallclass.LiveRoomSizeHelper;
import com.zy.zxx.module.smallclass.animation.LottieDefaultFontDelegate;
import com.zy.zxx.module.smallclass.bean.ResponseBody;
import com.zy.zxx.module.smallclass.bean.ScRedPacketCoinBean;
import com.zy.zxx.module.smallclass.bean.ScRedPacketElem;
import com.zy.zxx.module.smallclass.widget.CommonLoadingView;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.sound.SoundService;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 红包弹窗
 *
 */
public class ScRedPacketDialog extends BaseDialog {
    private LottieAnimationView redPacketAnim;
    private LottieAnimationView praiseStudentAnim;
    private RelativeLayout bestLuckLayout;
    private RelativeLayout bestLuckTopLayout;
    private TextView bestLuckNameText;
    private TextView bestLuckCoinText;
    private TextView countDownText;
    private CommonLoadingView loadingView;
    /**
     * Holds the seconds left; the executor thread decrements it and a main-thread runnable reads
     * it to format the label.
     */
    private long countDown;
    /**
     * Kept from the elem so the click listener requests the packet that is currently shown.
     */
    private int redPacketId;

    /**
     * Created lazily by startCountDown and shut down by stopCountDown.
     */
    private ScheduledExecutorService countDownExecutor;

    /**
     * Set only by a successful request. The end listener in showCoinResult reads its goldNum to
     * choose between best luck and dismiss, and a null value means dismiss.
     */
    private ScRedPacketCoinBean coinBean;

    /**
     * True while a packet request is loading, so further taps send no second request.
     */
    private boolean requesting;

    public ScRedPacketDialog(@NonNull Context context, IObserver observer) {
        super(context, observer);
        initViews();
    }

    private void initViews() {
        // A transparent background plus zero dim keeps the live room visible around the content.
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0f);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sc_red_packet);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCancelable(false);
        // The content is sized only when both values are non-zero: roomHeight 800 and roomScale
        // 100 give height 700. Width, left margin and bottom margin also come from
        // LiveRoomSizeHelper.
        if (LiveRoomSizeHelper.roomHeight != 0 && LiveRoomSizeHelper.roomScale != 0) {
            RelativeLayout clSmallClassFullContainer = findViewById(R.id.cl_red_packet_content);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clSmallClassFullContainer.getLayoutParams();
            layoutParams.height = LiveRoomSizeHelper.roomHeight - LiveRoomSizeHelper.roomScale;
            layoutParams.width = LiveRoomSizeHelper.roomWidth;
            layoutParams.bottomMargin = LiveRoomSizeHelper.roomPaddingTop;
            layoutParams.leftMargin = LiveRoomSizeHelper.roomPaddingLeft;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            clSmallClassFullContainer.setLayoutParams(layoutParams);
        }
        countDownText = findViewById(R.id.tv_sc_red_packet_count_down);
        bestLuckCoinText = findViewById(R.id.tv_best_luck_coin);
        bestLuckNameText = findViewById(R.id.tv_best_luck_name);
        bestLuckLayout = findViewById(R.id.rl_best_luck);
        bestLuckTopLayout = findViewById(R.id.rl_best_luck_top);
        redPacketAnim = findViewById(R.id.lav_red_packet);
        praiseStudentAnim = findViewById(R.id.lav_praise_student);
        loadingView = findViewById(R.id.get_red_packet_loading);
        loadingView.setTip("正在打开红包");
        // The appear sound plays at construction, before any elem arrives.
        SoundService.getInstance().play(R.raw.sound_sc_red_packet_appear);
    }

    @Override
    public boolean receiveCommand(int i, IContainer iContainer, IContainer iContainer1) {
        return super.receiveCommand(i, iContainer, iContainer1);
    }

    @Override
    public void onContainersUpdated(@Nullable IContainer input, @Nullable IContainer output) {
        // Key 4 carries the ScRedPacketElem and the cast assumes that type; a null input or a
        // missing key takes the dismiss branch.
        if (input != null && input.containsKey(4)) {
            //接收弹窗消息，弹窗开始
            ScRedPacketElem scRedPacketElem = (ScRedPacketElem) input.get(4);
            countDown = scRedPacketElem.getCount_down();
            redPacketId = scRedPacketElem.getRed_packet_id();
            // setupAnimation installs the click listener, and only then does the countdown start.
            setupAnimation();
            startCountDown();
        } else {
            //弹窗结束
            stopCountDown();
            redPacketAnim.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onContainersReset(@Nullable IContainer lastInput, @Nullable IContainer lastOutput) {
        // Stopping the countdown here keeps the executor from ticking, and from dismissing, after
        // the inputs are reset.
        stopCountDown();
        cancelDismiss();
    }

    private void setupAnimation() {
        // The praise animation is only loaded here; it stays hidden until showBestLuck makes it
        // visible.
        praiseStudentAnim.setImageAssetsFolder("anim_sc_praise_student/");
        praiseStudentAnim.setAnimation(R.raw.anim_sc_praise_student);
        redPacketAnim.setVisibility(View.VISIBLE);
        redPacketAnim.setImageAssetsFolder("red_packet/");
        redPacketAnim.setAnimation(R.raw.anim_red_packet);
        LottieDefaultFontDelegate fontAssetDelegate = new LottieDefaultFontDelegate();
        fontAssetDelegate.setFontFamily("Microsoft YaHei");
        redPacketAnim.setFontAssetDelegate(fontAssetDelegate);
        // RESTART with INFINITE repeat keeps the packet animation looping until showCoinResult
        // sets the repeat count to 0.
        redPacketAnim.setRepeatMode(LottieDrawable.RESTART);
        redPacketAnim.setRepeatCount(LottieDrawable.INFINITE);
        redPacketAnim.setMinAndMaxFrame(0, 57);
        redPacketAnim.playAnimation();
        // Each click sends a new request unless one is still loading, and this listener stays
        // until showCoinResult replaces it, so after a failure the user can retry by tapping again.
        redPacketAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requesting) {
                    return;
                }
                requesting = true;
                requestRedPacket(redPacketId);
            }
        });
    }

    /**
     * 显示抽取红包金币的结果动画
     */
    private void showCoinResult(final int coinNum) {
        loadingView.setVisibility(View.GONE);
        SoundService.getInstance().play(R.raw.sound_sc_red_packet_receive);
        // The countdown stops once a result arrives, so the timer can no longer dismiss the dialog
        // while the result is shown.
        stopCountDown();
        countDownText.setVisibility(View.GONE);
        TextDelegate textDelegate = new TextDelegate(redPacketAnim);
        // For coinNum 8 the placeholder keys pair with +8 and 恭喜获得8个金币; Locale.CHINA keeps the %d
        // output the same whatever the device locale.
        textDelegate.setText("${coin}", String.format(Locale.CHINA, "+%d", coinNum));
        textDelegate.setText("恭喜获得${coin}个金币", String.format(Locale.CHINA, "恭喜获得%d个金币", coinNum));
        redPacketAnim.setTextDelegate(textDelegate);
        redPacketAnim.setRepeatCount(0);
        redPacketAnim.setMinAndMaxFrame(55, 123);
        // The listener is held in a variable so the click handler below can pass this same
        // instance to b.
        AnimatorListenerAdapter loopListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the one-shot part ends, the animation is set back to repeat forever.
                redPacketAnim.setRepeatMode(LottieDrawable.RESTART);
                redPacketAnim.setRepeatCount(LottieDrawable.INFINITE);
                redPacketAnim.setMinAndMaxFrame(75, 123);
                redPacketAnim.playAnimation();
            }
        };
        redPacketAnim.addAnimatorListener(loopListener);
        redPacketAnim.playAnimation();
        // This replaces the request listener, so once a result is shown, taps no longer send
        // requests.
        redPacketAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redPacketAnim.removeAnimatorListener(loopListener);
                // Clearing the listener makes this handler run at most once.
                redPacketAnim.setOnClickListener(null);
                redPacketAnim.setMinAndMaxFrame(123, Integer.MAX_VALUE);
                redPacketAnim.setRepeatCount(0);
                redPacketAnim.playAnimation();
                Cargo data = Cargo.create();
                // The coin count goes under key 4 for message 4233; the cargo is cleared as soon
                // as handleMessage returns, so the observer has to read it during the call.
                data.put(4, coinNum);
                // 通知展示获得的金币数
                observer.handleMessage(4233, data, null);
                data.clear();
                redPacketAnim.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Best luck is shown only when the stored goldNum equals 20; a null
                        // coinBean or any other value dismisses instead.
                        if (coinBean != null && coinBean.getGoldNum() == 20) {
                            showBestLuck(coinNum);
                        } else {
                            dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * 显示最佳手气
     */
    private void showBestLuck(final int coinNum) {
        SoundService.getInstance().play(R.raw.sound_sc_praise_student);
        // The name shown is the current user's, taken from PersonManager rather than from the
        // response.
        bestLuckNameText.setText(PersonManager.getInstance().getUsername());
        bestLuckCoinText.setText(String.valueOf(coinNum));
        praiseStudentAnim.setVisibility(View.VISIBLE);
        praiseStudentAnim.playAnimation();
        bestLuckLayout.setVisibility(View.VISIBLE);
        bestLuckTopLayout.setVisibility(View.VISIBLE);
        // 3000 goes to scheduleDismiss, so this panel ends on the timer rather than on a click;
        // onContainersReset calls cancelDismiss.
        scheduleDismiss(3000);
    }

    /**
     * 请求红包
     */
    private void requestRedPacket(int redPacketId) {
        // The request carries the user's stored token and the packet id, and its results come back
        // through the NetworkSubscriber below.
        NetService.getInstance().getBusinessService().getScRedPacket(PersonManager.getInstance()
                .getStoredToken(), redPacketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loader shows when the request starts and is hidden on success, on
                        // failure and on error alike.
                        loadingView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        handleCoinResponse((ResponseBody<ScRedPacketCoinBean>) resultBean);
                    }

                    public void handleCoinResponse(@NonNull ResponseBody<ScRedPacketCoinBean> responseBody) {
                        requesting = false;
                        loadingView.setVisibility(View.GONE);
                        // coinBean has to be stored before showCoinResult runs, because that
                        // method's later end listener reads it.
                        coinBean = responseBody.data;
                        showCoinResult(coinBean.getGoldNum());
                    }

                    @Override
                    public void onFail(int code, String message) {
                        requesting = false;
                        loadingView.setVisibility(View.GONE);
                        // A failure shows the server's message; the packet stays clickable, so the
                        // user can retry.
                        Toast.makeText(ScRedPacketDialog.this.getContext(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requesting = false;
                        loadingView.setVisibility(View.GONE);
                        // A network error shows a fixed message instead of the exception text.
                        Toast.makeText(ScRedPacketDialog.this.getContext(), "当前网络异常，请检查", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void startCountDown() {
        if (countDownExecutor == null || countDownExecutor.isShutdown()) {
            countDownExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        // With an initial delay of 0 the first tick runs at once: a countDown of 10 shows 9s
        // immediately and reaches 0, and dismisses, on the tenth tick, about nine seconds later.
        countDownExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                countDown--;
                // TextView updates have to run on the main thread, so the text is posted through a
                // main-looper Handler.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        countDownText.setText(String.format(Locale.CHINA, "剩余时间  %ds", countDown));
                    }
                });
                if (countDown == 0) {
                    stopCountDown();
                    dismiss();
                }
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    private void stopCountDown() {
        // The guard skips the call when the countdown never started or was already shut down;
        // shutdownNow also drops any pending ticks.
        if (countDownExecutor != null && !countDownExecutor.isShutdown()) {
            countDownExecutor.shutdownNow();
        }
    }


}
