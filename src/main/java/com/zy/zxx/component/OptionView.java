/*
 * A fixed-size option tile built in code: a 40dp square label in the center, a small "已改判" badge
 * at the top that starts hidden, and a result icon in the bottom-right corner. The setters only
 * change these three child views, which initViews creates once in the constructor.
 * setCorrectStatus changes the icon, the label's enabled state and the text color in one call.
 * setCommuteStatus only shows or hides the badge.
 */
package com.zy.zxx.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.base.util.ScreenUtil;
import com.zy.zxx.R;

public class OptionView extends RelativeLayout {

    private TextView optionTextView;
    private TextView commuteBadge;
    private ImageView correctIcon;

    public OptionView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The label is always 40dp by 40dp and centered both ways, whatever size the tile itself
        // is given.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtil.dp2px(getContext(), 40),
                ScreenUtil.dp2px(getContext(), 40));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        optionTextView = new TextView(getContext());
        optionTextView.setGravity(Gravity.CENTER);
        optionTextView.setBackgroundResource(R.drawable.bg_multi_option);
        addView(optionTextView, layoutParams);

        RelativeLayout.LayoutParams badgeLayoutParams = new RelativeLayout.LayoutParams(
                ScreenUtil.dp2px(getContext(), 36),
                ScreenUtil.dp2px(getContext(), 16));
        // Only a horizontal rule is set, so RelativeLayout places the badge at the top edge, where
        // it can overlap the label below it.
        badgeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        commuteBadge = new TextView(getContext());
        commuteBadge.setText("已改判");
        commuteBadge.setTextColor(Color.WHITE);
        // sp2px already returns pixels, so the unit is COMPLEX_UNIT_PX. Using the default sp unit
        // would scale the size a second time.
        commuteBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(getContext(), 10));
        commuteBadge.setGravity(Gravity.CENTER);
        commuteBadge.setBackgroundResource(R.drawable.bg_yellow_radius_8);
        // GONE means the badge takes no space until setCommuteStatus(true) is called.
        commuteBadge.setVisibility(GONE);
        addView(commuteBadge, badgeLayoutParams);

        RelativeLayout.LayoutParams correctLayoutParams = new RelativeLayout.LayoutParams(
                OptionView.LayoutParams.WRAP_CONTENT,
                OptionView.LayoutParams.WRAP_CONTENT);
        // With no drawable yet, the icon shows nothing until setCorrectStatus supplies one. It is
        // then lifted 4dp above the bottom edge.
        correctLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        correctLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        correctLayoutParams.bottomMargin = ScreenUtil.dp2px(getContext(), 4);
        correctIcon = new ImageView(getContext());
        addView(correctIcon, correctLayoutParams);
    }

    /**
     * Any color set here is overwritten if setCorrectStatus is called later, so the last call
     * decides the color.
     */
    public void setOptionTextColor(int color){
        optionTextView.setTextColor(color);
    }

    public void setOptionBackGroundColor(int color){
        ((GradientDrawable) optionTextView.getBackground().mutate()).setColor(color);
    }

    public void setOptionStrokeColor(int color){
        ((GradientDrawable) optionTextView.getBackground().mutate()).setStroke(ScreenUtil.dp2px(getContext(), 1), color);
    }

    public void setOptionText(String text) {
        optionTextView.setText(text);
    }

    public void setTypeFace(Typeface typeFace) {
        optionTextView.setTypeface(typeFace);
    }

    public void setCommuteStatus(boolean isCommute) {
        if (isCommute) {
            commuteBadge.setVisibility(VISIBLE);
        } else {
            commuteBadge.setVisibility(GONE);
        }
    }

    public void setCorrectStatus(boolean isCorrect) {
        if (isCorrect) {
            // true gives the correct icon, an enabled label and green text; false gives the wrong
            // icon, a disabled label and red text.
            correctIcon.setImageResource(R.drawable.ic_correct);
            optionTextView.setEnabled(true);
            optionTextView.setTextColor(Color.parseColor("#37CA94"));
        } else {
            correctIcon.setImageResource(R.drawable.ic_wrong);
            optionTextView.setEnabled(false);
            optionTextView.setTextColor(Color.parseColor("#F85454"));
        }
    }
}
