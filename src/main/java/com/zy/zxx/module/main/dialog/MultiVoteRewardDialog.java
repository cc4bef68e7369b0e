/*
 * Shows the result of an answer as a full-window popup. It takes either a MultitestCoinRewardElem
 * or three raw values from the received container, and showAnswerResult turns the correct rate,
 * count and combo into a sound, images and text. Each display calls scheduleDismiss. A tap on
 * content_view, or a container reset, calls cancelDismiss. Every method first asks PatchProxy
 * whether a Robust redirect handles it and, if so, skips its body. The constructor must run
 * setupWindow before bindViews, because the views only exist after setContentView.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.custom.MultitestCoinRewardElem;
import com.zy.zxx.service.sound.SoundService;

public class MultiVoteRewardDialog extends BaseDialog {
    public static ChangeQuickRedirect patchRedirect;

    private CustomButton imageBottom;
    private RelativeLayout layoutCorrect;
    private ImageView imageWrong;
    private ImageView ivBg;
    private TextView tvTip;
    private View layoutCombo;
    private ImageView ivCombo;
    public MultiVoteRewardDialog(@NonNull Context context, @NonNull IObserver observer) {
        super(context, observer);
        setupWindow();
        bindViews();

    }

    private void setupWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        // This is called before setContentView, as the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_multi_vote_reward_content_view);
        // Both -1 values are MATCH_PARENT, so the dialog window covers the screen.
        getWindow().setLayout(-1, -1);
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        imageBottom = (CustomButton) findViewById(R.id.image_bottom);
        imageWrong = (ImageView) findViewById(R.id.image_wrong);
        layoutCorrect = (RelativeLayout) findViewById(R.id.layout_correct);
        ivBg = (ImageView) findViewById(R.id.ivBg);
        tvTip = (TextView) findViewById(R.id.tvTip);
        layoutCombo = findViewById(R.id.layoutCombo);
        ivCombo = (ImageView) findViewById(R.id.ivCombo);
        // A tap on content_view closes the popup early. cancelDismiss runs first, so the dismissal
        // armed by showAnswerResult is dropped.
        findViewById(R.id.content_view).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 3989, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                cancelDismiss();
                dismiss();
            }
        });
    }

    @Override
    public void onContainersUpdated(@Nullable IContainer recvContainer, @Nullable IContainer sendContainer) {
        if (PatchProxy.proxy(new Object[]{recvContainer, sendContainer}, this, patchRedirect, false, 3985, new Class[]{IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Key 4 takes precedence. When it is present the three raw keys are ignored even if they
        // are set, and a null element there shows nothing.
        if (recvContainer != null && recvContainer.containsKey(4)) {
            MultitestCoinRewardElem multitestCoinRewardElem = (MultitestCoinRewardElem) recvContainer.get(4);
            if (multitestCoinRewardElem != null) {
                showCoinReward(multitestCoinRewardElem);
            }
        }
        else if (recvContainer != null && recvContainer.containsKey(95) &&
                recvContainer.containsKey(112) && recvContainer.containsKey(111)) {
            // The value under 95 must be a decimal integer string; for example "3" gives combo 3,
            // and anything else makes Integer.parseInt throw NumberFormatException. The values
            // under 112 and 111 must be a Float and an Integer, or the unboxing casts throw.
            String questionId = (String) recvContainer.get(95);
            float correctRate = (float) recvContainer.get(112);
            int correctCount = (int) recvContainer.get(111);
            int combo = Integer.parseInt(questionId);
            showAnswerResult(correctRate, correctCount, combo);
        }
    }

    private void showCoinReward(MultitestCoinRewardElem multitestCoinRewardElem) {
        if (PatchProxy.proxy(new Object[]{multitestCoinRewardElem}, this, patchRedirect, false, 3986, new Class[]{MultitestCoinRewardElem.class}, Void.TYPE).isSupported) {
            return;
        }
        float correctRate = multitestCoinRewardElem.getCorrectRate();
        int correctCount = multitestCoinRewardElem.getCorrectCount();
        int combo = multitestCoinRewardElem.getCombo();
        showAnswerResult(correctRate, correctCount, combo);

    }

    public void showAnswerResult(float correctRate, int correctCount, int combo) {
        if (PatchProxy.proxy(new Object[]{new Float(correctRate), new Integer(correctCount), new Integer(combo)}, this, patchRedirect, false, 3987, new Class[]{Float.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This runs before any branch, so both correct and wrong results get
        // scheduleDismiss(3000L).
        scheduleDismiss(3000L);
        // Any rate above 0 counts as at least partly right, while 0 or a negative rate takes the
        // wrong branch. For example, rate 0.5 with count 2 shows the partial background and the
        // tip "答对2题哦～".
        if (correctRate > 0) { //对
            SoundService.getInstance().play(R.raw.sound_correct);
            layoutCorrect.setVisibility(View.VISIBLE);
            imageWrong.setVisibility(View.GONE);
            imageBottom.setText("继续加油");
            // The comparison is exact, so only a rate of exactly 1.0 picks the all-right image and
            // hides the tip.
            if (correctRate == 1) { //全对
                ivBg.setImageResource(R.drawable.multitest_all_right);
                tvTip.setVisibility(View.GONE);
            }
            else {
                ivBg.setImageResource(R.drawable.multitest_part_right);
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(String.format("答对%d题哦～", correctCount));
            }
            // Combo images are found by resource name: combo 5 resolves mipmap ic_combo_5, combos
            // 2 to 24 map one to one, and anything above 24 shares ic_combo_n. getIdentifier
            // returns 0 when no such resource exists.
            if (combo > 1) {
                layoutCombo.setVisibility(View.VISIBLE);
                int resId = 0;
                if (combo <= 24) {
                    resId = getContext().getResources().getIdentifier("ic_combo_" + combo, "mipmap", getContext().getPackageName());
                }
                else {
                    resId = getContext().getResources().getIdentifier("ic_combo_n", "mipmap", getContext().getPackageName());
                }
                ivCombo.setImageResource(resId);
            }
            else {
                layoutCombo.setVisibility(View.GONE);
            }
            ((ViewGroup.MarginLayoutParams) imageBottom.getLayoutParams()).topMargin = ResourcesManager.getInstance().dpToPx(20.0F);
        }
        else {
            // This branch does not touch imageBottom's top margin or tvTip, so they keep whatever
            // the last correct result set.
            SoundService.getInstance().play(R.raw.sound_wrong);
            layoutCorrect.setVisibility(View.GONE);
            imageWrong.setVisibility(View.VISIBLE);
            imageBottom.setText("再接再厉");
        }
    }

    @Override
    public void onContainersReset(@Nullable IContainer recvContainer, @Nullable IContainer sendContainer) {
        if (PatchProxy.proxy(new Object[]{recvContainer, sendContainer}, this, patchRedirect, false, 3988, new Class[]{IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the pending dismissal is cancelled, and the views keep showing the last result.
        cancelDismiss();
    }
}
