/*
 * A replay test list shown beside playback. After inflation, a RecyclerView gets a
 * MultiTypeAdapter that draws each TestBean through VoteViewBinder, which receives this view as
 * its click listener. setDataList fills the list or shows the empty message. A row click reads an
 * Integer index from the clicked view's tag and hands it to VoteListCallback. show and hide toggle
 * visibility and start and stop a statistics scan keyed by clazz plan id, so they are meant to be
 * called in pairs.
 */
package com.zy.zxx.module.main.screen.playback.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.common.component.multitype.MultiTypeAdapter;
import com.zy.zxx.R;
import com.zy.zxx.module.main.screen.playback.binder.VoteViewBinder;
import com.zy.zxx.module.main.state.StateLivePlayback;
import com.zy.zxx.service.net.bean.LiveReplayBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;

import java.util.List;

public class PlaybackVoteListView extends RelativeLayout implements View.OnClickListener {
    public PlaybackVoteListView(@NonNull Context context) {
        super(context);
    }

    public PlaybackVoteListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaybackVoteListView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private MultiTypeAdapter adapter;
    private TextView titleText;
    private TextView emptyText;
    private RecyclerView recyclerView;

    private VoteListCallback callback;

    /**
     * One scan object per view, reused across every show and hide cycle, with fixed event names.
     */
    private ActionScan statScan = SszStatisticsManager.Scan()
            .setEventClass("replay")
            .setEventName("replay_cepin_view_duration")
            .setPageEventName("replay_cepin_view_income");

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.playbackVoteListView);
        titleText = findViewById(R.id.tv_playback_vote_list_title);
        emptyText = findViewById(R.id.tv_playback_empty_vote_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MultiTypeAdapter();
        // Passing this makes onClick the handler for rows. onClick casts the tag to Integer, so
        // the tag the binder sets must be an Integer or the cast throws.
        adapter.register(LiveReplayBean.DataBean.ClazzPlanBean.TestBean.class, new VoteViewBinder(this));
        recyclerView.setAdapter(adapter);
    }

    public void setDataList(List<LiveReplayBean.DataBean.ClazzPlanBean.TestBean> dataList) {
        // On null or empty input the adapter is left untouched, so it keeps whatever items it held
        // before, while the list is hidden and the empty message shows.
        if (dataList == null || dataList.size() == 0) {
            titleText.setVisibility(GONE);
            emptyText.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
            return;
        }
        titleText.setVisibility(VISIBLE);
        emptyText.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);

        adapter.setItems(dataList);
        // The whole list is replaced, so all rows are rebound.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when no callback is set or the clicked view carries no tag.
        if (callback == null || v == null || v.getTag() == null) {
            return;
        }
        callback.onVoteSelected((Integer) v.getTag());
    }

    public void setCallback(VoteListCallback callback) {
        this.callback = callback;
    }

    public void show() {
        setVisibility(VISIBLE);
        // The id is read from static StateLivePlayback on each show and set on the scan before it
        // starts, so the id in effect at show time is recorded.
        statScan.setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId).onScanStart();
    }

    public void hide() {
        // GONE frees the layout space. onScanStop pairs with the onScanStart in show.
        setVisibility(GONE);
        statScan.onScanStop();
    }

    public interface VoteListCallback {
        void onVoteSelected(int index);
    }
}
