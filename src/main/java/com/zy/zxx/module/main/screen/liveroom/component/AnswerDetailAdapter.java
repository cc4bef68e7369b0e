/*
 * Shows a pager-like list of answered questions, one item per question, each with its picture, its
 * 1-based number, previous/next arrows and the student's answer against the standard answer.
 * convert() is called by BaseQuickAdapter for every bind and runs the four setters in a fixed
 * order, all reading the same QuestionBean. Navigation and question numbers come from the item's
 * position in the adapter's mData list. The RecyclerView passed to the constructor is kept so the
 * arrows can scroll its layout manager and LaTeX text can be posted to run after binding.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.MultiVotingBean;

import java.util.List;

public class AnswerDetailAdapter extends BaseQuickAdapter<MultiVotingBean.Test.QuestionBean, BaseViewHolder> {

    /**
     * Needed both for arrow scrolling and as the message queue that delays LaTeX rendering.
     */
    private final RecyclerView mRecyclerView;

    public AnswerDetailAdapter(RecyclerView mRecyclerView, List<MultiVotingBean.Test.QuestionBean> data) {
        super(R.layout.answer_detail_item, data);
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiVotingBean.Test.QuestionBean item) {
        setImage(helper, item);
        setIndex(helper, item);
        setBtn(helper, item);
        setAnswer(helper, item);
    }

    //题目图片的展示
    private void setImage(BaseViewHolder holder, MultiVotingBean.Test.QuestionBean item) {
        try {
            // The listener returns false in both callbacks, so Glide keeps its default handling of
            // failures and results; any synchronous exception here is only printed and the item
            // still binds.
            Glide.with(mContext).load(item.getPic_url())
                    .asBitmap()
                    .placeholder(R.drawable.multitest_question_loading)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                            return false;
                        }
                    })
                    .into(new TransformationUtils((ImageView) holder.getView(R.id.image)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAnswer(BaseViewHolder holder, MultiVotingBean.Test.QuestionBean item) {
        // Type 1 takes the plain-text choice branch; every other type value is rendered as a LaTeX
        // answer.
        boolean objectiveQuestion = item.getType() == 1;// 选择题为1
        if (objectiveQuestion) {//客观题
            // Choice questions never use the LaTeX views, so both are removed from layout before
            // the text views are filled.
            holder.itemView.findViewById(R.id.tvSubmitAnswer).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.tvRightAnswer).setVisibility(View.GONE);
            if (item.getCorrect() == 1) {
                // INVISIBLE rather than GONE keeps the standard-answer block's space, so correct
                // and wrong items keep the same height.
                holder.itemView.findViewById(R.id.layout_standard_Answer).setVisibility(View.INVISIBLE);
                ((TextView)holder.itemView.findViewById(R.id.choice_user_answer)).setTextColor(Color.parseColor("#5EFFC4"));
                ((TextView) holder.itemView.findViewById(R.id.choice_user_answer)).setText(item.selectedOption);
            } else {
                holder.itemView.findViewById(R.id.layout_standard_Answer).setVisibility(View.VISIBLE);
                // An empty or null selection shows the not-submitted placeholder instead of a
                // blank, still in the wrong-answer colour.
                String answer = TextUtils.isEmpty(item.selectedOption) ? "你未提交" : item.selectedOption;
                ((TextView)holder.itemView.findViewById(R.id.choice_user_answer)).setTextColor(Color.parseColor("#FF7979"));
                ((TextView) holder.itemView.findViewById(R.id.choice_user_answer)).setText(answer);
                ((TextView) holder.itemView.findViewById(R.id.correct_answer)).setTextColor(Color.parseColor("#5EFFC4"));
                ((TextView) holder.itemView.findViewById(R.id.correct_answer)).setText(item.getAnswer());
            }
        } else {// 主观题
            if (item.getCorrect() == 1) {
                holder.itemView.findViewById(R.id.layout_standard_Answer).setVisibility(View.INVISIBLE);
                holder.itemView.findViewById(R.id.tvSubmitAnswer).setVisibility(View.VISIBLE);
                // A correct subjective answer is drawn through LaTeX in the correct colour, and
                // the plain choice text is cleared because holders are reused.
                setLatexAnswer(true, item.selectedOption, holder, R.id.tvSubmitAnswer);
                ((TextView) holder.itemView.findViewById(R.id.choice_user_answer)).setText("");
            } else {
                holder.itemView.findViewById(R.id.layout_standard_Answer).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.tvSubmitAnswer).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.tvRightAnswer).setVisibility(View.VISIBLE);

                // Same placeholder rule as for choice questions, but here it is only shown as
                // plain text when nothing was submitted.
                String answer = TextUtils.isEmpty(item.selectedOption) ? "你未提交" : item.selectedOption;

                ((TextView) holder.itemView.findViewById(R.id.choice_user_answer)).setText("");
                ((TextView) holder.itemView.findViewById(R.id.correct_answer)).setText("");
                // No submission: show the placeholder as red plain text and drop the LaTeX view;
                // otherwise render the submission through LaTeX in red.
                if (TextUtils.isEmpty(item.selectedOption)) {
                    ((TextView)holder.itemView.findViewById(R.id.choice_user_answer)).setTextColor(Color.parseColor("#FF7979"));
                    ((TextView) holder.itemView.findViewById(R.id.choice_user_answer)).setText(answer);
                    holder.itemView.findViewById(R.id.tvSubmitAnswer).setVisibility(View.GONE);
                } else {
                    holder.itemView.findViewById(R.id.tvSubmitAnswer).setVisibility(View.VISIBLE);
                    setLatexAnswer(false, answer, holder, R.id.tvSubmitAnswer);
                }

                // The standard answer is always rendered on a wrong subjective item, whether or
                // not anything was submitted.
                setLatexAnswer(true, item.getAnswer(), holder, R.id.tvRightAnswer);
            }
        }
    }

    private void setBtn(BaseViewHolder holder, MultiVotingBean.Test.QuestionBean item) {
        // indexOf compares by equals, so the arrows depend on the item's place in mData, not on
        // the holder's position; e.g. with 5 items, index 0 hides "previous" and index 4 hides
        // "next".
        int index = mData.indexOf(item);
        if (index > 0) {
            holder.setVisible(R.id.ivPre, true);
        } else {
            holder.getView(R.id.ivPre).setVisibility(View.GONE);
        }
        // Listeners are set even when the arrow is GONE; the target is computed at click time from
        // the holder's current layout position.
        holder.setOnClickListener(R.id.ivPre, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerView.getLayoutManager().scrollToPosition(holder.getLayoutPosition() - 1);
            }
        });

        if (index < mData.size() - 1) {
            holder.setVisible(R.id.ivNext, true);
        } else {
            holder.getView(R.id.ivNext).setVisibility(View.GONE);
        }
        holder.setOnClickListener(R.id.ivNext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerView.getLayoutManager().scrollToPosition(holder.getLayoutPosition() + 1);
            }
        });
    }

    private void setIndex(BaseViewHolder holder, MultiVotingBean.Test.QuestionBean item) {
        // Question number is 1-based: the item at index 2 shows "3".
        holder.setText(R.id.tvIndex, String.valueOf(mData.indexOf(item) + 1));
    }

    /**
     * Wraps the text in a large coloured LaTeX display block; correct picks the green colour,
     * otherwise red.
     */
    private void setLatexAnswer(boolean correct, String answerText, BaseViewHolder holder, int contentId) {
        // Posting defers the setText until the RecyclerView's queue runs, after the current bind
        // has returned.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                CustomFlexibleRichTextView contentView = holder.getView(contentId);
                if (correct) {
                    contentView.setText(String.format("\\[\\Large \\textcolor{OliveGreen} {%s} \\]", answerText));
                } else {
                    contentView.setText(String.format("\\[\\Large \\textcolor{red} {%s} \\]", answerText));
                }

            }
        });
    }

}
