/*
 * Shows the same answer-result popup with the same layout as MultiVoteRewardDialog, but the bottom
 * control is an ImageView showing picture buttons. Here the tip text is always set and the bottom
 * margin is set on both branches. A MultitestCoinRewardElem, or the three raw container values,
 * feed showAnswerResult, which plays a sound, picks images and calls scheduleDismiss(3000L). A
 * content_view tap or a container reset calls cancelDismiss. The element's use-card value is kept
 * in useCard. Each method first defers to a Robust redirect when one handles it.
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
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.custom.MultitestCoinRewardElem;
import com.zy.zxx.service.sound.SoundService;

public class MultiVoteRewardLiveDialog extends BaseDialog {
    public static ChangeQuickRedirect patchRedirect;

    private ImageView imageBottom;
    private RelativeLayout layoutCorrect;
    private ImageView imageWrong;
    private ImageView ivBg;
    private TextView tvTip;
    private View layoutCombo;
    private ImageView ivCombo;
    /**
     * This starts at 0 and is overwritten only by showCoinReward, so the raw-value path leaves the
     * previous value in place.
     */
    private int useCard = 0;
    public MultiVoteRewardLiveDialog(@NonNull Context context, @NonNull IObserver observer) {
        super(context, observer);
        setupWindow();
        bindViews();

    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
        int useCard = this.useCard;
    }

    private void setupWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        // This must come before setContentView, which the framework enforces for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_multi_vote_reward_content_view);
        // -1 by -1 is MATCH_PARENT both ways, so the window fills the screen.
        getWindow().setLayout(-1, -1);
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast requires image_bottom in this layout to be an ImageView or a subclass of it.
        imageBottom = (ImageView) findViewById(R.id.image_bottom);
        imageWrong = (ImageView) findViewById(R.id.image_wrong);
        layoutCorrect = (RelativeLayout) findViewById(R.id.layout_correct);
        ivBg = (ImageView) findViewById(R.id.ivBg);
        tvTip = (TextView) findViewById(R.id.tvTip);
        layoutCombo = findViewById(R.id.layoutCombo);
        ivCombo = (ImageView) findViewById(R.id.ivCombo);
        findViewById(R.id.content_view).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 3997, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This cancels the dismissal armed in showAnswerResult before closing, and
                // dismiss() then runs this class's override.
                cancelDismiss();
                dismiss();

            }
        });
    }

    @Override
    public void onContainersUpdated(@Nullable IContainer recvContainer, @Nullable IContainer sendContainer) {
        if (PatchProxy.proxy(new Object[]{recvContainer, sendContainer}, this, patchRedirect, false, 3993, new Class[]{IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Key 4 wins. When it is present, keys 95, 112 and 111 are not consulted, and a null
        // element shows nothing.
        if (recvContainer != null && recvContainer.containsKey(4)) {
            MultitestCoinRewardElem multitestCoinRewardElem = (MultitestCoinRewardElem) recvContainer.get(4);
            if (multitestCoinRewardElem != null) {
                showCoinReward(multitestCoinRewardElem);
            }
        }
        else if (recvContainer != null && recvContainer.containsKey(95) &&
                recvContainer.containsKey(112) && recvContainer.containsKey(111)) {
            String questionId = (String) recvContainer.get(95);
            float correctRate = (float) recvContainer.get(112);
            int correctCount = (int) recvContainer.get(111);
            // The value under 95 is parsed as a decimal int and used as the combo, so "7" gives
            // combo 7. Non-numeric text throws NumberFormatException. Keys 112 and 111 must hold a
            // Float and an Integer for the unboxing casts to succeed.
            int combo = Integer.parseInt(questionId);
            showAnswerResult(correctRate, correctCount, combo);
        }
    }

    private void showCoinReward(MultitestCoinRewardElem multitestCoinRewardElem) {
        if (PatchProxy.proxy(new Object[]{multitestCoinRewardElem}, this, patchRedirect, false, 3994, new Class[]{MultitestCoinRewardElem.class}, Void.TYPE).isSupported) {
            return;
        }
        // It is recorded before showing, so useCard already holds this element's value when the
        // popup is dismissed.
        useCard = multitestCoinRewardElem.getUse_card();
        float correctRate = multitestCoinRewardElem.getCorrectRate();
        int correctCount = multitestCoinRewardElem.getCorrectCount();
        int combo = multitestCoinRewardElem.getCombo();
        showAnswerResult(correctRate, correctCount, combo);

    }

    public void showAnswerResult(float correctRate, int correctCount, int combo) {
        if (PatchProxy.proxy(new Object[]{new Float(correctRate), new Integer(correctCount), new Integer(combo)}, this, patchRedirect, false, 3995, new Class[]{Float.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This runs before either branch, so right and wrong results both get
        // scheduleDismiss(3000L).
        scheduleDismiss(3000L);
        // A rate above 0 is treated as right, and 0 or below as wrong. For example, rate 0.25 with
        // count 1 shows the partial image and the tip "答对1题哦～".
        if (correctRate > 0) { //对
            SoundService.getInstance().play(R.raw.sound_correct);
            layoutCorrect.setVisibility(View.VISIBLE);
            imageWrong.setVisibility(View.GONE);
            imageBottom.setImageResource(R.mipmap.ic_jixujiayou);
            // The comparison is exact, so only 1.0 gives the all-right image with the fixed
            // "全部答对啦～" tip.
            if (correctRate == 1) { //全对
                ivBg.setImageResource(R.drawable.multitest_all_right);
                tvTip.setText("全部答对啦～");
            }
            else {
                ivBg.setImageResource(R.drawable.multitest_part_right);
                tvTip.setText(String.format("答对%d题哦～", correctCount));
            }
            // A combo of 1 or less hides the combo row. Combos 2 to 24 load mipmap
            // ic_combo_<combo>, so 12 gives ic_combo_12, and everything above 24 uses ic_combo_n.
            // A missing name yields id 0 from getIdentifier.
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
            // The right branch sets a 20dp top margin, while this branch pulls imageBottom up with
            // a negative 35dp margin, so each result sets the margin afresh.
            SoundService.getInstance().play(R.raw.sound_wrong);
            layoutCorrect.setVisibility(View.GONE);
            imageWrong.setVisibility(View.VISIBLE);
            imageBottom.setImageResource(R.mipmap.ic_zaijiezaili);
            ((ViewGroup.MarginLayoutParams) imageBottom.getLayoutParams()).topMargin = -ResourcesManager.getInstance().dpToPx(35.0F);
        }
    }

    @Override
    public void onContainersReset(@Nullable IContainer recvContainer, @Nullable IContainer sendContainer) {
        if (PatchProxy.proxy(new Object[]{recvContainer, sendContainer}, this, patchRedirect, false, 3996, new Class[]{IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // This stops only the pending dismissal, and the views keep the last result.
        cancelDismiss();
    }
}
