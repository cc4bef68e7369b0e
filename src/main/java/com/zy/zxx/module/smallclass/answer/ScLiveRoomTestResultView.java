/*
 * Builds and shows the quiz result panel for a live small-class room. It shows the student's
 * answer against the correct one, counts per option, and, for multi-question votes, a grid of
 * per-question results. Views are looked up once in onFinishInflate, and a one-shot layout
 * listener then measures the statistics area to fix the bar height range. setData is the entry
 * point: it stores the vote and picks the multi or single path from isIs_multiple. setMultiAQ
 * switches which layouts are visible, setResultShown collapses the panel to its show button or
 * expands it, and grid taps report the stored vote id through AnswerListener.
 */
package com.zy.zxx.module.smallclass.answer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;
import com.zy.zxx.module.smallclass.bean.ScNewVoteConditionBean;

import java.util.List;

/**
 * Must be inflated from XML with the expected child ids, since every view field is assigned in
 * onFinishInflate and the other methods use them directly.
 */
public class ScLiveRoomTestResultView extends ConstraintLayout {

    /**
     * String form of the vote's zx_test_id, set by setData; every grid item tap hands it to the
     * listener, and getVoteId returns it.
     */
    private String voteId;

    /**
     * Last vote passed to setData; setMultiAQ and setResultShown read it to choose the layout, and
     * it stays null until setData gets non-null data.
     */
    private ScNewVoteConditionBean voteBean;

    private AnswerListener answerListener;

    private TextView resultIndexText;
    private TextView myAnswerText;
    private ImageView myAnswerSymbol;
    private TextView correctAnswerText;
    private LinearLayout optionStaticsLayout;

    private TextView rankTipText;
    private TextView championNameText;
    private TextView secondNameText;
    private TextView thirdNameText;
    private TextView championTimeText;
    private TextView secondTimeText;
    private TextView thirdTimeText;
    private SimpleDraweeView championAvatar;
    private SimpleDraweeView secondAvatar;
    private SimpleDraweeView thirdAvatar;

    private LinearLayout championLayout;
    private LinearLayout secondLayout;
    private LinearLayout thirdLayout;
    private ImageView championCrown;
    private ImageView secondCrown;
    private ImageView thirdCrown;

    private CustomButton showResultButton;

    /**
     * Both flags are set from the first answer entry only when a non-empty answer exists;
     * otherwise they keep whatever an earlier bind left.
     */
    private boolean mineCorrect = false;
    private boolean mineSubmitted = false;

    /**
     * Minimum pixel height for a non-zero option bar (22dp), filled in by the layout listener;
     * zero until then.
     */
    private int progressMinHeight;

    /**
     * Tallest bar in pixels: the statistics area height minus 28dp, floored at 107dp. For example,
     * a 300px area on a 2x screen gives 300 - 56 = 244px, above the 214px floor.
     */
    private int progressMaxHeight;

    /**
     * Holds the single-answer rows; setMultiAQ hides it in multi mode and gives it a fixed height
     * for template 03.
     */
    private RelativeLayout answerLayout;
    private int answerLayoutHeight;
    private LinearLayout multiAnswerLayout;
    private RecyclerView multiAnswerList;

    public ScLiveRoomTestResultView(Context context) {
        super(context);
    }

    public ScLiveRoomTestResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScLiveRoomTestResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        resultIndexText = (TextView) findViewById(R.id.tv_sc_answer_result_index);
        myAnswerText = (TextView) findViewById(R.id.tv_sc_my_answer);
        myAnswerSymbol = (ImageView) findViewById(R.id.iv_my_answer_symbol);
        correctAnswerText = (TextView) findViewById(R.id.tv_sc_correct_answer);

        rankTipText = (TextView) findViewById(R.id.tv_sc_rank_tip);

        championNameText = (TextView) findViewById(R.id.tv_rank_champion_name);
        secondNameText = (TextView) findViewById(R.id.tv_rank_second_name);
        thirdNameText = (TextView) findViewById(R.id.tv_rank_third_name);

