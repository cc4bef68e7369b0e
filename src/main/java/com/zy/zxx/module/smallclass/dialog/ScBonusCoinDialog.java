/*
 * Renders the live-class coin reward pop-up for sign-in, answer results, praise, votes and
 * subjective submissions. All of it is driven by the inherited awardElem. The constructor sets up
 * a full-screen, undimmed window, inflates the layout, and calls updateContent once. updateContent
 * sets show_btn to 0, picks drawables and text by coin type, and writes them to the views. When
 * the live room size is known, the content block is resized to match it. dismissBonus does not
 * close the dialog directly; it hands off to the base class's showAfterDelay.
 */
package com.zy.zxx.module.smallclass.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.mvvm.utils.RandomUtil;
import com.zy.mvvm.utils.ResourceUtil;
import com.zy.mvvm.widget.dialog.BaseBonusDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;
import com.zy.zxx.helper.FrescoHelper;
import com.zy.zxx.module.chat.message.custom.PraiseStudentElem;
import com.zy.zxx.module.smallclass.LiveRoomSizeHelper;

import java.util.Random;

/**
 * 签到 \ 回答问题 获得金币的对话框
 */
public class ScBonusCoinDialog extends BaseBonusDialog<DialogGroup.Live> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private TextView contentText;
    private ImageView coinIcon;
    private TextView coinNumText;
    private TextView studentNameText;
    private SimpleDraweeView studentAvatar;
    private ImageView textImage;
    private ImageView backgroundImage;

    private LottieAnimationView praiseAnimation;

    public ScBonusCoinDialog(@NonNull Context context, BaseBonusDialog.Model model) {
        super(context, model);
        // 背景不变暗
        getWindow().setDimAmount(0f);

        // The feature must be requested before setContentView, because requesting it after the
        // content is installed throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sc_live_coin_bonus);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFullScreen();
        // Must follow setContentView, because updateContent looks up every view by id in the
        // inflated layout.
        updateContent();
    }

    private void updateContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8777, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        awardElem.setShow_btn(0);
        rootLayout = findViewById(R.id.rl_sc_coin_bonus);
        contentLayout = findViewById(R.id.ll_sc_coin_bonus_content);
        coinIcon = findViewById(R.id.iv_sc_coin_bonus);
        backgroundImage = findViewById(R.id.iv_sc_coin_bonus_bg);
        textImage = findViewById(R.id.iv_sc_coin_bonus_text);
        studentAvatar = findViewById(R.id.iv_sc_coin_bonus_student_avatar);
        contentText = findViewById(R.id.tv_sc_coin_bonus_content);
        coinNumText = findViewById(R.id.tv_sc_coin_bonus_coin_num);
        studentNameText = findViewById(R.id.tv_sc_coin_bonus_name);
        praiseAnimation = findViewById(R.id.anim_praise_student);

        RelativeLayout relativeLayout = findViewById(R.id.rl_sc_coin_bonus_content);
        // Resizes only when both room height and scale are non-zero. For example, height 900 and
        // scale 120 give a content block 780 tall, with the bottom margin taken from the room's
        // top padding. Otherwise the layout's own size is kept.
        if (LiveRoomSizeHelper.roomHeight != 0 && LiveRoomSizeHelper.roomScale != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            params.height = LiveRoomSizeHelper.roomHeight - LiveRoomSizeHelper.roomScale;
            params.bottomMargin = LiveRoomSizeHelper.roomPaddingTop;
            params.addRule(RelativeLayout.ALIGN_BOTTOM);
            relativeLayout.setLayoutParams(params);
        }

        // 弹窗内容
        String contentStr = awardElem.getText();
        // 获得金币背景
        int bgDrawableResId = R.drawable.bg_sc_answer_correct_content;
        // 界面背景
        int rootDrawableResId = R.drawable.bg_sc_sign;
        // 金币底图
        int backgroundDrawableResId = R.drawable.bg_coin_bonus_sign_late;
        // 金币图标
        int iconDrawableResId;
        // icon文字
        int tipsDrawableResId;

        // Each case writes the locals it needs. bgDrawableResId, rootDrawableResId and
        // backgroundDrawableResId keep their initial values unless a case overwrites them, while
        // the icon and tips ids are assigned on every path. Random tips replace the text only when
        // the server text is empty.
        int coinType = awardElem.getCoin_type();
        switch (coinType) {
            case 10: // 迟到签到
                if (TextUtils.isEmpty(contentStr)) {
                    String[] signLateTips = getContext().getResources().getStringArray(R.array.sign_late_tip);
                    // Takes a random entry from the resource array, since nextInt(length) returns
                    // 0 to length-1; a 4-entry array yields index 0 to 3. The array must not be
                    // empty, because nextInt(0) throws.
                    contentStr = signLateTips[new Random().nextInt(signLateTips.length)];
                }

                iconDrawableResId = R.drawable.ic_coin_bonus_sign_late;
                tipsDrawableResId = R.drawable.ic_coin_bonus_sign_late_text;
                bgDrawableResId = R.drawable.bg_sc_sign_content;
                break;
            case 9: // 准时签到
                if (TextUtils.isEmpty(contentStr)) {
                    String[] signOnTimeTips = getContext().getResources().getStringArray(R.array.sign_on_time_tip);
                    contentStr = signOnTimeTips[new Random().nextInt(signOnTimeTips.length)];
                }
                iconDrawableResId = R.drawable.ic_coin_bonus_sign_on_time;
                backgroundDrawableResId = R.drawable.bg_coin_bonus_sign_on_time;
                tipsDrawableResId = R.drawable.ic_coin_bonus_sign_on_time_text;
                bgDrawableResId = R.drawable.bg_sc_sign_content;
                break;
            case -1:
                // 回答错误
                String[] wrongTips = getContext().getResources().getStringArray(R.array.answer_wrong_tip);
                if (TextUtils.isEmpty(contentStr)) {
                    contentStr = wrongTips[new Random().nextInt(wrongTips.length)];
                }
                iconDrawableResId = R.drawable.ic_coin_bonus_answer_wrong;
                tipsDrawableResId = R.drawable.ic_coin_bonus_answer_wrong_text;
                bgDrawableResId = R.drawable.bg_sc_answer_wrong_content;
                rootDrawableResId = R.drawable.bg_sc_answer_wrong;
                break;
            case 0: // 回答正确
            case 1:
            case 2: // 打破班级连对记录
            case 3:
                String[] correctTips = getContext().getResources().getStringArray(R.array.answer_correct_tip);
                if (TextUtils.isEmpty(contentStr)) {
                    contentStr = correctTips[new Random().nextInt(correctTips.length)];
                }
                bgDrawableResId = R.drawable.bg_sc_answer_correct_content;
                backgroundDrawableResId = R.drawable.bg_coin_bonus_answer_correct;
                rootDrawableResId = R.drawable.bg_sc_answer_correct;
                // The number from RandomUtil is appended to the drawable name, so 2 looks up
                // ic_coin_bonus_answer_correct_2.
                int iconPos = RandomUtil.nextIntInRange(1, 2);
                iconDrawableResId = ResourceUtil.getResourceId(context, "ic_coin_bonus_answer_correct_" + iconPos, "drawable");
                // 连对次数决定的文字图片
                if (awardElem.getAnswer_info() != null) {
                    // The combo count picks the caption image. A combo of 1 uses the plain correct
                    // text, 2 to 24 look up a numbered image (7 gives ic_coin_bonus_combo_text_7),
                    // 25 or more switches icon and caption to the answer-king pair, and 0 or less
                    // shows no caption.
                    if (awardElem.getAnswer_info().getCombo_num() == 1) {
                        tipsDrawableResId = R.drawable.ic_coin_bonus_answer_correct_text;
                    } else if (awardElem.getAnswer_info().getCombo_num() > 1 && awardElem.getAnswer_info().getCombo_num() < 25) {
                        tipsDrawableResId = ResourceUtil.getResourceId(context, "ic_coin_bonus_combo_text_" + awardElem.getAnswer_info().getCombo_num(), "drawable");
                    } else if (awardElem.getAnswer_info().getCombo_num() >= 25) {
                        iconDrawableResId = R.drawable.ic_coin_bonus_answer_king;
                        tipsDrawableResId = R.drawable.ic_coin_bonus_answer_king_text;
                        if (TextUtils.isEmpty(awardElem.getText())) {
                            // Checks awardElem's text rather than contentStr, because contentStr
                            // already holds a random tip by this point.
                            contentStr = "喜提答题王者称号";
                        }
                    } else {
                        tipsDrawableResId = 0;
                    }
                    // Coin type 2 overrides again. It uses the record-break message when the
                    // server text is empty, and the record-break icon unless the king icon was
                    // chosen for a combo of 25 or more.
                    if (2 == awardElem.getCoin_type()) {
                        if (TextUtils.isEmpty(awardElem.getText())) {
                            contentStr = "打破班级连对记录";
                        }
                        if (awardElem.getAnswer_info().getCombo_num() < 25) {
                            iconDrawableResId = R.drawable.ic_coin_bonus_break_record;
                        }
                    }
                } else {
                    // Without answer info, no caption is shown, but the random icon and tip still
                    // apply.
                    tipsDrawableResId = 0;
                }
                break;
            // Praise shows no coin icon and no coin base image. contentStr keeps the server text
            // even when it is empty, and the student block below fills the centre.
            case 6: // 表扬学生
                rootDrawableResId = R.drawable.bg_sc_praise;
                bgDrawableResId = R.drawable.bg_sc_praise_content;
                iconDrawableResId = 0;
                backgroundDrawableResId = 0;
                tipsDrawableResId = R.drawable.ic_coin_bonus_praise_colored_ribbon;
                break;
            case 11: // 投票成功
                // Vote success always uses the fixed string and ignores any server text.
                contentStr = getContext().getString(R.string.vote_successful);
                iconDrawableResId = R.drawable.ic_coin_bonus_answer_correct_1;
                backgroundDrawableResId = R.drawable.bg_coin_bonus_answer_correct;
                tipsDrawableResId = R.drawable.ic_coin_bonus_voting_text;
                rootDrawableResId = R.drawable.bg_sc_answer_correct;
                break;
            case 4: // 主观题已提交
                // The subjective-submission text is fixed and replaces any server text.
                contentStr = "你的答案已提交\n老师正在批改";
                iconDrawableResId = R.drawable.ic_coin_bonus_subjective_test;
                backgroundDrawableResId = R.drawable.bg_coin_bonus_sign_on_time;
                tipsDrawableResId = R.drawable.ic_coin_bonus_subjective_test_text;
                bgDrawableResId = R.drawable.bg_sc_sign_content;
                break;
            // Unknown types get id 0 for every image and background, which clears them, so only
            // the server text and coin amount show.
            default:
                iconDrawableResId = 0;
                backgroundDrawableResId = 0;
                tipsDrawableResId = 0;
                bgDrawableResId = 0;
                rootDrawableResId = 0;
                break;

        }
        // For praise, coinIcon is left as it is. The student views appear only when the list has
        // at least one entry; otherwise they keep their layout visibility.
        if (awardElem.getCoin_type() != 6) {
            coinIcon.setImageResource(iconDrawableResId);
        } else {
            if (awardElem.getStudents() != null && awardElem.getStudents().size() > 0) {
                // Only the first student is shown, and the cast requires the list to hold
                // PraiseStudentElem objects.
                PraiseStudentElem elem = awardElem.getStudents().get(0);
                // 点赞学生不为空，显示学生头像
                studentNameText.setVisibility(View.VISIBLE);

                studentAvatar.setVisibility(View.VISIBLE);
                findViewById(R.id.iv_sc_praise_student_light).setVisibility(View.VISIBLE);
                // The bordered circular hierarchy, built from the default avatar, a colour
                // resource and 4, is set before setImageURI so the avatar loads into it.
                studentAvatar.setHierarchy(FrescoHelper.createBorderedCircleHierarchy(getContext(), R.mipmap.ic_default_avatar_s, R.color._FFFFAB43, 4));

                studentAvatar.setImageURI(awardElem.getStudents().get(0).getAvatar_url());
                String name = String.format("%s 同学", elem.getStudent_name());
                studentNameText.setText(name);
                praiseAnimation.setVisibility(View.VISIBLE);
                // The images folder and the animation are both set before a() is invoked on the
                // view.
                praiseAnimation.setImageAssetsFolder("anim_sc_praise_student/");
                praiseAnimation.setAnimation(R.raw.anim_sc_praise_student);
                praiseAnimation.playAnimation();
            }

        }
        contentText.setText(contentStr);

        // These setters run for every type, so a 0 id from the default or praise branch clears
        // that view's picture.
        rootLayout.setBackgroundResource(rootDrawableResId);
        contentLayout.setBackgroundResource(bgDrawableResId);
        backgroundImage.setImageResource(backgroundDrawableResId);
        textImage.setImageResource(tipsDrawableResId);
        // A coin count of -1 hides the amount but keeps its space, because INVISIBLE still lays
        // the view out. Any other value, including 0, is shown; for example, 5 displays "+5金币".
        if (awardElem.getCoin_num() == -1) {
            coinNumText.setVisibility(View.INVISIBLE);
        } else {
            String coinNumStr = "+".concat(String.valueOf(awardElem.getCoin_num())).concat("金币");
            coinNumText.setText(coinNumStr);
        }
    }

    /**
     * Delegates to the base class's showAfterDelay; this method does not dismiss the dialog
     * itself.
     */
    public void dismissBonus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showAfterDelay();
    }
}
