/*
 * Builds a full-screen, undimmed, non-cancelable praise dialog whose layout mode is fixed at
 * construction and picks either a per-student panel or a team panel. The constructor stores the
 * mode and then runs initView, which sizes the content area from LiveRoomSizeHelper, binds the
 * views and loads the Lottie praise animation. Callers then fill whichever panel is showing.
 * showTeamPraise writes the joined team names, and showStudentPraises appends one avatar-and-name
 * cell per student to studentContainer and sets the coin label.
 */
package com.zy.zxx.module.smallclass.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.util.ScreenUtil;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;
import com.zy.zxx.helper.FrescoHelper;
import com.zy.zxx.module.chat.message.custom.ScPraiseTeamElem;
import com.zy.zxx.module.smallclass.LiveRoomSizeHelper;
import com.zy.zxx.module.smallclass.bean.RosterPraiseBean;

import java.util.List;
import java.util.Objects;

/**
 * 小组表扬弹窗
 */
public class ScPraiseTeamDialog extends BaseDialog<DialogGroup.Live> {
    private TextView teamNameText;
    private LinearLayout studentContainer;
    private TextView coinNumText;

    /**
     * initView reads this to decide which panel is visible, so it only has an effect if it is set
     * before initView runs.
     */
    private int layoutMode;

    //layout模式 0显示队员表扬 1显示小组表扬
    public ScPraiseTeamDialog(Context context, int layoutMode) {
        super(context);
        // This is assigned before initView because initView branches on layoutMode; with the order
        // swapped, initView would always see the default 0.
        this.layoutMode = layoutMode;
        initView();
    }

    /**
     * 展示被表扬的小组名称
     */
    public void showTeamPraise(ScPraiseTeamElem elem) {
        // A null elem or a null or empty name list leaves teamNameText showing whatever it already
        // had.
        if (elem != null && elem.getTeam_praise() != null && elem.getTeam_praise().size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < elem.getTeam_praise().size(); i++) {
                stringBuilder.append(elem.getTeam_praise().get(i));
                // The separator goes only between names, so [A, B, C] becomes A、B、C with no
                // trailing mark.
                if (i != elem.getTeam_praise().size() - 1) {
                    stringBuilder.append("、");
                }
            }
            teamNameText.setText(stringBuilder);
        }
    }

    /**
     * 展示表扬队员
     */
    public void showStudentPraises(List<RosterPraiseBean.StudentPraiseBean> studentPraiseBeans) {
        // A null list changes nothing; an empty list adds no cells and sets the label to +0金币,
        // since coinNum starts at 0.
        if (studentPraiseBeans != null) {
            int coinNum = 0;
            for (RosterPraiseBean.StudentPraiseBean studentPraiseBean : studentPraiseBeans) {
                coinNum = studentPraiseBean.getCoin_num();
                View studentView = createStudentView(studentPraiseBean);
                // Cells are only ever appended and never cleared, so calling this twice shows both
                // lists in the container.
                studentContainer.addView(studentView);
            }
            coinNumText.setText(String.format("+%s金币", coinNum));
        }
    }

    private void initView() {
        // requireNonNull makes a missing window fail here rather than on the later getWindow
        // calls; a dim amount of 0 leaves the screen behind the dialog undimmed.
        Objects.requireNonNull(getWindow()).setDimAmount(0f);
        // The window feature has to be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sc_praise_team);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Because it is not cancelable, the back key and outside taps don't close it; closing is
        // left to code.
        setCancelable(false);
        RelativeLayout clSmallClassFullContainer = findViewById(R.id.cl_sc_praise_team);
        // The content is resized only when both helper values are non-zero; otherwise the sizes
        // from the layout XML stay.
        if (LiveRoomSizeHelper.roomHeight != 0 && LiveRoomSizeHelper.roomScale != 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clSmallClassFullContainer.getLayoutParams();
            // The height is room height minus roomScale, so roomHeight 800 and roomScale 100 give
            // 700 px, and the bottom margin takes roomPaddingTop.
            layoutParams.height = LiveRoomSizeHelper.roomHeight - LiveRoomSizeHelper.roomScale;
            layoutParams.bottomMargin = LiveRoomSizeHelper.roomPaddingTop;
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);
            clSmallClassFullContainer.setLayoutParams(layoutParams);
        }
        teamNameText = findViewById(R.id.tv_praise_team_name);
        coinNumText = findViewById(R.id.tv_praise_students_coin_num);
        studentContainer = findViewById(R.id.ll_praise_student_content);
        LottieAnimationView lavPraisePart = findViewById(R.id.lav_praise_team);
        ImageView ivPraisePartTop = findViewById(R.id.iv_praise_team_top);
        LinearLayout praiseIndividualLayout = findViewById(R.id.ll_praise_students);
        LinearLayout praiseTeamLayout = findViewById(R.id.ll_praise_team);
        // Mode 0 shows the student panel and mode 1 the team panel, each with its own top image;
        // any other value keeps the visibilities and image from the layout XML.
        if (layoutMode == 0) {
            praiseIndividualLayout.setVisibility(View.VISIBLE);
            praiseTeamLayout.setVisibility(View.GONE);
            ivPraisePartTop.setImageResource(R.drawable.ic_praise_team_top);
        } else if (layoutMode == 1) {
            praiseIndividualLayout.setVisibility(View.GONE);
            praiseTeamLayout.setVisibility(View.VISIBLE);
            ivPraisePartTop.setImageResource(R.drawable.ic_small_praise_team_top);
        }

        // The folder for the animation's images is set before the animation resource is assigned.
        lavPraisePart.setImageAssetsFolder("anim_sc_praise_student/");
        lavPraisePart.setAnimation(R.raw.anim_sc_praise_student);
        lavPraisePart.playAnimation();
    }

    /**
     * 创建队员表扬view
     */
    private View createStudentView(RosterPraiseBean.StudentPraiseBean bean) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives every student cell an equal share of the space
        // studentContainer hands out by weight, so three students each get a third.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);

        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
        // The avatar is a 35 dp square, converted to pixels for the current screen density.
        simpleDraweeView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dp2px(getContext(), 35), ScreenUtil.dp2px(getContext(), 35)));
        // The hierarchy from FrescoHelper, with ic_default_avatar_s as its default image, is
        // attached before the URI is set.
        GenericDraweeHierarchy draweeHierarchy = FrescoHelper.createBorderedCircleHierarchy(getContext(), R.mipmap.ic_default_avatar_s, R.color._FC9716, 2);
        simpleDraweeView.setHierarchy(draweeHierarchy);
        simpleDraweeView.setImageURI(bean.getAvatar_url());

        TextView nameText = new TextView(getContext());
        LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLayoutParams.topMargin = ScreenUtil.dp2px(getContext(), 4);
        nameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        nameText.setLayoutParams(nameLayoutParams);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        nameText.setTextColor(ContextCompat.getColor(getContext(), R.color._666666));
        nameText.setSingleLine(true);
        // LengthFilter(4) caps the shown name at four characters, so a six-character name shows
        // only its first four.
        InputFilter[] filters = {new InputFilter.LengthFilter(4)};
        nameText.setFilters(filters);
        nameText.setText(bean.getStudent_name());

        linearLayout.addView(simpleDraweeView);
        linearLayout.addView(nameText);
        return linearLayout;
    }
}
