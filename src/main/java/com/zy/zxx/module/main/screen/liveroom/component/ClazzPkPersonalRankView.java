/*
 * Shows a vertical list of individual students' PK rankings. The constructor inflates a layout
 * containing a RecyclerView and binds it to an adapter that shares this view's dataList;
 * setDataList() replaces that list's contents in place and refreshes the adapter. Each row shows
 * rank, name, class name and contribution, a medal for ranks 1 to 3, an MVP mark, and a tinted
 * background when the first row belongs to the team passed to the constructor.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.common.adapter.BaseRecyclerAdapter;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.ClazzPkTeamRankingListBean;

import java.util.ArrayList;
import java.util.List;

public class ClazzPkPersonalRankView extends LinearLayout {

    private RecyclerView mRankingList;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place, never
     * reassigned.
     */
    private ArrayList<ClazzPkTeamRankingListBean.DataBean.PersonalRankingListBean> dataList = new ArrayList<>();
    private ClazzPkPersonRankAdapter mAdapter;
    private LinearLayoutManager manager;

    /**
     * Assigned after initComponent, which is harmless because rows are only bound after data
     * arrives through setDataList.
     */
    private int mTeamId;

    public ClazzPkPersonalRankView(@NonNull Context context, int teamId) {
        super(context);

        ViewGroup rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_clazzpk_personal_rank, null);
        // Layout params -1, -2 mean MATCH_PARENT width and WRAP_CONTENT height.
        addView(rootView, new ViewGroup.LayoutParams(-1, -2));
        initComponent(rootView);
        this.mTeamId = teamId;
    }

    private void initComponent(ViewGroup rootView) {
        mRankingList = (RecyclerView) rootView.findViewById(R.id.rc_rankingList);

        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRankingList.setLayoutManager(manager);

        mAdapter = new ClazzPkPersonRankAdapter(R.layout.item_clazzpk_personal_rank, dataList);

        mRankingList.setAdapter(mAdapter);
    }

    class ClazzPkPersonRankAdapter extends BaseRecyclerAdapter<ClazzPkTeamRankingListBean.DataBean.PersonalRankingListBean, BaseRecyclerAdapter.BaseViewHolder> {

        public ClazzPkPersonRankAdapter(int i, List<ClazzPkTeamRankingListBean.DataBean.PersonalRankingListBean> list) {
            super(i, list);
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets its own view type, so a holder is never reused for a different
            // position.
            return position;
        }

        @Override
        public void bindTheData(BaseRecyclerAdapter.BaseViewHolder holder, ClazzPkTeamRankingListBean.DataBean.PersonalRankingListBean item, int position) {

            // A null first entry is dropped from the shared list and the refresh is posted together
            // with the removal, since the list cannot be changed or re-laid out from inside a bind;
            // the current row is left unbound.
            if (position == 0 && item == null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!dataList.isEmpty() && dataList.get(0) == null) {
                            dataList.remove(0);
                            notifyDataSetChanged();
                        }
                    }
                });
                return;
            }

            TextView order_text = (TextView) holder.getView(R.id.text_older);
            TextView name_text = (TextView) holder.getView(R.id.text_name);
            TextView clazzname_text = (TextView) holder.getView(R.id.text_clazzName);
            TextView contribution_text = (TextView) holder.getView(R.id.text_contribution);

            ImageView mvp_image = (ImageView) holder.getView(R.id.image_MVP);
            ImageView energy_image = (ImageView) holder.getView(R.id.image_energy);
            ImageView achieve_image = (ImageView) holder.getView(R.id.image_Achieve);
            energy_image.setVisibility(VISIBLE);
            // Background is reset on every bind before the team highlight is applied, so a
            // highlight does not survive a rebind of a non-matching item.
            holder.itemView.setBackgroundColor(Color.parseColor("#F8F8F8"));

            // Only the first row is checked; a student from the same team at a lower rank gets the
            // plain background.
            if (position == 0 && item.getTeam_id() == mTeamId) {
                holder.itemView.setBackgroundColor(Color.parseColor("#1FFF9300"));
            }

            if (item.getTeam_mvp() == 1) {
                mvp_image.setVisibility(VISIBLE);
            } else {
                mvp_image.setVisibility(INVISIBLE);
            }

            // Seq 1, 2 and 3 replace the rank number with gold, silver and copper medals; any
            // other seq shows the number and hides the medal.
            switch (item.getSeq()) {
                case 1:
                    achieve_image.setVisibility(VISIBLE);
                    achieve_image.setImageResource(R.drawable.ic_achieve_gold);
                    order_text.setVisibility(GONE);
                    break;

                case 2:
                    achieve_image.setVisibility(VISIBLE);
                    achieve_image.setImageResource(R.drawable.ic_achieve_silver);
                    order_text.setVisibility(GONE);
                    break;

                case 3:
                    achieve_image.setVisibility(VISIBLE);
                    achieve_image.setImageResource(R.drawable.ic_achieve_copper);
                    order_text.setVisibility(GONE);
                    break;

                default:
                    achieve_image.setVisibility(GONE);
                    order_text.setVisibility(VISIBLE);
                    break;
            }

            // The number text is always set, even when a medal hides it.
            order_text.setText(String.valueOf(item.getSeq()));

            contribution_text.setText(String.valueOf(item.getContribution()));

            name_text.setText(item.getStudent_name());

            clazzname_text.setText(item.getTeam_name());
        }
    }

    public void setDataList(ArrayList<ClazzPkTeamRankingListBean.DataBean.PersonalRankingListBean> pklist) {
        this.dataList.clear();
        // pklist is copied into the shared list, so later changes to the caller's list have no
        // effect; a null argument would throw here.
        this.dataList.addAll(pklist);
        mAdapter.notifyDataSetChanged();
    }
}
