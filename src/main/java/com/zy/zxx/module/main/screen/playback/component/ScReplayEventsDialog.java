/*
 * A dialog pinned to the window's end edge that lists small-class replay interaction events. The
 * constructor sets up the window and a RecyclerView whose ScVoteViewBinder rows use this dialog as
 * their click listener. showEvents drops event types 1 and 5 and fills the list. A row click turns
 * the tagged event into a time in seconds and passes it to VoteListCallback, so setListener must
 * run before clicks, or they are ignored.
 */
package com.zy.zxx.module.main.screen.playback.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.common.component.multitype.MultiTypeAdapter;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;
import com.zy.zxx.module.main.screen.playback.binder.ScVoteViewBinder;
import com.zy.zxx.module.smallclass.bean.ScReplayInteractionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ScReplayEventsDialog extends BaseDialog<DialogGroup.Live> implements View.OnClickListener {

    private MultiTypeAdapter adapter;
    private TextView titleText;
    private TextView emptyText;

    private VoteListCallback listener;

    public ScReplayEventsDialog(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        Objects.requireNonNull(getWindow()).setWindowAnimations(R.style.LiveRankDialogAnim);
        // A dim amount of 0 leaves what is behind the dialog undarkened.
        getWindow().setDimAmount(0f);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.play_back_sc_vote_list);
        // Width follows the content and height fills the window. With END gravity the panel sits
        // on the trailing side.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.END);
        setFullScreen();
        setCanceledOnTouchOutside(true);

        RecyclerView recyclerView = findViewById(R.id.rcv_sc_vote_list);
        titleText = findViewById(R.id.tv_playback_vote_list_title);
        emptyText = findViewById(R.id.tv_playback_empty_vote_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MultiTypeAdapter();
        adapter.register(ScReplayInteractionEvent.class, new ScVoteViewBinder(this));
        recyclerView.setAdapter(adapter);
    }

    public void showEvents(List<ScReplayInteractionEvent> dataList) {
        // On empty input the adapter is cleared and the empty message is shown.
        if (dataList == null || dataList.size() == 0) {
            titleText.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            adapter.setItems(new ArrayList<ScReplayInteractionEvent>());
            adapter.notifyDataSetChanged();
            return;
        }

        List<ScReplayInteractionEvent> events = new ArrayList<>();
        for (ScReplayInteractionEvent e: dataList) {
            // Types 1 and 5 are never listed. If every event has one of these types, the list is
            // empty and the empty message is shown instead of the title.
            if (e.getEvent_type() == 1) continue;
            if (e.getEvent_type() == 5) continue;
            events.add(e);
        }

        titleText.setVisibility(events.isEmpty() ? View.GONE : View.VISIBLE);
        emptyText.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);

        adapter.setItems(events);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (listener == null || v == null || v.getTag() == null) {
            return;
        }
        // The binder must tag each row with its ScReplayInteractionEvent, or this cast throws.
        ScReplayInteractionEvent event = (ScReplayInteractionEvent) v.getTag();
        int seconds = event.getEvent_time();

        // type 0 events seek to 10 seconds before their time
        if (event.getEvent_type() == 0 && seconds > 10) {
            // For example, time 75 becomes 65, while 10 or less is kept as is, so this step never
            // yields zero or below.
            seconds -= 10;
        }

        // The value passed is a time in seconds, even though the parameter is named position.
        listener.onVoteSelected(seconds);
    }

    public void setListener(VoteListCallback listener) {
        this.listener = listener;
    }

    public interface VoteListCallback {
        void onVoteSelected(int position);
    }
}
