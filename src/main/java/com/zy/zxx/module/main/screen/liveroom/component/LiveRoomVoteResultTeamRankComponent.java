/*
 * Shows a ranked list of teams for a vote result, one row per VoteResultElem.TeamRank.
 * onFinishInflate wires the child RecyclerView to a MultiTypeAdapter whose only registered type is
 * TeamRank, bound by TeamViewBinder. render marks the viewer's own team on each item and hands the
 * list to the adapter. The binder then colours that team's row orange and takes each row's rank
 * and padding from its adapter position, so the displayed order is exactly the order the caller
 * supplies.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.multitype.ItemViewBinder;
import com.galvevio.common.component.multitype.MultiTypeAdapter;
import com.galvevio.common.ui.FullyLinearLayoutManager;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.custom.VoteResultElem;

import java.util.List;

public class LiveRoomVoteResultTeamRankComponent extends LinearLayout {
    RecyclerView mRecyclerView;
    MultiTypeAdapter mMultiTypeAdapter;

    FullyLinearLayoutManager mLinearLayoutManager;

    public LiveRoomVoteResultTeamRankComponent(Context context) {
        super(context);
    }

    public LiveRoomVoteResultTeamRankComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomVoteResultTeamRankComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The layout must contain a RecyclerView with id liveroomVoteResultTeamRank, and nested
        // scrolling is disabled for it.
        mRecyclerView = findViewById(R.id.liveroomVoteResultTeamRank);
        mRecyclerView.setNestedScrollingEnabled(false);
        mMultiTypeAdapter = new MultiTypeAdapter();
        mLinearLayoutManager = new FullyLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // TeamRank is the only registered type, so every item passed to setItems in render must be
        // a TeamRank.
        mMultiTypeAdapter.register(VoteResultElem.TeamRank.class, new TeamViewBinder());

        mRecyclerView.setAdapter(mMultiTypeAdapter);
    }

    /**
     * Must run after onFinishInflate, because mMultiTypeAdapter is created there, and teamRanks
     * must be non-null. Every call overwrites each item's self flag by comparing strings: a team
     * id of 7 matches teamId "7" only, and a null teamId marks no team because equals(null) is
     * false.
     */
    public void render(List<VoteResultElem.TeamRank> teamRanks, String teamId) {
        for (int i = 0; i < teamRanks.size(); i++) {
            VoteResultElem.TeamRank teamRank = teamRanks.get(i);
            teamRank.setSelf(String.valueOf(teamRank.getTeamId()).equals(teamId));
        }
        // notifyDataSetChanged rebinds every row, because the self colouring and the last-row
        // padding can change for any row.
        this.mMultiTypeAdapter.setItems(teamRanks);
        this.mMultiTypeAdapter.notifyDataSetChanged();
    }

    private static class TeamViewBinder extends ItemViewBinder<VoteResultElem.TeamRank, TeamViewBinder.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
            View view = layoutInflater.inflate(R.layout.live_room_vote_result_team_rank_item_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VoteResultElem.TeamRank item) {

            // The position also serves as the rank, with position 0 being first place.
            int position = getPosition(holder);
            int black = Color.parseColor("#333333");
            int orange = Color.parseColor("#FF9E20");

            // Every row gets 30dp left and 8dp top padding, and only the last row also gets 8dp
            // bottom padding. Both branches set all four sides because a recycled holder keeps the
            // padding from its previous position.
            if (position == getAdapter().getItemCount() - 1) {
                holder.itemView.setPadding(ResourcesManager.getInstance().dpToPx(30.0F), ResourcesManager.getInstance().dpToPx(8.0F), 0, ResourcesManager.getInstance().dpToPx(8.0F));
            } else {
                holder.itemView.setPadding(ResourcesManager.getInstance().dpToPx(30.0F), ResourcesManager.getInstance().dpToPx(8.0F), 0, ResourcesManager.getInstance().dpToPx(0.0F));
            }

            holder.mTextName.setTextColor(item.isSelf() ? orange : black);
            holder.mTextRate.setTextColor(item.isSelf() ? orange : black);
            holder.mTextNum.setTextColor(item.isSelf() ? orange : black);

            holder.mTextName.setText(item.getName());
            // The rate is treated as a fraction: 0.8567 times 1000 is 856.7, which rounds to 857,
            // and dividing by 10.0F gives "85.7%".
            holder.mTextNum.setText(String.valueOf(item.getFinishNum()));
            // percentage with one decimal place
            holder.mTextRate.setText(Math.round(item.getCorrectRate() * 1000.0) / 10.0F + "%");

            // Positions 0 to 2 show a medal image and hide the number, and later rows show
            // position + 1, so the fourth row reads "4". Each case sets both views' visibility
            // because a holder that showed a medal may be rebound to a lower row.
            switch (position) {
                case 0:
                    holder.mImageRank.setImageResource(R.mipmap.ic_coin_rank_num_1);
                    holder.mImageRank.setVisibility(View.VISIBLE);
                    holder.mTextRank.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.mImageRank.setImageResource(R.mipmap.ic_coin_rank_num_2);
                    holder.mImageRank.setVisibility(View.VISIBLE);
                    holder.mTextRank.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.mImageRank.setImageResource(R.mipmap.ic_coin_rank_num_3);
                    holder.mImageRank.setVisibility(View.VISIBLE);
                    holder.mTextRank.setVisibility(View.GONE);
                    break;
                default:
                    holder.mTextRank.setText(String.valueOf(position + 1));
                    holder.mImageRank.setVisibility(View.GONE);
                    holder.mTextRank.setVisibility(View.VISIBLE);
                    break;
            }

        }

        /**
         * Looks up the row's child views once per inflated row instead of on every bind.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTextRank;
            ImageView mImageRank;
            TextView mTextName;
            TextView mTextNum;
            TextView mTextRate;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                mTextRank = itemView.findViewById(R.id.text_rank);
                mImageRank = itemView.findViewById(R.id.image_rank);
                mTextName = itemView.findViewById(R.id.text_name);
                mTextNum = itemView.findViewById(R.id.text_num);
                mTextRate = itemView.findViewById(R.id.text_rate);
            }
        }
    }
}
