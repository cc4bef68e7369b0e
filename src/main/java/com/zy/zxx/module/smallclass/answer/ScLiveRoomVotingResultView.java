/*
 * Renders the result panel for an in-class question: a heading, the student's answer against the
 * correct one, per-option counts, and a top-three ranking with a random tip. showVoteResult passes
 * a ScVoteConditionBean straight to setData. showTestResult and setTestData first copy a
 * ScNewVoteConditionBean into a temporary ScVoteConditionBean, so both paths share
 * updateAnswerViews, updateOptionStatistics and updateRankArea. Several fields carry state between
 * calls: voteId and questionChanged detect a new question, and answeredCorrect is written by
 * updateAnswerViews and read by updateRankArea, so answers must be updated before the ranking. The
 * panel can collapse to a single show button, and setPanelExpanded later restores the areas that
 * setMultiAQ chose while it was collapsed.
 */
package com.zy.zxx.module.smallclass.answer;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.gson.CustomGson;
import com.zy.zxx.R;
import com.zy.zxx.helper.FrescoHelper;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.screen.liveroom.component.CustomFlexibleRichTextView;
import com.zy.zxx.module.smallclass.ScComboBadgeUtil;
import com.zy.zxx.module.smallclass.adapter.MultiTestAnswerAdapter;
import com.zy.zxx.module.smallclass.bean.ScNewVoteConditionBean;
import com.zy.zxx.module.smallclass.bean.ScVoteConditionBean;
import com.zy.zxx.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 小班课答题结果区域
 */

public class ScLiveRoomVotingResultView extends ConstraintLayout {

    private TextView questionIndexText;
    private TextView myAnswerText;
    private ImageView myAnswerSymbol;
    private TextView correctAnswerText;

    private LinearLayout optionStaticsLayout;

    /**
     * Pixel bounds for histogram bars used by computeBarHeight. Both stay 0 until the first global
     * layout callback measures optionStaticsLayout, and barMaxHeight is measured again after each
     * non-fill answer update.
     */
    private int barMinHeight;
    private int barMaxHeight;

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

    private LinearLayout championRankLayout;
    private LinearLayout secondRankLayout;
    private LinearLayout thirdRankLayout;
    private ImageView championCrown;
    private ImageView secondCrown;
    private ImageView thirdCrown;


    private CustomButton showButton;
    private CustomFlexibleRichTextView fillMyAnswerView;
    private CustomFlexibleRichTextView fillCorrectAnswerView;
    private RelativeLayout answerLayout;
    private LinearLayout multiAnswerLayout;
    private RecyclerView multiAnswerList;

    /**
     * Last value passed to setMultiAQ, kept so that setPanelExpanded(true) can show either the
     * multi-question grid or the answer and statistics areas.
     */
    private boolean multiMode;
    /**
     * String form of the vote id or test id of the question on screen. It is compared on each
     * update to set questionChanged and is passed back through multiTestListener.
     */
    private String voteId;


    //当前答题是否正确
    private boolean answeredCorrect = false;

    /**
     * True when the id in the current setData/setTestData call differs from the previous voteId.
     * It makes updateAnswerViews reset the answer scroll area to wrap_content before it may be
     * capped again.
     */
    private boolean questionChanged;


    public ScLiveRoomVotingResultView(Context context) {
        super(context);
    }

    public ScLiveRoomVotingResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScLiveRoomVotingResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        questionIndexText = findViewById(R.id.tv_sc_answer_result_index);
        myAnswerText = findViewById(R.id.tv_sc_my_answer);
        myAnswerSymbol = findViewById(R.id.iv_my_answer_symbol);
        correctAnswerText = findViewById(R.id.tv_sc_correct_answer);
        rankTipText = findViewById(R.id.tv_sc_rank_tip);
        championNameText = findViewById(R.id.tv_rank_champion_name);
        secondNameText = findViewById(R.id.tv_rank_second_name);
        thirdNameText = findViewById(R.id.tv_rank_third_name);
        championTimeText = findViewById(R.id.tv_rank_champion_time);
        secondTimeText = findViewById(R.id.tv_rank_second_time);
        thirdTimeText = findViewById(R.id.tv_rank_third_time);
        championAvatar = findViewById(R.id.sdv_rank_champion);
        secondAvatar = findViewById(R.id.sdv_rank_second);
        thirdAvatar = findViewById(R.id.sdv_rank_third);
        optionStaticsLayout = findViewById(R.id.ll_option_statics);
        showButton = findViewById(R.id.btn_sc_answer_result_show);
        championRankLayout = findViewById(R.id.ll_rank_champion);
        secondRankLayout = findViewById(R.id.ll_rank_second);
        thirdRankLayout = findViewById(R.id.ll_rank_third);
        championCrown = findViewById(R.id.iv_crown_champion);
        secondCrown = findViewById(R.id.iv_crown_second);
        thirdCrown = findViewById(R.id.iv_crown_third);