        championTimeText = (TextView) findViewById(R.id.tv_rank_champion_time);
        secondTimeText = (TextView) findViewById(R.id.tv_rank_second_time);
        thirdTimeText = (TextView) findViewById(R.id.tv_rank_third_time);

        championAvatar = (SimpleDraweeView) findViewById(R.id.sdv_rank_champion);
        secondAvatar = (SimpleDraweeView) findViewById(R.id.sdv_rank_second);
        thirdAvatar = (SimpleDraweeView) findViewById(R.id.sdv_rank_third);

        optionStaticsLayout = (LinearLayout) findViewById(R.id.ll_option_statics);

        showResultButton = (CustomButton) findViewById(R.id.btn_sc_answer_result_show);

        championLayout = (LinearLayout) findViewById(R.id.ll_rank_champion);
        secondLayout = (LinearLayout) findViewById(R.id.ll_rank_second);
        thirdLayout = (LinearLayout) findViewById(R.id.ll_rank_third);

        championCrown = (ImageView) findViewById(R.id.iv_crown_champion);
        secondCrown = (ImageView) findViewById(R.id.iv_crown_second);
        thirdCrown = (ImageView) findViewById(R.id.iv_crown_third);

        answerLayout = (RelativeLayout) findViewById(R.id.rl_sc_answer);
        answerLayoutHeight = answerLayout.getLayoutParams().height;

        multiAnswerLayout = (LinearLayout) findViewById(R.id.ll_multi_answer);
        multiAnswerList = (RecyclerView) findViewById(R.id.rv_multi_answer);

