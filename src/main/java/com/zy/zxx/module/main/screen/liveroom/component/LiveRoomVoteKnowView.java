/*
 * A FrameLayout that, through initComponent, inflates the dialog_vote_know layout into itself and
 * keeps a reference to its options container.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.zxx.R;

public class LiveRoomVoteKnowView extends FrameLayout {


    private boolean  mIsFromLivePlayback;
    private LinearLayout mContainer;

    private TextView mTitle;
    private String mVoteId;

    public LiveRoomVoteKnowView(Context context) {
        super(context);
        initComponent();
    }

    public LiveRoomVoteKnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponent();
    }

    public LiveRoomVoteKnowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponent();
    }


    private void initComponent() {
        // Inflates with this view as parent, so the layout's views become its children;
        // container_options must be a LinearLayout there or the cast fails.
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_vote_know, this);
        mContainer = (LinearLayout) findViewById(R.id.container_options);





    }





}