        //填空题答案富文本控件;
        fillMyAnswerView = findViewById(R.id.tv_filling_input_my_answer);
        fillCorrectAnswerView = findViewById(R.id.tv_filling_input_correct_answer);
        answerLayout = findViewById(R.id.rl_sc_answer);
        multiAnswerLayout = findViewById(R.id.ll_multi_answer);
        multiAnswerList = findViewById(R.id.rv_multi_answer);
        // answerScrollView and answerAreaMaxHeight are declared further down the class. The cap is
        // 135dp converted to pixels for this screen.
        answerScrollView = findViewById(R.id.sv_answer_area);
        answerAreaMaxHeight = ScreenUtil.dp2px(getContext(),135);

        findViewById(R.id.btn_sc_answer_result_hide).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPanelExpanded(false);
            }
        });
        showButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPanelExpanded(true);
            }
        });
        // Heights are only known after layout, so the bar limits and the scroll cap are computed
        // here once. The listener then removes itself so later layouts don't shrink barMaxHeight
        // again.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除监听器,保证只回调一次
                ScLiveRoomVotingResultView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                barMinHeight = ScreenUtil.dp2px(getContext(), 22);
                // The tallest bar is the statistics area minus 28dp. For example, at a density of
                // 3 a 300px layout gives 300 - 84 = 216px.
                barMaxHeight = optionStaticsLayout.getHeight() - ScreenUtil.dp2px(getContext(), 28);
                // If the answer area is taller than 135dp it is clamped, and the bars lose a
                // further 41dp, so at density 3 the 216px above becomes 93px.
                if (answerScrollView.getHeight() > answerAreaMaxHeight){
                    ViewGroup.LayoutParams params = answerScrollView.getLayoutParams();
                    params.height = answerAreaMaxHeight;
                    answerScrollView.setLayoutParams(params);
                    //面板可用高度减小后同步调整支撑的条形统计框的最大高度值
                    barMaxHeight = barMaxHeight - ScreenUtil.dp2px(getContext(),41);
                }
            }
        });

    }

    /**
     * When the panel is expanded, this switches back to the plain text answer views, because a
     * previous test result may have turned on the rich text views. updateAnswerViews writes only
     * into whichever pair is visible, so this must run before setData.
     */
    public void showVoteResult(ScVoteConditionBean data) {
        setVisibility(VISIBLE);
        if (!isAnswerButtonShown()) {
            myAnswerText.setVisibility(VISIBLE);
            correctAnswerText.setVisibility(VISIBLE);
            fillMyAnswerView.setVisibility(GONE);
            fillCorrectAnswerView.setVisibility(GONE);
        }
        setMultiAQ(false);
        setData(data);
    }

    public void showTestResult(final ScNewVoteConditionBean data) {
        // The work is posted to the view's message queue, so visibility and data are applied later
        // on the UI thread, not inside this call.
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
                setTestData(data);
            }
        });
    }

    /**
     * Clearing the tip matters: updateRankArea replaces the tip only when it is empty or still
     * shows the nobody-ranked text, so after a reset the next result picks a new random tip.
     */
    public void reset() {
        setVisibility(GONE);
        rankTipText.setText("");
    }

    /**
     * 设置对应的数据;
     */
    public void setData(ScVoteConditionBean data) {
        // A null bean leaves the panel unchanged. Only the first student_answer entry is used, and
        // an absent or empty list leaves studentAnswerBean null, which is later shown as not
        // submitted.
        if (data == null) {
            return;
        }
        ScVoteConditionBean.StudentAnswerBean studentAnswerBean = null;
        if (data.getStudent_answer() != null && data.getStudent_answer().size() > 0) {
            studentAnswerBean = data.getStudent_answer().get(0);
        }

        // The new id is compared before voteId is overwritten. For example, a previous "12" with a
        // new id of 12 gives false, and 13 gives true. The first call, while voteId is still null,
        // always gives true.
        questionChanged = !String.valueOf(data.getVote_id()).equals(voteId);
        voteId = String.valueOf(data.getVote_id());

        String question = "";
        // vote_type 1, 2 and 3 produce the single-choice, multiple-choice and fill-in headings,
        // with seq as the question number. Any other type leaves the heading empty.
        switch (data.getVote_type()) {
            case 1:
                question = String.format("第%s题（单选题）", data.getSeq());
                break;
            case 2:
                question = String.format("第%s题（多选题）", data.getSeq());
                break;
            case 3:
                question = String.format("第%s题（填空题）", data.getSeq());
                break;
            default:
                break;
        }
        questionIndexText.setText(question);

        // This order is required: updateAnswerViews sets answeredCorrect, which updateRankArea
        // then uses to choose a tip category.
        updateAnswerViews(data, studentAnswerBean);

        updateOptionStatistics(data);

        updateRankArea(data, studentAnswerBean);

    }

    /**
     * 设置对应的数据;
     */
    public void setTestData(ScNewVoteConditionBean data) {
        // A null bean leaves the panel unchanged. The test id plays the role of voteId in the
        // new-question check.
        if (data == null) {
            return;
        }

        questionChanged = !String.valueOf(data.getZx_test_id()).equals(voteId);
        voteId = String.valueOf(data.getZx_test_id());

        //为了复用条形统计和答案展示;临时模拟一个..
        ScVoteConditionBean tempAnswerBean = new ScVoteConditionBean();

        // This student answer is always non-null. With no student_answer_info its answer stays
        // unset, so updateAnswerViews shows it as not submitted.
        ScVoteConditionBean.StudentAnswerBean studentAnswerBean = new ScVoteConditionBean.StudentAnswerBean();
        List<ScVoteConditionBean.AnswerConditionBean> tempList = new ArrayList<>();

        boolean isFillQuestion = false;

        List<ScNewVoteConditionBean.StudentAnswerInfoBean> studentAnswerInfoBeanList = data.getStudent_answer_info();
        // Only the first entry drives the answer text and statistics. In multiple mode the whole
        // list is also handed to the answer grid.
        if (studentAnswerInfoBeanList != null && studentAnswerInfoBeanList.size() > 0) {
            ScNewVoteConditionBean.StudentAnswerInfoBean info = studentAnswerInfoBeanList.get(0);
            // Template "02" makes joinAnswerList concatenate array answers with no separator.
            // Other templates separate them with "、".
            isFillQuestion = "02".equals(info.getQuestion_type_template_id());

            String correctAnswer = joinAnswerList(info.getCorrect_answer(), isFillQuestion);
            String studentAnswer = joinAnswerList(info.getMine_answer(), isFillQuestion);

            List<ScNewVoteConditionBean.StudentAnswerInfoBean.AnswerConditionBean> answerConditionBeanList = info.getAnswer_condition();
            if (answerConditionBeanList != null) {
                answerConditionBeanList.size();
            }

            // For template "04" the stored answer codes are mapped to display labels according to
            // response_class, for both the correct and the student answer.
            if ("04".equals(info.getQuestion_type_template_id())) {
                correctAnswer = convertChoiceLabel(info.getResponse_class(), correctAnswer);
                studentAnswer = convertChoiceLabel(info.getResponse_class(), studentAnswer);
            }
            tempAnswerBean.setAnswer(correctAnswer);
            studentAnswerBean.setStudent_answer(studentAnswer);
            // Turned into 1 or 0 because updateAnswerViews treats only is_correct == 1 as correct.
            studentAnswerBean.setIs_correct(info.isIs_correct() ? 1 : 0);

            String questionTitle = "";
            // In multiple mode the heading spans from the first entry's question_idx to the last
            // one's. For example, entries 11 and 12 of a compound question give 第11-12题（复合题）,
            // while a single entry gives just its own index.
            if (data.isIs_multiple()) {
                String complexTitle = data.isIs_compound_question() ? "复合题" : "多题测";
                questionTitle = String.valueOf(info.getQuestion_idx());
                int size = data.getStudent_answer_info().size();
                if (size > 1) {
                    questionTitle += "-" + data.getStudent_answer_info().get(size - 1).getQuestion_idx();
                }
                //第1题(多题测)
                // 第11-12题(复合题)
                questionTitle = String.format("第%s题（%s）", questionTitle, complexTitle);
            } else {
                questionTitle = String.format("第%s题（%s）", info.getQuestion_idx(), info.getQuestion_type_template_name());
            }
            questionIndexText.setText(questionTitle);

            // Template "03" uses the rich text views only when the student's raw answer contains
            // "$$". It also marks the temporary bean as vote_type 3, which selects the right/wrong
            // bar and the scroll cap. Other templates leave vote_type at the new bean's default.
            if ("03".equals(info.getQuestion_type_template_id())) {
                String studentAnswerString = info.getMine_answer();
                boolean hasFormula = hasFormula(info.getMine_answer());
                if (!TextUtils.isEmpty(studentAnswerString) && hasFormula) {
                    setMathAreaVisibility(true);
                } else {
                    setMathAreaVisibility(false);
                }
                tempAnswerBean.setVote_type(3);
            } else {
                setMathAreaVisibility(false);
            }
            // Copies each option's answer, correctness and count into the older bean type,
            // applying the same "04" label conversion so the bars show the same labels as the
            // answers.
            if (answerConditionBeanList != null) {
                for (ScNewVoteConditionBean.StudentAnswerInfoBean.AnswerConditionBean conditionBean :
                        answerConditionBeanList) {
                    ScVoteConditionBean.AnswerConditionBean temp = new ScVoteConditionBean.AnswerConditionBean();
                    String option = conditionBean.getAnswer();
                    if ("04".equals(info.getQuestion_type_template_id())) {
                        option = convertChoiceLabel(info.getResponse_class(), option);
                    }
                    temp.setAnswer(option);
                    temp.setIs_correct(conditionBean.isIs_correct());
                    temp.setNum(conditionBean.getNum());
                    tempList.add(temp);
                }
            }
        }
        // Wrapped in a one-element list so that the shared routines can read it as student_answer.
        List<ScVoteConditionBean.StudentAnswerBean> tempStudentList = new ArrayList<>();
        tempStudentList.add(studentAnswerBean);
        tempAnswerBean.setStudent_answer(tempStudentList);
        tempAnswerBean.setAnswer_condition(tempList);
        tempAnswerBean.setStudent_rank(data.getStudent_rank());

        // In multiple mode the question grid takes the place of the answer and statistics areas,
        // so only the ranking is rendered from the temporary bean. Both modes update the rank
        // area.
        if (data.isIs_multiple()) {
            answeredCorrect = !TextUtils.isEmpty(studentAnswerBean.getStudent_answer()) && studentAnswerBean.getIs_correct() == 1;
            setupMultiAnswerList(data.getStudent_answer_info());
        } else {
            setMultiAQ(false);
            updateAnswerViews(tempAnswerBean, studentAnswerBean);
            updateOptionStatistics(tempAnswerBean);
        }
        updateRankArea(tempAnswerBean, studentAnswerBean);
    }


    /**
     * Writes the correct answer into whichever of the plain or rich views is visible. If neither
     * is visible, nothing is written.
     */
    private void updateAnswerViews(ScVoteConditionBean data, ScVoteConditionBean.StudentAnswerBean studentAnswerBean) {
        if (correctAnswerText.getVisibility() == VISIBLE) {
            correctAnswerText.setText(data.getAnswer());
        } else if (fillCorrectAnswerView.getVisibility() == VISIBLE) {
            fillCorrectAnswerView.setText(data.getAnswer());
        }

        // Text and colour are reset first, so the red not-submitted style from an earlier question
        // doesn't carry over.
        myAnswerText.setText("");
        myAnswerText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        // A null or empty answer shows the not-submitted text in red and hides the symbol.
        // answeredCorrect is cleared on this branch.
        if (studentAnswerBean == null || TextUtils.isEmpty(studentAnswerBean.getStudent_answer())) {
            answeredCorrect = false;
            myAnswerSymbol.setVisibility(GONE);
            myAnswerText.setText("未提交");
            myAnswerText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryRed));
        } else {
            myAnswerSymbol.setVisibility(VISIBLE);
            if (myAnswerText.getVisibility() == VISIBLE) {
                myAnswerText.setText(studentAnswerBean.getStudent_answer());
            } else if (fillMyAnswerView.getVisibility() == VISIBLE) {
                fillMyAnswerView.setText(studentAnswerBean.getStudent_answer());
            }
            answeredCorrect = studentAnswerBean.getIs_correct() == 1;
            if (answeredCorrect) {
                myAnswerSymbol.setBackgroundResource(R.drawable.ic_sc_vote_correct);
            } else {
                // A wrong answer picks a symbol by the answer's character count from 1 to 7. For
                // example, "ABC" has length 3 and gets ic_sc_vote_error_three. Eight or more
                // characters keep the default ic_sc_vote_error_eight.
                int id = R.drawable.ic_sc_vote_error_eight;
                switch (studentAnswerBean.getStudent_answer().length()) {
                    case 1:
                        id = R.drawable.ic_sc_vote_error_one;
                        break;
                    case 2:
                        id = R.drawable.ic_sc_vote_error_two;
                        break;
                    case 3:
                        id = R.drawable.ic_sc_vote_error_three;
                        break;
                    case 4:
                        id = R.drawable.ic_sc_vote_error_four;
                        break;
                    case 5:
                        id = R.drawable.ic_sc_vote_error_five;
                        break;
                    case 6:
                        id = R.drawable.ic_sc_vote_error_six;
                        break;
                    case 7:
                        id = R.drawable.ic_sc_vote_error_seven;
                        break;
                    default:
                        break;
                }
                myAnswerSymbol.setBackgroundResource(id);
            }

        }
        // For a new question the scroll area first goes back to its natural height, so the cap
        // below is judged on the new content and not on the previous clamp.
        if (questionChanged) {
            //如果点击的不是同一个题目;则恢复高度
            ViewGroup.LayoutParams params = answerScrollView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            answerScrollView.setLayoutParams(params);
        }

        // Posted so the height is read after the new answer text has been laid out. Fill-in
        // questions are then clamped to answerAreaMaxHeight.
        if (data.getVote_type() == 3) {
            answerScrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (answerScrollView.getHeight() > answerAreaMaxHeight){
                        ViewGroup.LayoutParams params = answerScrollView.getLayoutParams();
                        params.height = answerAreaMaxHeight;
                        answerScrollView.setLayoutParams(params);
                    }
                }
            });

        } else {
            // For other types barMaxHeight is measured again later. The bars are built right after
            // this call, so they still use the previous value, and the new one applies to the next
            // render.
            answerScrollView.post(new Runnable() {
                @Override
                public void run() {
                    barMaxHeight = optionStaticsLayout.getHeight() - ScreenUtil.dp2px(getContext(), 28);
                }
            });
        }
    }

    /**
     * 填空题特殊样式
     * @param data 统计数据
     */
    private void updateOptionStatistics(ScVoteConditionBean data) {
        // 填空题只统计对错
        optionStaticsLayout.removeAllViews();
        if (data.getVote_type() != 3) {
            // The first pass finds the largest count, so that the most chosen option gets the full
            // bar height.
            int maxValue = 0;
            for (ScVoteConditionBean.AnswerConditionBean answer : data.getAnswer_condition()) {
                if (answer.getNum() > maxValue) {
                    maxValue = answer.getNum();
                }
            }
            String option;
            int barHeight;
            for (ScVoteConditionBean.AnswerConditionBean answer : data.getAnswer_condition()) {
                option = answer.getAnswer();
                barHeight = computeBarHeight(answer.getNum(), maxValue);
                optionStaticsLayout.addView(createOptionColumn(answer.isIs_correct(), answer.getNum(), option, barHeight));
            }
        } else {

            // Fill-in questions show only a split bar, summing counts into correct and wrong
            // totals across all submitted answers.
            int total = 0;
            int correctNum = 0;
            int falseNum = 0;
            for (ScVoteConditionBean.AnswerConditionBean answer : data.getAnswer_condition()) {
                total += answer.getNum();
                if (answer.isIs_correct()) {
                    correctNum += answer.getNum();
                } else {
                    falseNum += answer.getNum();
                }
            }
            // For example, 3 correct and 1 wrong gives 0.75 and 0.25. With a total of 0 the float
            // division yields NaN, but the both-zero branch below then never reads these values.
            float correctPercent = (float) correctNum / total;
            float falsePercent = 1 - correctPercent;

            LinearLayout main = new LinearLayout(getContext());
            LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mainParams.gravity = Gravity.CENTER;
            main.setLayoutParams(mainParams);
            main.setOrientation(LinearLayout.VERTICAL);
            optionStaticsLayout.addView(main);

            LinearLayout progressLayout = new LinearLayout(getContext());
            progressLayout.setOrientation(LinearLayout.HORIZONTAL);
            progressLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            main.addView(progressLayout);

            int progressHeight = ScreenUtil.dp2px(getContext(), 16);

            // When nobody has answered, a single full-width empty track is drawn instead of two
            // segments.
            if (correctNum == 0 && falseNum == 0) {
                //无人作答时显示空进度条;
                ImageView correctImage = new ImageView(getContext());
                correctImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, progressHeight));
                correctImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_sc_fill_empty_progress));
                progressLayout.addView(correctImage);
            } else {
                int progressWidth;
                // The width is read when this method is called, minus horizontal padding. For
                // example, 600px at 0.75 gives a correct segment of 450px and a wrong segment of
                // 150px.
                float totalWidth = optionStaticsLayout.getWidth() - optionStaticsLayout.getPaddingLeft() - optionStaticsLayout.getPaddingRight();

                progressWidth = (int) (totalWidth * falsePercent);

                ImageView correctImage = new ImageView(getContext());
                correctImage.setLayoutParams(new LinearLayout.LayoutParams((int) (totalWidth * correctPercent), progressHeight));
                // An all-correct result uses the full correct drawable. Otherwise the _left
                // variant is used so that it meets the wrong segment, and the wrong side mirrors
                // this with its _right variant.
                if (correctPercent == 1) {
                    correctImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_sc_fill_correct_progress));
                } else {
                    correctImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_sc_fill_correct_progress_left));
                }
                progressLayout.addView(correctImage);

                TextView falseImage = new TextView(getContext());
                falseImage.setLayoutParams(new LinearLayout.LayoutParams(progressWidth, progressHeight));
                if (falsePercent == 1) {
                    falseImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_sc_fill_wrong_progress));
                } else {
                    falseImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_sc_fill_wrong_progress_right));
                }
                progressLayout.addView(falseImage);
            }

            // Legend row: the correct count has weight 1 and takes the spare width, which pushes
            // the wrong count to the right edge.
            LinearLayout desLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams desParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            desParams.topMargin = ScreenUtil.dp2px(getContext(), 8);
            desLayout.setLayoutParams(desParams);
            desLayout.setOrientation(LinearLayout.HORIZONTAL);
            main.addView(desLayout);

            //正确人数 人数 错误;
            TextView correctValue = new TextView(getContext());
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            leftParams.weight = 1;
            correctValue.setLayoutParams(leftParams);
            correctValue.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            correctValue.setTextSize(12);
            correctValue.setText(String.format("正确（%s人）", correctNum));
            correctValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sc_fill_correct, 0, 0, 0);
            correctValue.setCompoundDrawablePadding(ScreenUtil.dp2px(getContext(), 5));
            desLayout.addView(correctValue);

            TextView wrongValue = new TextView(getContext());
            wrongValue.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            wrongValue.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            wrongValue.setTextSize(12);
            wrongValue.setText(String.format("（%s人）错误", falseNum));
            wrongValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sc_fill_wrong, 0);
            wrongValue.setCompoundDrawablePadding(ScreenUtil.dp2px(getContext(), 5));
            desLayout.addView(wrongValue);
        }
    }

    /**
     * An absent or empty ranking shows the fixed nobody-ranked tip and the empty illustration,
     * then stops before any rank slots are touched.
     */
    private void updateRankArea(ScVoteConditionBean data, ScVoteConditionBean.StudentAnswerBean studentAnswerBean) {

        if (data.getStudent_rank() == null || data.getStudent_rank().size() == 0) {
            rankTipText.setText("唔唔，全军覆没，无人上榜");
            setRankEmptyState(true);
            return;
        }

        // All slots are hidden first, so a shorter ranking than last time leaves no stale entries.
        // Each of the first three entries then fills its slot, and later entries are only checked
        // for the current user.
        setRankEmptyState(false);
        hideAllRankItems();

        String[] rankTips = null;
        boolean isMyTurn = false;
        for (int i = 0; i < data.getStudent_rank().size(); i++) {
            ScVoteConditionBean.StudentRankBean studentRankBean = data.getStudent_rank().get(i);
            // The current user counts as ranked if their id matches any entry, including entries
            // beyond the three drawn slots.
            if (PersonManager.getInstance().getUserId() == studentRankBean.getStudent_id()) {
                isMyTurn = true;
            }
            // The combo badge icon is resolved from combo_num and drawn after the username.
            int icon = ScComboBadgeUtil.getBadgeIcon(studentRankBean.getCombo_num());
            switch (i) {
                case 0:
                    // hideAllRankItems has just hidden every slot, so this check always passes in
                    // this flow and the slot is always filled again.
                    if (championAvatar.getVisibility() != VISIBLE) {
                        championAvatar.setVisibility(VISIBLE);
                        championCrown.setVisibility(VISIBLE);
                        championNameText.setVisibility(VISIBLE);
                        championTimeText.setVisibility(VISIBLE);
                        championAvatar.setHierarchy(FrescoHelper.createBorderedCircleHierarchyDefaultWidth(getContext(),
                                R.mipmap.ic_default_avatar_s, R.color._FFC36E));
                        championAvatar.setImageURI(studentRankBean.getAvatar_url());
                        championNameText.setText(studentRankBean.getUsername());
                        championNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
                        // finish_duration is rounded with Math.round before TimeUtil formats it as
                        // minutes and seconds.
                        championTimeText.setText(TimeUtil.formatMinutesSeconds(Math.round(studentRankBean.getFinish_duration())));
                    }
                    break;
                case 1:
                    if (secondAvatar.getVisibility() != VISIBLE) {
                        secondAvatar.setVisibility(VISIBLE);
                        secondCrown.setVisibility(VISIBLE);
                        secondNameText.setVisibility(VISIBLE);
                        secondTimeText.setVisibility(VISIBLE);
                        secondAvatar.setHierarchy(FrescoHelper.createBorderedCircleHierarchyDefaultWidth(getContext(),
                                R.mipmap.ic_default_avatar_s, R.color._989EAD));
                        secondAvatar.setImageURI(studentRankBean.getAvatar_url());
                        secondNameText.setText(studentRankBean.getUsername());
                        secondNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
                        secondTimeText.setText(TimeUtil.formatMinutesSeconds(Math.round(studentRankBean.getFinish_duration())));
                    }
                    break;
                case 2:
                    if (thirdAvatar.getVisibility() != VISIBLE) {
                        thirdAvatar.setVisibility(VISIBLE);
                        thirdCrown.setVisibility(VISIBLE);
                        thirdNameText.setVisibility(VISIBLE);
                        thirdTimeText.setVisibility(VISIBLE);
                        thirdAvatar.setHierarchy(FrescoHelper.createBorderedCircleHierarchyDefaultWidth(getContext(),
                                R.mipmap.ic_default_avatar_s, R.color._FF9B71));
                        thirdAvatar.setImageURI(studentRankBean.getAvatar_url());
                        thirdNameText.setText(studentRankBean.getUsername());
                        thirdNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
                        thirdTimeText.setText(TimeUtil.formatMinutesSeconds(Math.round(studentRankBean.getFinish_duration())));
                    }
                    break;
                default:
                    break;
            }
        }


        // Tip category, in order of priority: the user is ranked, then answered correctly, then
        // not submitted, then answered wrong. answeredCorrect is set for the current question
        // before this runs.
        if (isMyTurn) {
            rankTips = getContext().getResources().getStringArray(R.array.sc_rank_correct_on_rank_tip);
        } else {
            if (answeredCorrect) {
                rankTips = getContext().getResources().getStringArray(R.array.sc_rank_correct_tip);
            } else {
                if (studentAnswerBean == null || TextUtils.isEmpty(studentAnswerBean.getStudent_answer())) {
                    rankTips = getContext().getResources().getStringArray(R.array.sc_rank_not_commit_tip);
                } else {
                    rankTips = getContext().getResources().getStringArray(R.array.sc_rank_wrong_tip);
                }
            }
        }
        // A random tip is chosen only when the tip is empty or still shows the nobody-ranked text,
        // so repeated updates keep the same tip until reset() clears it. For example, with four
        // tips nextInt(4) picks an index from 0 to 3.
        if (TextUtils.isEmpty(rankTipText.getText()) || "唔唔，全军覆没，无人上榜".equals(rankTipText.getText().toString())) {
            String tipText = rankTips[new Random().nextInt(rankTips.length)];
            rankTipText.setText(tipText);
        }
    }

    /**
     * Scroll container of the answer area. Its height is capped at answerAreaMaxHeight both on the
     * first layout and for fill-in questions.
     */
    private NestedScrollView answerScrollView;
    private int answerAreaMaxHeight;


    private OnMultiTestAnswerClickListener multiTestListener;

    /**
     * 设置多题测聚合答题列表；
     */
    private void setupMultiAnswerList(List<ScNewVoteConditionBean.StudentAnswerInfoBean> answerInfoBeans) {
        setMultiAQ(true);
        if (answerInfoBeans == null) {
            return;
        }
        MultiTestAnswerAdapter adapter = new MultiTestAnswerAdapter(getContext(), answerInfoBeans, new MultiTestAnswerAdapter.AnswerClickListener() {
            @Override
            public void onAnswerClick(int index) {
                // 通知外部点击了某题;
                if (multiTestListener != null) {
                    multiTestListener.onAnswerClick(index, voteId);
                }
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        multiAnswerList.setLayoutManager(layoutManager);
        multiAnswerList.setAdapter(adapter);
    }


    /**
     * INVISIBLE keeps the hidden areas' space in the layout. While the panel is collapsed, this
     * only records the mode and never makes anything visible, leaving that to setPanelExpanded.
     */
    public void setMultiAQ(boolean isMulti) {
        multiMode = isMulti;
        if (isMulti) {
            if (!isAnswerButtonShown()) {
                multiAnswerLayout.setVisibility(VISIBLE);
            }
            optionStaticsLayout.setVisibility(View.INVISIBLE);
            answerLayout.setVisibility(View.INVISIBLE);
        } else {
            multiAnswerLayout.setVisibility(GONE);
            if (!isAnswerButtonShown()) {
                optionStaticsLayout.setVisibility(VISIBLE);
                answerLayout.setVisibility(VISIBLE);
            }
        }
    }

    public String getVoteId() {
        return voteId;
    }

    /**
     * When collapsed, the panel drops its background, focus and clickability and hides every child
     * except showButton. Expanding reverses this and then calls setMultiAQ with the remembered
     * mode to hide whichever areas that mode excludes.
     */
    private void setPanelExpanded(boolean isExpand) {
        if (!isExpand) {
            setFocusable(false);
            setFocusableInTouchMode(false);
            setClickable(false);
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        } else {
            setFocusable(true);
            setFocusableInTouchMode(true);
            setClickable(true);
            setBackgroundResource(R.drawable.bg_sc_vote_result);
        }
        for (int j = 0; j < getChildCount(); j++) {
            View child = getChildAt(j);
            if (child != showButton) {
                child.setVisibility(isExpand ? VISIBLE : GONE);
            }
        }
        showButton.setVisibility(!isExpand ? VISIBLE : GONE);

        if (isExpand) {
            setMultiAQ(multiMode);
        }
        postInvalidate();
    }


    /**
     * Switches between the three rank layouts and the empty illustration. The crowns and avatars
     * are only hidden here, and updateRankArea shows them again per slot.
     */
    private void setRankEmptyState(boolean isEmpty) {
        if (isEmpty) {
            championRankLayout.setVisibility(GONE);
            secondRankLayout.setVisibility(GONE);
            thirdRankLayout.setVisibility(GONE);
            championCrown.setVisibility(GONE);
            secondCrown.setVisibility(GONE);
            thirdCrown.setVisibility(GONE);
            championAvatar.setVisibility(GONE);
            secondAvatar.setVisibility(GONE);
            thirdAvatar.setVisibility(GONE);
            findViewById(R.id.iv_sc_rank_empty).setVisibility(VISIBLE);
        } else {
            championRankLayout.setVisibility(VISIBLE);
            secondRankLayout.setVisibility(VISIBLE);
            thirdRankLayout.setVisibility(VISIBLE);
            findViewById(R.id.iv_sc_rank_empty).setVisibility(GONE);
        }
    }

    private void hideAllRankItems() {
        championAvatar.setVisibility(GONE);
        championCrown.setVisibility(GONE);
        championNameText.setVisibility(GONE);
        championTimeText.setVisibility(GONE);
        secondAvatar.setVisibility(GONE);
        secondCrown.setVisibility(GONE);
        secondNameText.setVisibility(GONE);
        secondTimeText.setVisibility(GONE);
        thirdAvatar.setVisibility(GONE);
        thirdCrown.setVisibility(GONE);
        thirdNameText.setVisibility(GONE);
        thirdTimeText.setVisibility(GONE);
    }


    /**
     * A count of 0 gives 0, so the bar wraps its label. The largest count gets barMaxHeight. Other
     * counts scale with integer division before multiplying and are raised to at least
     * barMinHeight. For example, a max height of 200, a max count of 7 and a count of 3 give (200
     * / 7) * 3 = 28 * 3 = 84.
     */
    private int computeBarHeight(int answerNum, int maxNum) {
        int value = 0;
        if (answerNum == 0) {
            return 0;
        } else if (answerNum == maxNum) {
            value = barMaxHeight;
        } else {
            value = (barMaxHeight / maxNum) * answerNum;
            if (value < barMinHeight) {
                value = barMinHeight;
            }
        }
        return value;
    }

    /**
     * Builds one column of equal weight: the count on top and a bar below it labelled with the
     * option text at the bar's bottom.
     */
    private ViewGroup createOptionColumn(boolean isTrue, int value, String option, int barHeight) {
        LinearLayout main = new LinearLayout(getContext());
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mainParams.weight = 1;
        mainParams.rightMargin = ScreenUtil.dp2px(getContext(), 5);
        mainParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        main.setLayoutParams(mainParams);
        main.setOrientation(LinearLayout.VERTICAL);
        main.setGravity(Gravity.CENTER_HORIZONTAL);
        // 数据
        TextView valueText = new TextView(getContext());
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        valueText.setLayoutParams(valueParams);
        valueText.setTextSize(12);
        valueText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        valueText.setText(String.valueOf(value));
        valueText.setGravity(Gravity.CENTER_HORIZONTAL);
        // 柱子
        TextView barText = new TextView(getContext());
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // A height of 0 falls back to wrap_content, so an option nobody chose still shows its
        // label.
        if (barHeight > 0) {
            barParams.height = barHeight;
        } else {
            barParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        barText.setLayoutParams(barParams);
        int barBottomPadding = ScreenUtil.dp2px(getContext(), 6);
        barText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        barText.setPadding(0, 0, 0, barBottomPadding);
        barText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        barText.setTextSize(12);
        barText.setText(option);

        // Options with votes get a correct or wrong histogram background. A correct option with no
        // votes has no background, only a coloured label. A wrong option with no votes keeps white
        // text and no background.
        if (isTrue) {
            if (value != 0) {
                barText.setBackgroundResource(R.drawable.bg_sc_correct_option_histogram);
                barText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                barText.setTextColor(Color.parseColor("#FF00D96D"));
            }
        } else {
            if (value != 0) {
                barText.setBackgroundResource(R.drawable.bg_sc_wrong_option_histogram);
                barText.setTextColor(Color.parseColor("#ffbdbec9"));
            }
        }
        main.addView(valueText);
        main.addView(barText);
        return main;
    }


    /**
     * The plain text views become INVISIBLE rather than GONE, so they keep their layout space
     * while the rich views show formula answers at 17sp in white.
     */
    private void setMathAreaVisibility(boolean isVisible) {

        if (isVisible) {
            myAnswerText.setVisibility(View.INVISIBLE);
            correctAnswerText.setVisibility(View.INVISIBLE);
            fillMyAnswerView.setVisibility(VISIBLE);
            fillCorrectAnswerView.setVisibility(VISIBLE);

            fillMyAnswerView.setTextColor(Color.WHITE);
            fillMyAnswerView.setTextSize(17);
            fillCorrectAnswerView.setTextColor(Color.WHITE);
            fillCorrectAnswerView.setTextSize(17);
        } else {
            myAnswerText.setVisibility(VISIBLE);
            correctAnswerText.setVisibility(VISIBLE);
            fillMyAnswerView.setVisibility(GONE);
            fillCorrectAnswerView.setVisibility(GONE);
        }
    }

    /**
     * 拼装数组答案
     */
    private String joinAnswerList(String answer, boolean divideAll) {
        StringBuilder buffer = new StringBuilder();
        if (!TextUtils.isEmpty(answer) && answer.contains("[")) {
            List<String> list = CustomGson.getInstance().fromJsonOfType(answer, new TypeToken<List<String>>() {
            }.getType());
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    buffer.append(list.get(i));
                    if (!divideAll) {
                        if (i != list.size() - 1) {
                            buffer.append("、");
                        }
                    }
                }
            }
        }
        return buffer.length() > 0 ? buffer.toString() : answer;
    }

    /**
     * 转换答案字母;
     */
    private String convertChoiceLabel(int responseClass, String type) {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        switch (responseClass) {
            case 1:
                type = type.contains("1") ? "✓" : "✗";
                break;
            case 2:
            case 3:
                if (type.contains("1")) {
                    type = "T";
                } else if ("2".equals(type)) {
                    type = "F";
                } else if ("3".equals(type)) {
                    type = "N";
                }
                break;
            case 4:
                type = type.contains("1") ? "对" : "错";
                break;
            default:
                break;

        }
        return type;
    }


    /**
     * 是否包含公式；
     */
    private boolean hasFormula(String answer) {
        return !TextUtils.isEmpty(answer) && answer.contains("$$");
    }

    /**
     * Receives the tapped grid index together with the voteId that was current when the tap
     * happened.
     */
    public interface OnMultiTestAnswerClickListener {
        void onAnswerClick(int index, String voteId);
    }

    public void setMultiTestListener(OnMultiTestAnswerClickListener multiTestListener) {
        this.multiTestListener = multiTestListener;
    }

    /**
     * 是否显示按钮;多测
     */
    private boolean isAnswerButtonShown() {
        return showButton != null && showButton.isShown();
    }


    /**
     * State 3 fixes answerLayout at 135dp. Any other state makes it wrap its content.
     */
    private void setAnswerAreaHeight (int state){
        ViewGroup.LayoutParams params = answerLayout.getLayoutParams();
        if (3 == state){
            params.height = ScreenUtil.dp2px(getContext(),135);
        }else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        answerLayout.setLayoutParams(params);

    }

}
