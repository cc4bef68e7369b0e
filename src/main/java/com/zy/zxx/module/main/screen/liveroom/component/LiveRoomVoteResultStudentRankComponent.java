/*
 * Lists up to ten students from a quiz result in a RecyclerView, ranked by their position in the
 * list handed to render. onFinishInflate wires the list with a MultiTypeAdapter whose single
 * binder turns each VoteResultElem.StudentRank into a row; render only swaps the items and
 * refreshes. Each row shows a medal image for the first three positions and a number after that,
 * along with the student's name, avatar and finish time. Streaks of two or more get a combo badge,
 * and the current user's row is highlighted.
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

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.multitype.ItemViewBinder;
import com.galvevio.common.component.multitype.MultiTypeAdapter;
import com.galvevio.common.ui.FullyLinearLayoutManager;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.custom.VoteResultElem;

import java.util.List;

public class LiveRoomVoteResultStudentRankComponent extends LinearLayout {

    RecyclerView mRecyclerView;
    MultiTypeAdapter mMultiTypeAdapter;
    FullyLinearLayoutManager mLinearLayoutManager;

    public LiveRoomVoteResultStudentRankComponent(Context context) {
        super(context);
    }

    public LiveRoomVoteResultStudentRankComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomVoteResultStudentRankComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = findViewById(R.id.liveroomVoteResultStudentRank);
        // Nested scrolling is disabled so that flings on this list are not passed on to scrolling
        // parents.
        mRecyclerView.setNestedScrollingEnabled(false);
        mMultiTypeAdapter = new MultiTypeAdapter();
        mLinearLayoutManager = new FullyLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // StudentRank is the only registered type, so every item handed to the adapter must be a
        // StudentRank.
        mMultiTypeAdapter.register(VoteResultElem.StudentRank.class, new StudentViewBinder());
        mRecyclerView.setAdapter(mMultiTypeAdapter);
    }

    /**
     * The list order is taken as the ranking; nothing here sorts it.
     */
    public void render(List<VoteResultElem.StudentRank> studentRankList) {
        // show at most the first 10 students
        if (studentRankList.size() > 10) {
            // subList returns a view backed by the caller's list, so the adapter shows its first
            // ten elements; for example, 15 students become positions 0 to 9.
            studentRankList = studentRankList.subList(0, 10);
        }
        mMultiTypeAdapter.setItems(studentRankList);
        // Rebinds every row, which also refreshes the last-row padding that depends on the item
        // count.
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    private static class StudentViewBinder extends ItemViewBinder<VoteResultElem.StudentRank, StudentViewBinder.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View root = inflater.inflate(R.layout.live_room_vote_result_student_rank_item_view, parent, false);
            return new ViewHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VoteResultElem.StudentRank studentRank) {
            // The adapter position is the rank, so the binder depends on render receiving an
            // already ordered list.
            int index = getPosition(holder);
            // Only the last row gets 8dp bottom padding; all rows share 30dp left, 8dp top and
            // 24dp right. The bottom is reset to 0 on other rows because holders are recycled.
            if (index == getAdapter().getItemCount() - 1) {
                holder.itemView.setPadding(ResourcesManager.getInstance().dpToPx(30f), ResourcesManager.getInstance().dpToPx(8f), ResourcesManager.getInstance().dpToPx(24f), ResourcesManager.getInstance().dpToPx(8f));
            } else {
                holder.itemView.setPadding(ResourcesManager.getInstance().dpToPx(30f), ResourcesManager.getInstance().dpToPx(8f), ResourcesManager.getInstance().dpToPx(24f), ResourcesManager.getInstance().dpToPx(0f));
            }

            // The logged-in user's row, matched by student id, draws rank, name and duration in
            // the highlight color instead of the default dark text.
            boolean selfRank = studentRank.getStudentId() == PersonManager.getInstance().getUserId();

            int otherColor = Color.parseColor("#333333");
            int selfColor = Color.parseColor("#FF9E20");
            holder.mTextRank.setTextColor(selfRank ? selfColor : otherColor);
            holder.mTextName.setTextColor(selfRank ? selfColor : otherColor);
            holder.mTextDuration.setTextColor(selfRank ? selfColor : otherColor);

            // Rounds the duration to one decimal, e.g. 12.345 → 123.45 → 123 → 12.3, shown as
            // "12.3s". Dividing the long from Math.round by a float literal yields a float.
            holder.mTextDuration.setText(Math.round(studentRank.getFinishDuration() * 10.0) / 10.0F + "s");
            holder.mTextName.setText(studentRank.getUsername());
            holder.mImageAvatar.setImageURI(studentRank.getAvatarUrl());
            // Positions 0 to 2 swap the number for a medal image. From position 3 the text shows
            // index + 1, so position 3 shows "4". Each branch sets both visibilities because a
            // recycled holder may carry the other state.
            switch (index) {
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
                    int rank = index + 1;
                    holder.mTextRank.setText(String.valueOf(rank));
                    holder.mImageRank.setVisibility(View.GONE);
                    holder.mTextRank.setVisibility(View.VISIBLE);
            }

            // Combos of 2 to 24 map to a mipmap named ic_combo_<n> (7 gives ic_combo_7), and
            // anything above 24 uses ic_combo_n. Below 2 the badge is hidden, again set explicitly
            // for recycled holders.
            if (studentRank.getComboNum() >= 2) {
                String imageName = "";
                if (studentRank.getComboNum() <= 24) {
                    imageName = "ic_combo_" + studentRank.getComboNum();
                } else {
                    imageName = "ic_combo_n";
                }
                // The resource id is looked up by name at bind time, so a matching mipmap must
                // exist for every combo count from 2 to 24.
                int identifier = holder.itemView.getContext().getResources().getIdentifier(imageName, "mipmap", holder.itemView.getContext().getPackageName());
                holder.mImageCombo.setImageResource(identifier);
                holder.mImageCombo.setVisibility(VISIBLE);

            } else {
                holder.mImageCombo.setVisibility(GONE);
            }

        }

        /**
         * Caches the row's child views once at creation, so each bind reuses them instead of
         * searching the view tree again.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {

            TextView mTextRank;
            ImageView mImageRank;
            SimpleDraweeView mImageAvatar;
            TextView mTextName;
            TextView mTextDuration;
            ImageView mImageCombo;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                mTextRank = itemView.findViewById(R.id.text_rank);
                mImageRank = itemView.findViewById(R.id.image_rank);
                mImageAvatar = itemView.findViewById(R.id.image_avatar);
                mTextName = itemView.findViewById(R.id.text_name);
                mImageCombo = itemView.findViewById(R.id.image_combo);
                mTextDuration = itemView.findViewById(R.id.text_duration);

                // The avatar is clipped to a circle once per holder; later binds only change the
                // image URI.
                RoundingParams params = RoundingParams.asCircle();
                mImageAvatar.getHierarchy().setRoundingParams(params);
            }
        }
    }
}
