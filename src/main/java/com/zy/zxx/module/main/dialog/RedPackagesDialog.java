/*
 * Shows a class red packet. A container supplies the sender line, the message and a countdown that
 * ticks once per second, and the user can open the packet once. Tapping the open button stops the
 * countdown, starts a Y-axis spin that repeats without end, and sends the claim request. The
 * network callbacks only record the outcome in the shared cargo field. The spin listener checks
 * that field at each repeat, so the opened state appears at the first cycle boundary after the
 * reply. Command 1155 then switches to the opened look and reports the coin count to the observer.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.custom.CoinRedPacketsCreateElem;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.RedPacketsCoinBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.sound.SoundService;

import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RedPackagesDialog extends BaseDialog {
    /**
     * Countdown timer and its task; startCountdown creates both and cancelTimers nulls both, so a
     * cancelled pair is never reused.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Claim outcome shared by the network callbacks and the animation listener, which both run on
     * the main thread. Non-null means a reply has arrived: key 4 holds a RedPacketsCoinBean, key 8
     * the reason when the packet is already emptied.
     */
    private Cargo cargo;
    @BindView(R.id.iv_openPackets) public CustomButton iv_openPackets;
    @BindView(R.id.tv_PacketsText) public TextView tv_PacketsText;
    @BindView(R.id.tv_TeacherName) public TextView tv_TeacherName;
    @BindView(R.id.close_btn) public ImageView close_btn;
    @BindView(R.id.time_duration) public TextView time_duration;
    @BindView(R.id.CoinNum) public TextView CoinNum;
    @BindView(R.id.rl_red_packet) public RelativeLayout rl_red_packet;
    private long remainingSeconds;
    /**
     * Current spin; startOpenAnimation only builds one while this is null, and resetOpenButton
     * nulls it.
     */
    private MyAnimation animation;

    public RedPackagesDialog(@NonNull Context context, @NonNull IObserver observer) {
        super(context, observer);
        initView();
    }
    private void initView(){
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_red_packets);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPackagesDialog.this.dismiss();
            }
        });
        //对话框关闭监听
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal, including the countdown reaching zero, stops what SoundService is
                // playing.
                SoundService.getInstance().stopAll();
            }
        });
    }


    @Override
    public boolean receiveCommand(int command, @Nullable IContainer inParams, @Nullable IContainer outParams) {
        // Command 1155 turns the dialog into its opened state; the spin listener sends it with
        // cargo as inParams. Every command, this one included, is also passed to the base class.
        if(command==1155){
            CoinNum.setVisibility(View.VISIBLE);
            iv_openPackets.setVisibility(View.GONE);
            rl_red_packet.setBackgroundResource(R.drawable.ic_bg_redpackets_opened);
            // Moves the teacher line below the coin count, centred and 30 dp down, replacing its
            // earlier layout rules.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW,CoinNum.getId());
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.topMargin = ResourcesManager.getInstance().dpToPx(30.0f);
            tv_TeacherName.setLayoutParams(params);
            if(inParams!=null && inParams.containsKey(4)){
                RedPacketsCoinBean redPacketsCoinBean = (RedPacketsCoinBean)inParams.get(4);
                // Missing data or a zero coin count is shown the same way as an emptied packet.
                if(redPacketsCoinBean.getData()!=null&& redPacketsCoinBean.getData().getCoin_num()!=0){
                    CoinNum.setText(formatCoinText(redPacketsCoinBean.getData().getCoin_num()));
                    // Reports the coins to the observer with command 1621 under key 131. The cargo
                    // is cleared afterwards, which leaves the field non-null but empty.
                    cargo = Cargo.create();
                    cargo.put(131,redPacketsCoinBean.getData().getCoin_num());
                    observer.handleMessage(1621,cargo,null);
                    cargo.clear();
                }else{
                    CoinNum.setText(formatCoinText(0));
                    tv_PacketsText.setText("手慢了，抢光了");
                }
            }else if(inParams!=null && inParams.containsKey(8)){
                CoinNum.setText(formatCoinText(0));
                tv_PacketsText.setText("手慢了，抢光了");
            }
        }
        return super.receiveCommand(command, inParams, outParams);
    }

    /**
     * 格式化金币数量字体大小
     */
    private SpannableString formatCoinText(int coinNum){
        String tip=String.format("%s金币",coinNum);
        SpannableString ss=new SpannableString(tip);
        AbsoluteSizeSpan textSpan=new AbsoluteSizeSpan(40,true);
        ss.setSpan(textSpan,0,tip.indexOf("金"),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Does nothing while a spin exists, so extra calls never stack animations; the spin repeats
     * until a recorded reply stops it through the listener.
     */
    private void startOpenAnimation(){
        if(animation == null){
            animation = new MyAnimation();
            animation.setDuration(1000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    if(cargo!=null){
                        iv_openPackets.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if(cargo!=null){
                        resetOpenButton();
                        RedPackagesDialog.this.receiveCommand(1155,cargo,null);
                    }
                }
            });
            if(animation!=null){
                iv_openPackets.startAnimation(animation);
            }else{
                iv_openPackets.setAnimation(animation);
                iv_openPackets.startAnimation(animation);
            }
        }
    }
    @Override
    public void onContainersUpdated(@Nullable IContainer inParams, @Nullable IContainer outParams) {
        // Key 4 carries the CoinRedPacketsCreateElem. Its duration seeds the countdown, and the
        // click handler keeps its id for the claim.
        if (inParams != null && inParams.containsKey(4)) {
            final CoinRedPacketsCreateElem elem = (CoinRedPacketsCreateElem) inParams.get(4);
            tv_TeacherName.setText(elem.getmTeacherName()+"给你们班发了一个红包");
            tv_PacketsText.setText(elem.getMessage());
            remainingSeconds=elem.getDuration();
            time_duration.setText(String.format("(%ss)",remainingSeconds));
            startCountdown();
            iv_openPackets.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            iv_openPackets.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the button first blocks a second claim while one is pending.
                    // Stopping the countdown keeps it from dismissing the dialog mid-claim.
                    iv_openPackets.setEnabled(false);
                    startOpenAnimation();
                    cancelTimers();
                    requestRedPacket(elem.getRed_packet_id());
                }
            });
        }
    }

    /**
     * 点击红包请求领取金币
     */
    private void requestRedPacket(int redPacketId){
        // The request runs on the io scheduler and its callbacks run on the main thread, so writes
        // to cargo share a thread with the animation listener.
        NetService.getInstance().getBusinessService()
                .getRedPacketCoin(String.valueOf(redPacketId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(){
                                @Override
                                public void onSuccess(@NonNull ResultBean resultBean) {
                                    RedPacketsCoinBean bean=(RedPacketsCoinBean) resultBean;
                                    // Only records the reply; the views change at the next spin
                                    // repeat.
                                    storeBean(bean);
                                }
                                public void storeBean(@NonNull RedPacketsCoinBean redPacketsCoinBean){
                                    cargo = Cargo.create();
                                    cargo.put(4,redPacketsCoinBean);
                                }
                                @Override
                                public void onFail(int errorCode, String reason) {
                                    // 6002 is treated as an emptied packet: the reason goes under
                                    // key 8 so the spin listener shows the empty result.
                                    if(errorCode==6002){//手速慢了，红包已被抢完
                                        cargo = Cargo.create();
                                        cargo.put(8,reason);
                                    }else{
                                        // Other failures show the reason and return the button to
                                        // a still, tappable state without recording cargo, so the
                                        // user can tap again.
                                        Toast.makeText(getContext(),reason,Toast.LENGTH_SHORT).show();
                                        resetOpenButton();
                                        iv_openPackets.setVisibility(View.VISIBLE);
                                    }
                                }
                                @Override
                                public void onError(Throwable e) {
                                    // Network errors get the same reset after the base
                                    // subscriber's own handling.
                                    super.onError(e);
                                    Toast.makeText(getContext(), "当前网络异常，请检查", Toast.LENGTH_SHORT).show();
                                    resetOpenButton();
                                    iv_openPackets.setVisibility(View.VISIBLE);
                                }
                            }
                );
    }
    //停止timer计时
    private void cancelTimers(){
        // Each step is null-checked, so this can run both on tap and again on reset.
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        if(timerTask!=null){
            timerTask.cancel();
            timerTask = null;
        }
        time_duration.setText("");
    }
    private void resetOpenButton(){
        // Nulling animation lets the next tap build a fresh spin, because startOpenAnimation skips
        // creation while one exists.
        iv_openPackets.clearAnimation();
        iv_openPackets.setEnabled(true);
        if(animation!=null){
            animation.cancel();
            animation.reset();
            animation = null;
        }
    }
    private void startCountdown() {
        // The first run fires at once with zero delay. A duration of 10 shows "(9s)" almost
        // immediately, and the tick that reaches 0 comes about nine seconds later.
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                remainingSeconds -= 1;
                // Text views are changed on the main thread, so the display update is posted there
                // and shows remainingSeconds as it is when the post runs.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        time_duration.setText(String.format("(%ss)",remainingSeconds));
                    }
                });
                if (remainingSeconds==0){
                    dismiss();
                }
            }};
        timer.schedule(timerTask, 0,1000);
    }

    @Override
    public void onContainersReset(@Nullable IContainer inParams, @Nullable IContainer outParams) {
        // Reset only stops the countdown; texts and button state are left as they were.
        cancelTimers();
    }

    /**
     * 旋转动画
     */
    public static class MyAnimation extends Animation {
        int pivotX;
        int pivotY;
        Camera camera = new Camera();

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // Pivot is the view's centre, in the view's own pixels.
            pivotX = width/2;
            pivotY =height/2;
            // initialize runs when the view first applies the animation, so this 1200 ms duration
            // and the decelerating curve replace the 1000 ms set in startOpenAnimation.
            this.setDuration(1200);
            this.setInterpolator(new DecelerateInterpolator());
        }
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            Matrix matrix = t.getMatrix();
            // save and restore stop the rotation from building up in the camera from one frame to
            // the next.
            camera.save();
            // The angle grows from 0 to 360 degrees; at interpolatedTime 0.5 the view is at 180,
            // turned fully around.
            camera.rotateY(360.0f * interpolatedTime);
            camera.getMatrix(matrix);
            // The camera rotates about the origin, so the centre is shifted to the origin before
            // the rotation and back after it, making the turn about the view's centre.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
            camera.restore();
        }
    }

}
