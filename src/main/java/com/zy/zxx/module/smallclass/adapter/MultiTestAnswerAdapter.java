/*
 * Shows a student's answers as numbered circles, coloured by result, with a tap callback.
 * RecyclerView's onCreateViewHolder and onBindViewHolder only forward to createAnswerViewHolder
 * and bindViewHolder. Each bind attaches a click handler that goes through onAnswerClicked to the
 * optional AnswerClickListener with the row position. Every method first asks PatchProxy whether a
 * redirect in patchRedirect takes over the call, and returns early when one does.
 */
package com.zy.zxx.module.smallclass.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;
import com.zy.zxx.module.smallclass.bean.ScNewVoteConditionBean;

import java.util.List;

public class MultiTestAnswerAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Stores the caller's list reference without copying it; getItemCount and bindViewHolder read
     * it directly, so it must be non-null.
     */
    private final List<ScNewVoteConditionBean.StudentAnswerInfoBean> answers;
    private final Context context;
    /**
     * May be null, in which case taps are ignored.
     */
    private AnswerClickListener listener;

    public interface AnswerClickListener {
        void onAnswerClick(int position);
    }

    public MultiTestAnswerAdapter(Context context, List<ScNewVoteConditionBean.StudentAnswerInfoBean> list,
                                  AnswerClickListener listener) {
        this.answers = list;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    public ViewHolder createAnswerViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A supported redirect supplies the holder instead of inflating item_multi_answer.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, 8586, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        View boardView = LayoutInflater.from(context).inflate(R.layout.item_multi_answer, null, false);
        return new  ViewHolder(boardView);
    }

    @Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
		// The cast holds as long as every holder comes from createAnswerViewHolder through
		// onCreateViewHolder.
		bindViewHolder((ViewHolder) viewHolder, i);
	}

	public void bindViewHolder(@NonNull ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 8587, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ScNewVoteConditionBean.StudentAnswerInfoBean infoBean = answers.get(position);
        // A null entry is skipped, so that row keeps whatever its recycled holder showed last,
        // including its old click handler.
        if (infoBean != null) {
            // Template id "06" is tested before correctness, so these items always get the E1E1E1
            // style with no result icon, whatever is_correct says. Other items get 37ca94 with the
            // right icon when correct, and f85454 with the error icon otherwise.
            if ("06".equals(infoBean.getQuestion_type_template_id())) {
                holder.answerNum.setBackground(ContextCompat.getDrawable(context, R.drawable.oval_st_e1e1e1_1));
                holder.answerNum.setTextColor(Color.parseColor("#E1E1E1"));
                holder.resultIcon.setVisibility(View.GONE);
            } else if (infoBean.isIs_correct()) {
                holder.answerNum.setBackground(ContextCompat.getDrawable(context, R.drawable.oval_st_37ca94_1));
                holder.answerNum.setTextColor(Color.parseColor("#37ca94"));
                holder.resultIcon.setVisibility(View.VISIBLE);
                holder.resultIcon.setImageResource(R.mipmap.ic_answer_right);


            } else {
                holder.answerNum.setBackground(ContextCompat.getDrawable(context, R.drawable.oval_st_f85454_1));
                holder.answerNum.setTextColor(Color.parseColor("#f85454"));
                holder.resultIcon.setVisibility(View.VISIBLE);
                holder.resultIcon.setImageResource(R.mipmap.ic_answer_error);
            }
            // Captures the position from bind time, so the listener receives the index from this
            // holder's most recent bind.
            holder.itemView.setOnClickListener(v -> onAnswerClicked(position, v));
            // The circle's label is the bean's question index, not the adapter position.
            holder.answerNum.setText(String.valueOf(infoBean.getQuestion_idx()));
        }
    }

    private void onAnswerClicked(int position, View source) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), source}, this, patchRedirect, false, 8589, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onAnswerClick(position);
        }
    }

    @Override
    public int getItemCount() {
        // A supported redirect supplies the count; otherwise it is the list size, which is 0 for
        // an empty list.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8588, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return answers.size();
    }

    @Override
    @NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		return createAnswerViewHolder(viewGroup, i);
	}

	/**
	 * Looks up the number TextView and the result ImageView once per inflated row, so binds reuse
	 * them.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView answerNum;
        ImageView resultIcon;

        public ViewHolder(@NonNull View view) {
            super(view);
            answerNum = view.findViewById(R.id.tv_answer_num);
            resultIcon = view.findViewById(R.id.iv_answer_result);
        }
    }
}
