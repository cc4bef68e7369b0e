/*
 * Shows a small, undimmed strip at the bottom-left of the live-room content area with up to three
 * vote option buttons, and sends the chosen option to the server. The owner pushes a container
 * into onContainersUpdated, which reads the vote under key 4 and the replay flag under key 101 and
 * rebuilds the buttons. A tap reaches onClick, which sends either a replay vote or a live vote
 * carrying the button's text, then dismisses. dismiss records voteId in
 * StateLiveRoom.answeredVoteIds whether or not a vote was sent.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.tencent.bugly.crashreport.CrashReport;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.custom.VotePushElem;
import com.zy.zxx.module.main.screen.liveroom.helper.DistractionHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.PrerogativeHelper;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.DoVoteResultBean;
import com.zy.zxx.service.net.bean.OptionsBean;
import com.zy.zxx.service.net.bean.ReplayVoteResultBean;
import com.zy.zxx.service.net.bean.ResultBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VoteKnowDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Robust passes this field to PatchProxy; while it is null, every method here runs its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout optionsContainer;
    private String voteId;
    private RelativeLayout voteKnowContent;
    //是否是重播
    private boolean replay;

    public VoteKnowDialog(@NonNull Context context, @NonNull IObserver observer) {
        super(context, observer);
        // initWindow lays out voteKnowContent, so initView must run first to inflate the layout
        // and look that view up.
        initView();
        initWindow();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getWindow().setWindowAnimations(R.style.DialogAnim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_vote_know);
        optionsContainer = findViewById(R.id.container_options);
        voteKnowContent = findViewById(R.id.rl_vote_know_content);
    }

    private void initWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        // No dimming, so the live content behind the strip stays fully visible.
        window.setDimAmount(0f);
        // With START gravity, layoutParams.x below counts from the start edge, aligning the strip
        // with PrerogativeHelper.boxLeft.
        window.setGravity(Gravity.BOTTOM | Gravity.START);
        int margin = ResourcesManager.getInstance().dpToPx(10);
        int realWidth = ResourcesManager.getInstance().dpToPx(480);
        // Worked example: if boxWidth is 1000 and dpToPx(10) gives 30, the window is 1000
        // wide, the inner box is 1000 - 60 = 940 wide and 52dp tall, and x becomes boxLeft +
        // 30; with boxWidth 0 the 480dp default is used instead.
        realWidth = PrerogativeHelper.boxWidth != 0 ? PrerogativeHelper.boxWidth : realWidth;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(realWidth - (margin * 2), ResourcesManager.getInstance().dpToPx(52));
        params.bottomMargin = margin;
        voteKnowContent.setLayoutParams(params);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = PrerogativeHelper.boxLeft + margin;
        window.setAttributes(layoutParams);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(realWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onContainersUpdated(@Nullable IContainer oldcontainer, @Nullable IContainer newContainer) {
        if (PatchProxy.proxy(new Object[]{oldcontainer, newContainer}, this, changeQuickRedirect, false, 4155, new Class[]{IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the old container, not the new one; without key 4 nothing changes, including
        // buttons left from an earlier vote.
        if (oldcontainer != null && oldcontainer.containsKey(4)) {
            VotePushElem votePushElem = (VotePushElem) oldcontainer.get(4);
            // A missing or non-Boolean entry throws on the unboxing cast; the exception is
            // swallowed and replay keeps its last value, false on first use.
            try {
                replay = (boolean) oldcontainer.get(101);
            } catch (Exception e) {
            }
            // Old buttons are cleared whenever key 4 is present, so a vote with no options leaves
            // an empty strip and voteId as it was.
            optionsContainer.removeAllViews();
            if(votePushElem != null && votePushElem.getOptions() != null && !votePushElem.getOptions().isEmpty()){
                voteId = votePushElem.getVoteId();
                // Null options are skipped without using a slot, and the loop stops after the
                // third button: options [A, null, B, C, D] give buttons A, B and C tagged 1, 2 and
                // 3.
                int countTag = 0;
                for (OptionsBean optionsBean : votePushElem.getOptions()) {
                    if(optionsBean != null){
                        countTag++;
                        optionsContainer.addView(createOptionButton(optionsBean,countTag));
                    }
                    if(countTag >= 3) break;
                }
            }
        }
    }

    /**
     * Builds one 82×32dp red button with a white outline whose text is the option's key, whose tag
     * is its 1-based position, and whose clicks go to this dialog's onClick.
     */
    private CustomButton createOptionButton(OptionsBean optionsBean,int countTag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{optionsBean, countTag}, this, changeQuickRedirect, false, 4156, new Class[]{OptionsBean.class, int.class}, CustomButton.class);
        if (proxyResult.isSupported) {
            return (CustomButton) proxyResult.result;
        }
        CustomButton customButton = new CustomButton(this.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourcesManager.getInstance().dpToPx(82),ResourcesManager.getInstance().dpToPx(32));
        params.leftMargin = ResourcesManager.getInstance().dpToPx(10);
        customButton.setLayoutParams(params);
        customButton.setTag(countTag);
        customButton.setGravity(Gravity.CENTER);
        customButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        customButton.setTextColor(Color.WHITE);
        customButton.setSolidColor(Color.parseColor("#f85454"));
        customButton.setStrokeColor(Color.WHITE);
        customButton.setStrokeWidth(4);
        customButton.setText(optionsBean.getKey());
        customButton.setRadius(ResourcesManager.getInstance().dpToPx(23));
        customButton.setOnClickListener(this);
        return customButton;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4157, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks that come with no vote id, or from anything other than an option button, send
        // nothing but still reach the dismiss below.
        if (voteId != null && view != null && view instanceof CustomButton) {
            // The button text, which is the option's key, is what gets sent as the answer.
            String selectAnswers = ((CustomButton) view).getText().toString();
            int tag = 0;
            if (view.getTag() != null) {
                try {
                    tag = (int) view.getTag();
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
            // The application context is captured because dismiss runs at the end of this method,
            // before any response arrives, so the toasts do not depend on the dialog.
            Context appContext = view.getContext().getApplicationContext();
            // Replay votes only show a toast on success; failures are ignored.
            if (replay) {
                NetService
                        .getInstance()
                        .getBusinessService()
                        .replayDoVote(voteId, selectAnswers)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetworkSubscriber(this) {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(@NonNull ResultBean bean) {
                                onReplaySuccess((ReplayVoteResultBean) bean);
                            }

                            public void onReplaySuccess(@NonNull ReplayVoteResultBean bean) {
                                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4159, new Class[]{ReplayVoteResultBean.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                Toast.makeText(appContext, "已反馈", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFail(int code, String msg) {

                            }
                        });
            } else {
                // Live votes register voteId with DistractionHelper before the request is made,
                // then toast on success and show the server's message on failure.
                DistractionHelper.addTipContent(voteId);
                NetService
                        .getInstance()
                        .getBusinessService()
                        .doVote(voteId, selectAnswers)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetworkSubscriber(this, "vote/do_vote", voteId) {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(@NonNull ResultBean bean) {
                                onVoteSuccess((DoVoteResultBean) bean);
                            }

                            public void onVoteSuccess(@NonNull DoVoteResultBean bean) {
                                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4160, new Class[]{DoVoteResultBean.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                Toast.makeText(appContext, "已反馈", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 4161, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                showToastTip(msg);
                            }
                        });
            }
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.dismiss runs first and then voteId joins StateLiveRoom.answeredVoteIds; because
        // onClick always ends here, a tap that sent nothing still marks the vote answered.
        super.dismiss();
        StateLiveRoom.answeredVoteIds.add(voteId);
    }

    @Override
    public void onContainersReset(@Nullable IContainer oldcontainer, @Nullable IContainer newContainer) {

    }
}
