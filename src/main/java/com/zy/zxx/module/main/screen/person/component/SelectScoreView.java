/*
 * Lets the user type an exam score and pick the exam's total from three chips (100, 120 or 150),
 * then submits both through Listener.onSubmit. The score text is parsed on every edit, and the
 * chip choice is stored in totalScore; both use -1 to mean unset. updateOkState marks OK as
 * selected only when both values are above -1. show resets both before showing, and a tap on OK
 * submits and hides only while OK is selected.
 */
package com.zy.zxx.module.main.screen.person.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zy.zxx.R;

public class SelectScoreView extends FrameLayout {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_score)
    EditText mEtScore;
    @BindView(R.id.tv_p1)
    TextView mTvP1;
    @BindView(R.id.tv_p2)
    TextView mTvP2;
    @BindView(R.id.tv_p3)
    TextView mTvP3;
    @BindView(R.id.tv_ok)
    TextView mTvOk;

    /**
     * Parsed from mEtScore on every edit; -1 when the text is not a number.
     */
    private float score;
    /**
     * One of scoreOptions, or -1 when no chip is chosen. It is 0 until show first resets it, and
     * 0 already passes updateOkState.
     */
    private float totalScore;
    /**
     * Indexed by chip: tv_p1 is 0, tv_p2 is 1, tv_p3 is 2.
     */
    private static final Float[] scoreOptions = {100.0f, 120.0f, 150.0f};
    private Listener listener;

    public SelectScoreView(@NonNull Context context) {
        super(context);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.select_score_view, this);
        ButterKnife.bind(this);
        mTvTitle.setText("填写真实成绩");

        mEtScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Empty text also throws NumberFormatException, so clearing the field sets
                    // score to -1; "85.5" gives 85.5.
                    score = Float.parseFloat(editable.toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    score = -1;
                }
                updateOkState();
            }
        });
    }

    private void updateOkState() {
    if (score > -1 && totalScore > -1) {
        mTvOk.setSelected(true);
    } else {
        mTvOk.setSelected(false);
    }
    }

    public void show() {
        // reset also clears the text in mEtScore, so no number from last time stays shown.
        reset();
        setVisibility(VISIBLE);
    }

    private void reset() {
        // Clears the chips and sets totalScore to -1 through the default branch of selectTotal.
        selectTotal(-1);
        score = -1;
        mEtScore.setText("");
    }

    public void hide() {
        InputMethodManager imm = (InputMethodManager) mEtScore.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(mEtScore.getWindowToken(), 0);
        setVisibility(INVISIBLE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.iv_back, R.id.tv_p1, R.id.tv_p2, R.id.tv_p3, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                hide();
                break;
            case R.id.tv_ok:
                // submit runs first, and hide follows whether or not submit reached the listener.
                if (mTvOk.isSelected()) {
                    submit();
                    hide();
                }
                break;
            case R.id.tv_p1:
                selectTotal(0);
                break;
            case R.id.tv_p2:
                selectTotal(1);
                break;
            case R.id.tv_p3:
                selectTotal(2);
                break;
        }
    }

    private void submit() {
        // A score between -1 and 0, such as -0.5, passes updateOkState but is stopped here with a
        // toast.
        if (score < 0) {
            Toast.makeText(getContext(), "输入你的分数", Toast.LENGTH_SHORT).show();
        } else if (totalScore < 0) {
            Toast.makeText(getContext(), "选择此次考试的总分", Toast.LENGTH_SHORT).show();
        } else {
            if (listener != null) {
                listener.onSubmit(score, totalScore);
            }
        }
    }

    private void selectTotal(int type) {
        switch (type) {
            case 0:
                mTvP1.setSelected(true);
                mTvP2.setSelected(false);
                mTvP3.setSelected(false);

                // For example, selectTotal(1) sets 120. Each branch also moves the selected state
                // to the matching chip before refreshing OK.
                totalScore = scoreOptions[type];

                updateOkState();
                break;
            case 1:
                mTvP1.setSelected(false);
                mTvP2.setSelected(true);
                mTvP3.setSelected(false);

                totalScore = scoreOptions[type];

                updateOkState();
                break;
            case 2:
                mTvP1.setSelected(false);
                mTvP2.setSelected(false);
                mTvP3.setSelected(true);

                totalScore = scoreOptions[type];

                updateOkState();
                break;
            // Any other index, including the -1 from reset, clears all chips and unsets
            // totalScore.
            default:
                mTvP1.setSelected(false);
                mTvP2.setSelected(false);
                mTvP3.setSelected(false);

                totalScore = -1;

                updateOkState();
                break;
        }
    }

    public interface Listener {
        void onSubmit(float score, float totalScore);
    }
}