        // Lets the third-place time text scroll inside its own bounds when it is longer than the
        // view.
        thirdTimeText.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The hide button collapses the panel so only the show button remains.
        findViewById(R.id.btn_sc_answer_result_hide).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultShown(false);
            }
        });

        // The show button expands the panel again.
        showResultButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultShown(true);
            }
        });

        // Sizes are only known after layout, so the bar height range is computed in the first
        // global layout callback; calcBarHeight reads these values, so statistics built before
        // this pass see zero heights.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                progressMinHeight = ScreenUtil.dp2px(getContext(), 22);
                progressMaxHeight = optionStaticsLayout.getHeight() - ScreenUtil.dp2px(getContext(), 28);
                if (progressMaxHeight < ScreenUtil.dp2px(getContext(), 107)) {
                    progressMaxHeight = ScreenUtil.dp2px(getContext(), 107);
                }

                // Removing the listener makes the measurement one-shot; later size changes do not
                // update the range.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Only one listener is held; a later call replaces it, and null turns tap reporting off.
     */
    public void setListener(AnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    /**
     * Callback for taps on the multi-answer grid; it receives the vote id, not the tapped item's
     * position.
     */
    public static interface AnswerListener {
        void onAnswerSelected(String voteID);
    }

    /**
     * Null input is ignored, leaving the previous vote and views as they were. Single-answer votes
     * use only the first StudentAnswerInfoBean; a null or empty list passes null on, which shows
     * the unsubmitted state and skips statistics.
     */
    public void setData(ScNewVoteConditionBean data) {

        if (data == null) {
            return;
        }
        this.voteBean = data;
        this.voteId = String.valueOf(data.getZx_test_id());

        if (data.isIs_multiple()){
            bindMultiAnswer(data.getStudent_answer_info());
        }else {
            ScNewVoteConditionBean.StudentAnswerInfoBean bean = null;
            // The first entry stands for the whole single-answer vote; any further entries are not
            // read on this path.
            if (data.getStudent_answer_info() != null && data.getStudent_answer_info().size()>0){
                bean = data.getStudent_answer_info().get(0);
            }
            bindSingleAnswer(data,  bean);
            bindOptionStatics(bean);
        }
        bindVoteBean(data);
    }

    private void bindVoteBean(ScNewVoteConditionBean voteData) {
    }

    /**
     * Fills the correct answer, the student's answer and its right or wrong symbol. The answer
     * text and color are reset first so a rebind never keeps the previous student's answer, and an
     * empty mine_answer counts as not submitted.
     */
    private void bindSingleAnswer(ScNewVoteConditionBean voteData, ScNewVoteConditionBean.StudentAnswerInfoBean bean) {
        setMultiAQ(false);
        if (bean != null) {
            // With no bean, the correct-answer text keeps whatever was shown before.
            correctAnswerText.setText(bean.getCorrect_answer());
        }
        myAnswerText.setText("");
        myAnswerText.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        if (bean != null && !TextUtils.isEmpty(bean.getMine_answer())) {
            //我提交了
            myAnswerSymbol.setVisibility(View.VISIBLE);
            myAnswerText.setText(bean.getMine_answer());
            mineCorrect = bean.isIs_correct();
            mineSubmitted = bean.isIs_submit();
            if (mineCorrect){
                myAnswerSymbol.setImageResource(R.drawable.ic_sc_vote_correct);
            }else {
                myAnswerSymbol.setImageResource(R.drawable.ic_sc_vote_error_normal);
            }
        } else {
            //未提交
            myAnswerSymbol.setVisibility(View.GONE);
            // Not submitted: the symbol is hidden and the placeholder label uses the red primary
            // color.
            myAnswerText.setText("未提交");
            myAnswerText.setTextColor(ContextCompat.getColor(getContext(),R.color.colorPrimaryRed));
        }
    }

    /**
     * Shows the per-question grid, four items per row; a null list leaves the grid's previous
     * adapter in place.
     */
    private void bindMultiAnswer(List<ScNewVoteConditionBean.StudentAnswerInfoBean> data){
        setMultiAQ(true);
        if (data != null){
            AnswerAdapter adapter = new AnswerAdapter(data);
            multiAnswerList.setLayoutManager(new GridLayoutManager(getContext(),4));
            multiAnswerList.setAdapter(adapter);
        }
    }

    /**
     * Draws answer statistics into optionStaticsLayout. Templates 01, 02 and 04 get one vertical
     * bar per option, scaled against the highest count. Any other template gets a two-segment
     * horizontal bar with correct and wrong counts, provided at least two conditions exist.
     */
    @SuppressLint("DefaultLocale")
    private void bindOptionStatics(ScNewVoteConditionBean.StudentAnswerInfoBean bean) {
        if (bean != null && bean.getAnswer_condition() != null) {
            if (!"01".equals(bean.getQuestion_type_template_id()) && !"02".equals(bean.getQuestion_type_template_id()) && !"04".equals(bean.getQuestion_type_template_id())) {
                // A centered vertical container stacks the segment row above the count row.
                LinearLayout barLayout = new LinearLayout(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                barLayout.setLayoutParams(layoutParams);
                barLayout.setOrientation(LinearLayout.VERTICAL);

                optionStaticsLayout.removeAllViews();
                optionStaticsLayout.addView(barLayout);

                List<ScNewVoteConditionBean.StudentAnswerInfoBean.AnswerConditionBean> conditions = bean.getAnswer_condition();
                // Only the first two conditions are used; with fewer than two, the empty container
                // stays in place.
                if (conditions!=null && conditions.size()>1){
                    ScNewVoteConditionBean.StudentAnswerInfoBean.AnswerConditionBean first = conditions.get(0);
                    ScNewVoteConditionBean.StudentAnswerInfoBean.AnswerConditionBean second = conditions.get(1);
                    LinearLayout progressLayout = new LinearLayout(getContext());
                    progressLayout.setOrientation(LinearLayout.HORIZONTAL);
                    progressLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    barLayout.addView(progressLayout);

                    double width1;
                    double width2;
                    int num1;
                    int  num2;
                    // The correct side always goes on the left: when the first entry is not
                    // flagged correct, the second entry's count takes the left segment. Example:
                    // first with 2 and not correct, second with 6, gives width1 = 6/8 = 0.75, num1
                    // = 6 and num2 = 2.
                    if (first.isIs_correct()){
                        width1 = 1.0*first.getNum() / (first.getNum() + second.getNum());
                        num1 = first.getNum();
                        // The right segment takes the remainder, so the two fractions always sum
                        // to 1.
                        width2 = 1.0 - width1;
                        num2 = second.getNum();
                    }else {
                        width1 = 1.0*second.getNum() / (first.getNum() + second.getNum());
                        num1 = second.getNum();
                        width2 = 1.0 - width1;
                        num2 = first.getNum();
                    }

                    // Width inside the padding, read at bind time; segment widths are cut to whole
                    // pixels, so 0.75 and 0.25 of 401px give 300px and 100px.
                    double parentWidth = optionStaticsLayout.getWidth() - optionStaticsLayout.getPaddingLeft() - optionStaticsLayout.getPaddingRight();
                    int height = ScreenUtil.dp2px(getContext(), 16);
                    ImageView imageView1 = new ImageView(getContext());
                    imageView1.setLayoutParams(new LinearLayout.LayoutParams((int)(width1*parentWidth), height));
                    imageView1.setBackground( ContextCompat.getDrawable(getContext(), R.drawable.bg_sc_fill_correct_progress_left));
                    progressLayout.addView(imageView1);

                    ImageView imageView2 = new ImageView(getContext());
                    imageView2.setLayoutParams(new LinearLayout.LayoutParams((int)(width2*parentWidth), height));
                    imageView2.setBackground( ContextCompat.getDrawable(getContext(), R.drawable.bg_sc_fill_wrong_progress_right));
                    progressLayout.addView(imageView2);


                    LinearLayout numberLayout = new LinearLayout(getContext());
                    LinearLayout.LayoutParams numberLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    numberLayoutParams.topMargin = ScreenUtil.dp2px(getContext(), 8);
                    numberLayout.setLayoutParams(numberLayoutParams);
                    numberLayout.setOrientation(LinearLayout.HORIZONTAL);
                    barLayout.addView(numberLayout);

                    TextView correctTV = new TextView(getContext());
                    LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Weight 1 lets the correct label take all the spare width, pushing the wrong
                    // label to the right edge under the right segment.
                    tvParams.weight = 1;
                    correctTV.setLayoutParams(tvParams);
                    correctTV.setTextColor( ContextCompat.getColor(getContext(), R.color.white));
                    correctTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    // %d fills in the count; the DefaultLocale lint check is suppressed on the
                    // method for these formats.
                    correctTV.setText(String.format("正确（%d人）", num1));
                    correctTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sc_fill_correct, 0,0,0);
                    correctTV.setCompoundDrawablePadding(ScreenUtil.dp2px(getContext(), 5));
                    numberLayout.addView(correctTV);

                    TextView wrongTV = new TextView(getContext());
                    LinearLayout.LayoutParams wrongTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    wrongTV.setLayoutParams(wrongTvParams);
                    wrongTV.setTextColor( ContextCompat.getColor(getContext(), R.color.white));
                    wrongTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    wrongTV.setText(String.format("（%d人）错误", num2));
                    wrongTV.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_sc_fill_wrong,  0);
                    wrongTV.setCompoundDrawablePadding(ScreenUtil.dp2px(getContext(), 5));
                    numberLayout.addView(wrongTV);
                }



            } else {
                // A first pass finds the largest count so that each bar can be scaled against it.
                int max = 0;
                for (ScNewVoteConditionBean.StudentAnswerInfoBean.AnswerConditionBean answerConditionBean : bean.getAnswer_condition()) {
                    if (answerConditionBean.getNum() > max) {
                        max = answerConditionBean.getNum();
                    }
                }
                // Cleared before adding, so a rebind replaces the bars instead of stacking a
                // second set.
                optionStaticsLayout.removeAllViews();
                for (ScNewVoteConditionBean.StudentAnswerInfoBean.AnswerConditionBean answerConditionBean : bean.getAnswer_condition()) {
                    String text = answerConditionBean.getAnswer();
                    int barHeight = calcBarHeight(answerConditionBean.getNum(), max);
                    optionStaticsLayout.addView(createOptionBar(answerConditionBean.isIs_correct(), answerConditionBean.getNum(), text, barHeight));
                }
            }
        }
    }

    public String getVoteId() {
        return voteId;
    }

    /**
     * Toggles between the full result panel and a collapsed state in which only showResultButton
     * keeps its own visibility.
     */
    private void setResultShown(boolean isShown) {

        // Collapsed: the root stops taking focus and clicks and its background turns transparent.
        if (!isShown) {
            setFocusable(false);
            setFocusableInTouchMode(false);
            setClickable(false);
            setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
        } else {
            // Expanded: being clickable makes the root consume touches over its area, and it shows
            // the result background.
            setFocusable(true);
            setFocusableInTouchMode(true);
            setClickable(true);
            setBackgroundResource(R.drawable.bg_sc_vote_result);
        }
        // Every child except the show button follows the flag.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != showResultButton) {
                child.setVisibility(isShown ? VISIBLE : GONE);
            }
        }

        // Making every child visible would show both the multi and single layouts, so setMultiAQ
        // hides again the one the current vote doesn't use.
        if (isShown && voteBean!=null){
            setMultiAQ(voteBean.isIs_multiple());
        }

        // Requests a redraw; postInvalidate can be called from any thread.
        postInvalidate();
    }

    // Scales a bar to the largest count; non-zero bars are at least progressMinHeight tall
    private int calcBarHeight(int num, int max) {
        int result;

        // A zero count gives zero height, which createOptionBar turns into a wrap-content bar with
        // no background.
        if (num == 0) {
            result = 0;
        } else if (num == max) {
            result = progressMaxHeight;
        } else {
            // The integer division runs first, so the per-vote step is truncated: with
            // progressMaxHeight 244 and max 7 the step is 244/7 = 34px, and 3 votes give 102px.
            result = num * (progressMaxHeight / max);
            if (result < progressMinHeight) {
                result = progressMinHeight;
            }
        }
        return result;
    }

    /**
     * Builds one histogram column: the count on top and, below it, a bar with the option text at
     * its bottom edge. Weight 1 on the container splits the row evenly among the options, and
     * bottom gravity lines the bars up on a shared baseline.
     */
    private ViewGroup createOptionBar(boolean isCorrect, int num, String text, int barHeight) {
        LinearLayout container = new LinearLayout(getContext());
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLayoutParams.weight = 1;
        containerLayoutParams.rightMargin = ScreenUtil.dp2px(getContext(), 5);
        containerLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(containerLayoutParams);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView numTV = new TextView(getContext());
        numTV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        numTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        numTV.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        numTV.setText(String.valueOf(num));
        numTV.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView barTV = new TextView(getContext());
        LinearLayout.LayoutParams barTVLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barTVLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // A zero height from calcBarHeight means wrap content, so a zero-count option still shows
        // its label.
        if (barHeight > 0) {
            barTVLayoutParams.height = barHeight;
        } else {
            barTVLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        barTV.setLayoutParams(barTVLayoutParams);

        int barPaddingBottom = ScreenUtil.dp2px(getContext(), 6);
        barTV.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        barTV.setPadding(0, 0, 0, barPaddingBottom);
        barTV.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        barTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        barTV.setText(text);

        // Correct options with votes get the correct histogram background; correct options with no
        // votes show only colored text. Wrong options with votes get the wrong histogram
        // background and a muted text color, and wrong options with no votes keep plain white
        // text.
        if (isCorrect) {
            if (num != 0) {
                barTV.setBackgroundResource(R.drawable.bg_sc_correct_option_histogram);
                barTV.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            } else {
                barTV.setTextColor(Color.parseColor("#FF00D96D"));
            }
        } else {
            if (num != 0) {
                barTV.setBackgroundResource(R.drawable.bg_sc_wrong_option_histogram);
                barTV.setTextColor(Color.parseColor("#ffbdbec9"));
            }
        }

        // The order sets the stacking: the count label sits above the bar.
        container.addView(numTV);
        container.addView(barTV);

        return container;
    }

    /**
     * Non-static inner class, since it reads the view's context, listener and voteId. It binds
     * each answer entry to a numbered circle whose outline and text color show the result. The
     * list is kept as given, and getItemCount relies on bindMultiAnswer creating the adapter only
     * for a non-null list.
     */
    public class AnswerAdapter extends RecyclerView.Adapter{
        private List<ScNewVoteConditionBean.StudentAnswerInfoBean> answerList;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            bindHolder((ViewHolder) holder, i);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        public AnswerAdapter(List<ScNewVoteConditionBean.StudentAnswerInfoBean> data){
            this.answerList = data;
        }

        @NonNull
        public ViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
            // No parent is passed, so the grid supplies default layout params for each item.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_multi_answer, null, false);
            return  new ViewHolder(view);
        }

        public void bindHolder(@NonNull ViewHolder viewHolder, int i) {
            ScNewVoteConditionBean.StudentAnswerInfoBean bean = answerList.get(i);
            if (bean != null){
                // Entries with template 06 are drawn neutral with no result icon, whatever their
                // correctness.
                if ("06".equals(bean.getQuestion_type_template_id())){
                    viewHolder.numText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.oval_st_e1e1e1_1));
                    viewHolder.numText.setTextColor(Color.parseColor("#E1E1E1"));
                    viewHolder.resultImage.setVisibility(GONE);
                }else {
                    // Correct entries use the right icon and force it visible.
                    if (bean.isIs_correct()){
                        viewHolder.numText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.oval_st_37ca94_1));
                        viewHolder.numText.setTextColor(Color.parseColor("#37ca94"));
                        viewHolder.resultImage.setVisibility(VISIBLE);
                        viewHolder.resultImage.setImageResource(R.mipmap.ic_answer_right);
                    }else {
                        viewHolder.numText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.oval_st_f85454_1));
                        viewHolder.numText.setTextColor(Color.parseColor("#f85454"));
                        viewHolder.resultImage.setVisibility(VISIBLE);
                        viewHolder.resultImage.setImageResource(R.mipmap.ic_answer_error);
                    }
                }
                // The click handler is set only for non-null entries, and every item reports the
                // same vote id.
                viewHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(v);
                    }
                });
            }
        }

        private void onItemClick(View view){
            if (answerListener != null) {
                answerListener.onAnswerSelected(voteId);
            }
        }

        @Override
        public int getItemCount() {
            return answerList.size();
        }

        /**
         * Caches the number text and result icon found in item_multi_answer.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            TextView numText;
            ImageView resultImage;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                numText = itemView.findViewById(R.id.tv_answer_num);
                resultImage = itemView.findViewById(R.id.iv_answer_result);
            }
        }

    }

    /**
     * Switches between the multi and single layouts. INVISIBLE rather than GONE keeps the hidden
     * layouts' space in the ConstraintLayout.
     */
    public void setMultiAQ(boolean isMulti){
        multiAnswerLayout.setVisibility(isMulti? View.VISIBLE:View.INVISIBLE);
        optionStaticsLayout.setVisibility(isMulti? View.INVISIBLE: View.VISIBLE);
        answerLayout.setVisibility(isMulti? View.INVISIBLE: View.VISIBLE);
        // For a single vote whose first entry uses template 03, the answer area gets a fixed 160dp
        // height. The check reads voteBean rather than an argument, so setData must store the bean
        // before it binds, as it does.
        if (!isMulti && voteBean!=null && voteBean.getStudent_answer_info() != null && voteBean.getStudent_answer_info().size()>0 && "03".equals(voteBean.getStudent_answer_info().get(0).getQuestion_type_template_id())){
            ViewGroup.LayoutParams params = answerLayout.getLayoutParams();
            params.height = ScreenUtil.dp2px(getContext(), 160);
            answerLayout.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = answerLayout.getLayoutParams();
            params.height = answerLayoutHeight;
            answerLayout.setLayoutParams(params);
        }
    }

}
