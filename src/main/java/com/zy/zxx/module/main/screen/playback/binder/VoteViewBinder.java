/*
 * Binds the TestBean entries of a replay class plan into a multitype RecyclerView list as rows
 * inflated from item_vote, each showing getSeq() as its title and getNode() as a formatted time.
 * One shared click listener is attached when each row is created. Each bind tags the row with the
 * node value boxed as an Integer, so the click handler can read which point the row refers to.
 */
package com.zy.zxx.module.main.screen.playback.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.common.component.multitype.ItemViewBinder;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.LiveReplayBean;
import com.zy.zxx.utils.TimeUtil;

public class VoteViewBinder extends ItemViewBinder<LiveReplayBean.DataBean.ClazzPlanBean.TestBean, VoteViewBinder.ViewHolder> {

    private View.OnClickListener clickListener;

    public VoteViewBinder(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public VoteViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_vote, parent, false);
        // Attached once per created view, and only when a listener was given; which row was
        // clicked is carried by the tag set on each bind.
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        return new VoteViewBinder.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VoteViewBinder.ViewHolder holder, @NonNull LiveReplayBean.DataBean.ClazzPlanBean.TestBean bean) {
        // The tag holds only the node number, not the bean, so a click handler must cast getTag()
        // to Integer. It is rewritten on every bind because rows are recycled.
        holder.itemView.setTag(Integer.valueOf(bean.getNode()));
        holder.titleText.setText(String.format(bean.getSeq()));
        // The node is scaled by 1000 before formatting, as seconds to milliseconds, so node 125 is
        // passed as 125000.
        holder.nodeText.setText(TimeUtil.formatMillisAsMinutesSeconds(bean.getNode() * 1000));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView nodeText;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.text_title);
            nodeText = itemView.findViewById(R.id.text_Node);
        }
    }
}
