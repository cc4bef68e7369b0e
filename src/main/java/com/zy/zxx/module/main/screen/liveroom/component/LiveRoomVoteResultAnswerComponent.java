/*
 * Shows the outcome of a live-room quiz question to the student: the correct and wrong head
 * counts, the standard answer and the student's answer as TeX strings, and then one of two detail
 * sections. Choice questions get a per-option tally with a pie chart, and all other questions get
 * a pair of proportional progress bars. Child views are looked up once in onFinishInflate, so the
 * component must be inflated from a layout containing those ids before render is called. render is
 * the single entry point: it fills the shared parts, picks which section to show, and hands off to
 * helpers that build option rows, pie data and bar widths. The student's answer and the
 * correctness flag are kept in fields between calls.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.zy.zxx.R;
import com.zy.zxx.component.OptionView;
import com.zy.zxx.module.chat.message.custom.VoteResultElem;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomVoteResultAnswerComponent extends LinearLayout {

    /**
     * Height in pixels of both answer progress bars, converted once from 8dp when the view is
     * constructed.
     */
    int progressHeight = ResourcesManager.getInstance().dpToPx(8f);

    private LinearLayout mVoteResultProgressLl;
    private ImageView mCollectProgress;
    private ImageView mWrongProgress;
    private TextView mCorrectNumTv;
    private TextView mWrongNumTv;
    private LinearLayout mSingleChoiceLl;
    private RelativeLayout mFillBlankRl;
    private PieChart mPieChartAnswer;
    private LinearLayout mOptionStatics;
    CustomFlexibleRichTextView mTextCorrectAnswer;
    CustomFlexibleRichTextView mTextUserAnswer;
    /**
     * Set from the latest VoteResultElem at the start of each render, and read by renderOption and
     * the String overload of renderFilling.
     */
    private boolean mIsCorrect;
    /**
     * Answer used to match choice options. Once it holds a non-empty value, only a non-empty
     * answer from a later VoteResultElem replaces it, never the render argument.
     */
    private String studentAnswer;

    public LiveRoomVoteResultAnswerComponent(Context context) {
        super(context);
    }

    public LiveRoomVoteResultAnswerComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomVoteResultAnswerComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds the child views by id and configures the pie chart. The empty Description means no
     * caption text is drawn, and hole and transparent-circle radii of 0 make it a full pie rather
     * than a ring.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mTextCorrectAnswer = findViewById(R.id.correct_answer);
        mTextUserAnswer = findViewById(R.id.choice_user_answer);
        mPieChartAnswer = findViewById(R.id.pie_chart_answer);
        mOptionStatics = findViewById(R.id.ll_option_statics);
        mSingleChoiceLl = findViewById(R.id.ll_single_choice);
        mFillBlankRl = findViewById(R.id.rl_fill_blank);
        mVoteResultProgressLl = findViewById(R.id.ll_vote_result_progress);
        mCollectProgress = findViewById(R.id.iv_answer_collect);
        mWrongProgress = findViewById(R.id.iv_answer_wrong);
        mCorrectNumTv = findViewById(R.id.tv_collect_num);
        mWrongNumTv = findViewById(R.id.tv_wrong_num);
        //饼状图配置信息
        Description description = new Description();
        description.setText("");
        mPieChartAnswer.setDescription(description);
        //内圆半径
        mPieChartAnswer.setHoleRadius(0f);
        //半透明圆的半径
        mPieChartAnswer.setTransparentCircleRadius(0f);
        //不显示图例
        mPieChartAnswer.getLegend().setEnabled(false);
    }

    /**
     * Fills every part of the component from one VoteResultElem; studentAnswer is the caller's
     * value, used when the message carries none. The whole body runs inside a try block, so any
     * exception is only printed. In that case the final setVisibility(VISIBLE) is skipped, leaving
     * the component at its earlier visibility.
     */
    public void render(@NonNull String studentAnswer, @NonNull VoteResultElem voteResultElem) {
        try {
            // Type 1 selects the option-tally and pie-chart section; every other type value goes
            // to the progress-bar section.
            boolean isSingleChoiceQuestion = voteResultElem.getType() == 1; // todo 区分选择和单选
            // A repeated answer is still rendered; the toast only tells the student that the
            // stored first answer is shown.
            if (voteResultElem.getIs_Repeat() == 1) {
                Toast.makeText(getContext(), "你已经回答过该题了,将会以你第一次回答的结果展示~", Toast.LENGTH_LONG).show();
            }
            // A null correctness flag is treated as wrong, which drives the colors and icons
            // chosen below and in the helpers.
            mIsCorrect = voteResultElem.isCorrect() == null ? false : voteResultElem.isCorrect();
            // The order of priority is: a non-empty answer in the message wins; otherwise the
            // earlier stored answer is kept; the argument fills the field only when nothing is
            // stored yet.
            if (!TextUtils.isEmpty(voteResultElem.getStudentAnswer())) {
                this.studentAnswer = voteResultElem.getStudentAnswer();
            } else {
                if (TextUtils.isEmpty(this.studentAnswer)) {
                    this.studentAnswer = studentAnswer;
                }
            }
            String correctText = String.format("%s人", voteResultElem.getCorrectAnswerNumber());
            // The wrong count is derived as total minus correct, e.g. total 30 and correct 18
            // gives "12人". The color span runs from index 0 up to the "人" suffix, so only the
            // digits "12" are colored.
            String wrongText = String.format("%s人", voteResultElem.getTotalNumber() - voteResultElem.getCorrectAnswerNumber());
            SpannableString spannableStringCorrect = new SpannableString(correctText);
            spannableStringCorrect.setSpan(new ForegroundColorSpan(Color.parseColor("#37CA94")), 0, correctText.indexOf("人"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCorrectNumTv.setText(spannableStringCorrect);
            SpannableString spannableStringWrong = new SpannableString(wrongText);
            spannableStringWrong.setSpan(new ForegroundColorSpan(Color.parseColor("#F85454")), 0, wrongText.indexOf("人"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mWrongNumTv.setText(spannableStringWrong);
            // 答案标准答案
            mTextCorrectAnswer.setText(String.format("\\[\\Large \\textcolor{OliveGreen} {%s} \\]", voteResultElem.getAnswer()));
            // 用户答案
            if (mIsCorrect == true) {
                // A correct student answer reuses the OliveGreen TeX color of the standard answer
                // line; a wrong one is drawn in red.
                mTextUserAnswer.setText(String.format("\\[\\Large \\textcolor{OliveGreen} {%s} \\]", this.studentAnswer));
            } else {
                mTextUserAnswer.setText(String.format("\\[\\Large \\textcolor{red} {%s} \\]", this.studentAnswer));
            }
            if (isSingleChoiceQuestion) {
                mSingleChoiceLl.setVisibility(VISIBLE);
                mFillBlankRl.setVisibility(GONE);
                List<Integer> colorList = new ArrayList<>();
                List<PieEntry> pieEntryList = new ArrayList<>();
                // Option rows are appended inside the loop, so old rows are removed first to avoid
                // duplicates when render runs again.
                mOptionStatics.removeAllViews();
                // render options
                for (int i = 0; i < voteResultElem.getOptions().size(); i++) {
                    renderOption(voteResultElem.getOptions().get(i).getKey(), this.studentAnswer);
                    LinearLayout optionLayout;
                    int optionColor;
                    // An option counts as correct only when its key string equals the whole answer
                    // string exactly. Its row and pie slice then get the same color as the correct
                    // count, and all other options get the wrong-count color.
                    if (voteResultElem.getOptions().get(i).getKey().equals(voteResultElem.getAnswer())) {
                        optionColor = Color.parseColor("#37CA94");
                        optionLayout = getOptionLayout(true, voteResultElem.getOptions().get(i).getKey(), voteResultElem.getOptions().get(i).getNum());
                    } else {
                        optionColor = Color.parseColor("#F85454");
                        optionLayout = getOptionLayout(false, voteResultElem.getOptions().get(i).getKey(), voteResultElem.getOptions().get(i).getNum());
                    }
                    mOptionStatics.addView(optionLayout);
                    // Share of votes as a percentage, e.g. 5 of 20 votes gives 25.0. The entry
                    // value is truncated to an int, so 33.3 becomes 33.
                    float percentage = (float) voteResultElem.getOptions().get(i).getNum() / (float) voteResultElem.getTotalNumber() * 100;
                    // Options nobody picked get no slice, and their color is skipped too, so
                    // colorList stays index-aligned with pieEntryList.
                    if (percentage != 0) {
                        PieEntry pieEntry = new PieEntry((int) percentage, voteResultElem.getOptions().get(i).getKey());
                        pieEntryList.add(pieEntry);
                        colorList.add(optionColor);
                    }
                }
                setPieChartData(pieEntryList, colorList);
            } else {
                mSingleChoiceLl.setVisibility(GONE);
                mFillBlankRl.setVisibility(VISIBLE);
                // Passes two counts, so this resolves to the int overload that sizes the two bars.
                mVoteResultProgressLl.post(() -> renderFilling(voteResultElem.getCorrectAnswerNumber(), voteResultElem.getTotalNumber()));
            }
            // Reached only if every step above succeeded.
            setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an OptionView for one key with 40dp square layout params and a 17dp right margin.
     * When the key equals the given answer, it gives the view the correctness status from
     * mIsCorrect.
     */
    private void renderOption(String optionKey, String studentAnswer) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getContext(), 40f), ScreenUtil.dp2px(getContext(), 40f));
        lp.gravity = Gravity.CENTER;
        lp.rightMargin = ScreenUtil.dp2px(getContext(), 17f);
        OptionView optionView = new OptionView(getContext());
        optionView.setOptionText(optionKey);
        if (studentAnswer.equals(optionKey)) {
            optionView.setCorrectStatus(mIsCorrect);
        }
    }

    /**
     * Creates a rich-text view for the standard answer in TeX \Large, plus a correct or wrong icon
     * chosen from mIsCorrect. Only in the wrong case does it also build a view for the student's
     * filled answer, with a 17dp left margin.
     */
    private void renderFilling(String studentFillingAnswer, String correctAnswer) {
        LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp0.gravity = Gravity.CENTER;

        CustomFlexibleRichTextView standardAnswer = new CustomFlexibleRichTextView(getContext());
        standardAnswer.setText(String.format("\\[\\Large %s \\]", correctAnswer));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(getContext());
        if (mIsCorrect) {
            imageView.setImageResource(R.drawable.ic_correct);
        } else {
            imageView.setImageResource(R.drawable.ic_wrong);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp1.gravity = Gravity.CENTER;
            lp1.leftMargin = ScreenUtil.dp2px(getContext(), 17f);
            CustomFlexibleRichTextView userAnswer = new CustomFlexibleRichTextView(getContext());
            userAnswer.setText(String.format("\\[\\Large %s \\]", studentFillingAnswer));
        }
    }

    /**
     * Splits the container's width between the correct and wrong bars in proportion to the counts.
     * For example, a width of 300px with 18 correct out of 30 gives 0.6 × 300 = 180px and 0.4 ×
     * 300 = 120px.
     */
    private void renderFilling(int correctAnswerNum, int totalNum) {
        double progress = 0;
        // getWidth reports the size from the last layout pass, so the bar widths follow whatever
        // width the container had at the moment of this call.
        double width = mVoteResultProgressLl.getWidth();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams layoutParamsWrong = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //correct
        progress = correctAnswerNum / (double) totalNum;
        layoutParams.width = (int) (progress * width);
        layoutParams.height = progressHeight;
        //wrong
        progress = (totalNum - correctAnswerNum) / (double) totalNum;
        layoutParamsWrong.width = (int) (progress * width);
        layoutParamsWrong.height = progressHeight;
        mCollectProgress.setLayoutParams(layoutParams);
        mWrongProgress.setLayoutParams(layoutParamsWrong);
        mCollectProgress.setBackgroundResource(R.drawable.bg_vote_result_correct_progress);
        mWrongProgress.setBackgroundResource(R.drawable.bg_vote_result_wrong_progress);
    }

    /**
     * Builds one horizontal tally row: the option key in grey at 14sp, then its vote count 10dp to
     * the right, colored by isCorrect. Each row has a 10dp top margin so that stacked rows are
     * spaced apart.
     */
    private LinearLayout getOptionLayout(boolean isCorrect, String keyString, int valueInt) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ResourcesManager.getInstance().dpToPx(10f);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView optionText = new TextView(getContext());
        LayoutParams optionTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        optionText.setLayoutParams(optionTextLayoutParams);
        optionText.setTextSize(14);
        optionText.setTextColor(Color.parseColor("#999999"));
        optionText.setText(keyString);

        TextView numText = new TextView(getContext());
        LayoutParams numTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        numTextLayoutParams.leftMargin = ResourcesManager.getInstance().dpToPx(10f);
        numText.setLayoutParams(numTextLayoutParams);
        numText.setTextSize(14);
        if (isCorrect) {
            numText.setTextColor(Color.parseColor("#37CA94"));
        } else {
            numText.setTextColor(Color.parseColor("#F85454"));
        }
        numText.setText(String.valueOf(valueInt));

        linearLayout.addView(optionText);
        linearLayout.addView(numText);
        return linearLayout;
    }

    //设置数据值跟颜色
    private void setPieChartData(List<PieEntry> pieEntryList, List<Integer> colorList) {
        // Wraps the entries and their parallel color list into a data set with an empty label and
        // sets it on the chart; invalidate forces a redraw with the new data.
        PieDataSet pieDataSet = new PieDataSet(pieEntryList, "");
        pieDataSet.setColors(colorList);
        pieDataSet.setSliceSpace(1f);
        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);
        pieData.setValueTextSize(14f);
        mPieChartAnswer.setData(pieData);
        mPieChartAnswer.notifyDataSetChanged();
        mPieChartAnswer.invalidate();
    }
}
