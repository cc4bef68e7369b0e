/*
 * Binds ScReplayInteractionEvent items into a multitype RecyclerView list as rows inflated from
 * item_sc_playback_vote, each showing the event name and its time. One click listener is passed in
 * at construction and attached to every row when the row is created. onBindViewHolder then stores
 * the bound bean as the row's tag, so the shared listener can tell which row was clicked.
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
import com.zy.zxx.module.smallclass.bean.ScReplayInteractionEvent;
import com.zy.zxx.utils.TimeUtil;

public class ScVoteViewBinder extends ItemViewBinder<ScReplayInteractionEvent, ScVoteViewBinder.ViewHolder> {

    private View.OnClickListener clickListener;

    public ScVoteViewBinder(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ScVoteViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The listener is attached once per created view, not on every bind, because a row's
        // identity comes from the tag that each bind refreshes. A null listener leaves rows with
        // no click handler.
        View view = inflater.inflate(R.layout.item_sc_playback_vote, parent, false);
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        return new ScVoteViewBinder.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScVoteViewBinder.ViewHolder holder, @NonNull ScReplayInteractionEvent bean) {
        // The tag must be rewritten on every bind because rows are recycled, and a stale tag would
        // hand the click handler the wrong event.
        holder.itemView.setTag(bean);
        holder.titleText.setText(bean.getEvent_name());
        // The event time is multiplied by 1000 before formatting, so it is treated as seconds: 90
        // is passed on as 90000 ms.
        holder.timeText.setText(TimeUtil.formatMillisAsMinutesSeconds(bean.getEvent_time() * 1000));
    }

    /**
     * Holds the two TextViews, which are looked up once per inflated row so that binding does no
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView timeText;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_playback_vote_title);
            timeText = itemView.findViewById(R.id.tv_playback_vote_time);
        }
    }
}
