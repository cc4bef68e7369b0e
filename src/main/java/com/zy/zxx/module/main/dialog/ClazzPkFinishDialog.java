/*
 * Full-screen, non-cancelable ranking dialog shown at the end of a class contest. On first show it
 * fetches the ranking summary for the plan id and stores separate team and personal lists. It then
 * copies one of them into the shared rankList that the RecyclerView adapter reads; the two tabs
 * switch which list is copied. A successful fetch also starts a chain of reward popups through
 * BonusHelper, each given the same dismissListener, which uses rewardStep to choose the next
 * popup. Statistics events tagged with StateLiveRoom.clazzPlanId are recorded at each stage.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.adapter.BaseRecyclerAdapter;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;
import com.zy.zxx.module.main.screen.liveroom.helper.BonusHelper;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ClazzPkFinishRankBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClazzPkFinishDialog extends BaseDialog<DialogGroup.Live> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first successful fetch. dismissListener dereferences it, and in the code
     * shown the listener is handed out only after this field is set.
     */
    ClazzPkFinishRankBean rankBean;
    /**
     * Step counter for dismissListener. It moves 0 to 1, then to 2 or 3, and back to 0.
     */
    int rewardStep;
    private ClazzPkFinishRankAdapter rankAdapter;
    private View closeButton;
    private TextView lastChampionView;
    private LinearLayoutManager layoutManager;
    private TextView clazzTab;
    private TextView personTab;
    private int planId;
    private RecyclerView rankRecyclerView;
    private boolean firstShow = true;
    /**
     * Both full lists are kept so a tab switch can rebuild rankList without fetching again.
     */
    private ArrayList<ClazzPkFinishRankBean.DataBean.TeamRankingListBean> teamRankList = new ArrayList<>();
    private ArrayList<ClazzPkFinishRankBean.DataBean.PersonalRankingListBean> personalRankList = new ArrayList<>();
    /**
     * This is the adapter's backing list. It is only ever mutated in place, never replaced.
     */
    private ArrayList<ClazzPkFinishRankBean.DataBean.RankingListBean> rankList = new ArrayList<>();
    /**
     * Each call advances the reward chain by one step and may show the next popup with itself as
     * the listener again.
     */
    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onDismiss(DialogInterface dialogInterface) {
            if (!PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 3844, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                try {
                    // Step 0 shows the team result. The type is 2 when the team's rank is 1 and 4
                    // otherwise, and the popup gets the team's award coins. Example: rank 3 gives
                    // type 4 and the message formatted with 3.
                    switch (ClazzPkFinishDialog.this.rewardStep) {
                        case 0:
                            ClazzPkFinishDialog.this.rewardStep++;
                            BonusHelper.showClazzPkResult(ClazzPkFinishDialog.this.rankBean.getData().getMy_team().getRank() == 1 ? 2 : 4, ClazzPkFinishDialog.this.rankBean.getData().getMy_team().getAward_coins(), String.format("我们班是第%s名", new Object[]{Integer.valueOf(ClazzPkFinishDialog.this.rankBean.getData().getMy_team().getRank())}), ClazzPkFinishDialog.this.dismissListener);
                            SszStatisticsManager.Page().setEventClass("liveroom").setEventName("classpk_final_class_reward_income").put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId).record();
                            return;
                        // Step 1 always advances to 2. For an MVP (is_mvp == 1) it also shows the
                        // MVP popup and advances again to 3. A non-MVP gets no popup, so the next
                        // call falls to the default branch.
                        case 1:
                            ClazzPkFinishDialog.this.rewardStep++;
                            SszStatisticsManager.Click().setEventClass("liveroom").setEventName("classpk_final_persen_reward_click").put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId).record();
                            if (ClazzPkFinishDialog.this.rankBean.getData().getMvp().getIs_mvp() == 1) {
                                BonusHelper.showClazzPkResult(3, ClazzPkFinishDialog.this.rankBean.getData().getMvp().getAward_coins(), "恭喜你成为本班mvp", ClazzPkFinishDialog.this.dismissListener);
                                ClazzPkFinishDialog.this.rewardStep++;
                                SszStatisticsManager.Page().setEventClass("liveroom").setEventName("classpk_final_persen_reward_income").put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId).record();
                                return;
                            }
                            return;
                        // Step 2 or higher ends the chain and resets to 0, so a later champion
                        // popup starts again from the team result.
                        default:
                            SszStatisticsManager.Click().setEventClass("liveroom").setEventName("classpk_final_class_reward_click").put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId).record();
                            ClazzPkFinishDialog.this.rewardStep = 0;
                            return;
                    }
                } catch (Exception e) {
                    ExceptionUtil.report(e);
                }
            }
        }
    };

    /**
     * Renders team and personal rows alike, since both kinds are added to rankList as
     * RankingListBean.
     */
    class ClazzPkFinishRankAdapter extends BaseRecyclerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void bindTheData(RecyclerView.ViewHolder viewHolder, Object obj, int i) {
            bindRankItem((BaseRecyclerAdapter.BaseViewHolder) viewHolder, (ClazzPkFinishRankBean.DataBean.RankingListBean) obj, i);
        }

        /**
         * The view type equals the position, so every row has its own type. RecyclerView reuses a
         * holder only for the same type, so the row 0 background and the row 2 divider never carry
         * over to other rows.
         */
        public int getItemViewType(int i) {
            return i;
        }

        public ClazzPkFinishRankAdapter(int i, List<ClazzPkFinishRankBean.DataBean.RankingListBean> list) {
            super(i, list);
        }

        public void bindRankItem(BaseRecyclerAdapter.BaseViewHolder holder, ClazzPkFinishRankBean.DataBean.RankingListBean rankingListBean, int position) {
            if (!PatchProxy.proxy(new Object[]{holder, rankingListBean, new Integer(position)}, this, changeQuickRedirect, false, 3845, new Class[]{BaseRecyclerAdapter.BaseViewHolder.class, ClazzPkFinishRankBean.DataBean.RankingListBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
                if (rankingListBean == null) {
                    holder.itemView.setVisibility(8);
                }
                TextView nameView = (TextView) holder.getView(R.id.text_Name);
                TextView orderView = (TextView) holder.getView(R.id.text_older);
                ImageView achieveView = (ImageView) holder.getView(R.id.image_Achieve);
                TextView contributionView = (TextView) holder.getView(R.id.text_contribution);
                ImageView energyView = (ImageView) holder.getView(R.id.image_energy);
                View divider = holder.getView(R.id.divider_clazzpk_finish);
                // The energy icon is shown on every row.
                energyView.setVisibility(0);
                // Only the first row, index 0, gets the highlight background.
                if (position == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#FFF2E0"));
                }
                // The divider is shown only on the row at index 2, the third row.
                if (position == 2) {
                    divider.setVisibility(0);
                } else {
                    divider.setVisibility(8);
                }
                // Seq 1, 2 and 3 show gold, silver and copper medal images in place of the number.
                // Any other seq shows the numeric order text.
                switch (rankingListBean.getSeq()) {
                    case 1:
                        achieveView.setVisibility(0);
                        achieveView.setImageResource(R.drawable.ic_achieve_gold);
                        orderView.setVisibility(8);
                        break;
                    case 2:
                        achieveView.setVisibility(0);
                        achieveView.setImageResource(R.drawable.ic_achieve_silver);
                        orderView.setVisibility(8);
                        break;
                    case 3:
                        achieveView.setVisibility(0);
                        achieveView.setImageResource(R.drawable.ic_achieve_copper);
                        orderView.setVisibility(8);
                        break;
                    default:
                        achieveView.setVisibility(8);
                        orderView.setVisibility(0);
                        break;
                }
                // The order text is written for every row, including medal rows where it stays
                // hidden.
                orderView.setText(String.valueOf(rankingListBean.getSeq()));
                nameView.setText(rankingListBean.getName());
                contributionView.setText(String.valueOf(rankingListBean.getContribution()));
            }
        }
    }

    /**
     * The plan id passed here is what show() later fetches rankings for.
     */
    public ClazzPkFinishDialog(@NonNull Context context, int i) {
        super(context);
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        requestWindowFeature(1);
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(this.context).inflate(R.layout.dialog_clazzpk_finish_bg_layout, null);
        setContentView(frameLayout);
        getWindow().setLayout(-1, -1);
        setFullScreen();
        this.planId = i;
        // With cancel turned off, the back key does not close the dialog; the close button's
        // dismiss() does.
        setCancelable(false);
        initViews(frameLayout);
    }

    private void initViews(ViewGroup viewGroup) {
        if (!PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 3837, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            this.rankRecyclerView = (RecyclerView) viewGroup.findViewById(R.id.rv_RankList);
            this.layoutManager = new LinearLayoutManager(getContext(), 1, false);
            this.rankRecyclerView.setLayoutManager(this.layoutManager);
            // The adapter keeps the rankList reference. buildRankList mutates that same list, so
            // assigning a new list to the field would leave the adapter showing the old one.
            this.rankAdapter = new ClazzPkFinishRankAdapter(R.layout.item_clazzpk_finish_rank, this.rankList);
            this.rankRecyclerView.setAdapter(this.rankAdapter);
            this.closeButton = viewGroup.findViewById(R.id.iv_close);
            this.clazzTab = (TextView) viewGroup.findViewById(R.id.clazzTab);
            this.personTab = (TextView) viewGroup.findViewById(R.id.personTab);
            this.lastChampionView = (TextView) viewGroup.findViewById(R.id.last_champion);
            // All three clicks go to this dialog's onClick, which tells them apart by view
            // identity.
            this.closeButton.setOnClickListener(this);
            this.clazzTab.setOnClickListener(this);
            this.personTab.setOnClickListener(this);
        }
    }

    @Override
    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3838, new Class[0], Void.TYPE).isSupported) {
            super.show();
            // A fetch happens only while rankList is empty: on first show, or after an earlier
            // fetch failed or returned no rows. Re-showing a populated dialog keeps its data and
            // does not restart the reward chain.
            if (this.rankList != null && this.rankList.size() == 0) {
                fetchRank(this.planId);
            }
            SszStatisticsManager.Page().setEventClass("liveroom").setEventName("classpk_final_rank_list_income").put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId).record();
        }
    }

    public void fetchRank(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 3839, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // The request chain is given Schedulers.io() and AndroidSchedulers.mainThread() and
            // ends with a NetworkSubscriber labelled with the endpoint path.
            NetService.getInstance().getBusinessService().getClazzPkFinishRank(i).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetworkSubscriber("points_contest/student/ranking_list_summary", null) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@NonNull ResultBean resultBean) {
                    handleRankResult((ClazzPkFinishRankBean) resultBean);
                }

                @Override
                public void onFail(int i, String str) {
                }

                public void handleRankResult(@NonNull ClazzPkFinishRankBean clazzPkFinishRankBean) {
                    // A response without data is ignored entirely, leaving rankBean and all lists
                    // as they were.
                    if (!PatchProxy.proxy(new Object[]{clazzPkFinishRankBean}, this, changeQuickRedirect, false, 3843, new Class[]{ClazzPkFinishRankBean.class}, Void.TYPE).isSupported && clazzPkFinishRankBean.getData() != null) {
                        ClazzPkFinishDialog.this.rankBean = clazzPkFinishRankBean;
                        ClazzPkFinishDialog.this.teamRankList.clear();
                        ClazzPkFinishDialog.this.teamRankList.addAll(clazzPkFinishRankBean.getData().getTeam_ranking_list());
                        ClazzPkFinishDialog.this.personalRankList.clear();
                        ClazzPkFinishDialog.this.personalRankList.addAll(clazzPkFinishRankBean.getData().getPersonal_ranking_list());
                        // After every successful fetch the class tab is selected and the team list
                        // is shown, whichever tab was active before.
                        ClazzPkFinishDialog.this.buildRankList(ClazzPkFinishDialog.this.teamRankList, null);
                        ClazzPkFinishDialog.this.selectTab(ClazzPkFinishDialog.this.clazzTab);
                        ClazzPkFinishDialog.this.rankAdapter.notifyDataSetChanged();
                        // Champion popup of type 1 with 0 coins. Its listener continues the chain
                        // from the current rewardStep, which is 0 unless an earlier chain stopped
                        // midway.
                        BonusHelper.showClazzPkResult(1, 0, clazzPkFinishRankBean.getData().getChampion().getName(), ClazzPkFinishDialog.this.dismissListener);
                        SszStatisticsManager.Page().setEventClass("liveroom").setEventName("classpk_final_champion_income").put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId).record();
                        ClazzPkFinishDialog.this.lastChampionView.setText(clazzPkFinishRankBean.getData().getChampion().getName());
                    }
                }
            });
        }
    }

    /**
     * Clears rankList, then appends the non-null team entries followed by the non-null personal
     * entries. A null argument skips that part, which is how each tab shows only one kind. The
     * caller must call notifyDataSetChanged afterwards.
     */
    public void buildRankList(ArrayList<ClazzPkFinishRankBean.DataBean.TeamRankingListBean> teamRanks, ArrayList<ClazzPkFinishRankBean.DataBean.PersonalRankingListBean> personalRanks) {
        if (!PatchProxy.proxy(new Object[]{teamRanks, personalRanks}, this, changeQuickRedirect, false, 3840, new Class[]{ArrayList.class, ArrayList.class}, Void.TYPE).isSupported) {
            this.rankList.clear();
            if (teamRanks != null) {
                for (ClazzPkFinishRankBean.DataBean.TeamRankingListBean teamBean : teamRanks) {
                    if (teamBean != null) {
                        this.rankList.add(teamBean);
                    }
                }
            }
            if (personalRanks != null) {
                for (ClazzPkFinishRankBean.DataBean.PersonalRankingListBean personalBean : personalRanks) {
                    if (personalBean != null) {
                        // Personal entries hold their name in student_name. Copying it into name
                        // lets the adapter read getName for both kinds. This rewrites the stored
                        // bean, so repeated tab switches set the same value again.
                        personalBean.setName(personalBean.getStudent_name());
                        this.rankList.add(personalBean);
                    }
                }
            }
        }
    }

    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3841, new Class[]{View.class}, Void.TYPE).isSupported) {
            // A click on the tab that is already selected is ignored, so rankList is not rebuilt.
            if (view == this.clazzTab && !this.clazzTab.isSelected()) {
                selectTab(this.clazzTab);
                buildRankList(this.teamRankList, null);
                this.rankAdapter.notifyDataSetChanged();
            }
            if (view == this.personTab && !this.personTab.isSelected()) {
                selectTab(this.personTab);
                buildRankList(null, this.personalRankList);
                this.rankAdapter.notifyDataSetChanged();
            }
            // The close button records a click event before dismissing.
            if (view == this.closeButton) {
                SszStatisticsManager.Click().setEventClass("liveroom").setEventName("classpk_final_rank_list_click").put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId).record();
                dismiss();
            }
        }
    }

    /**
     * Clears the selected state of both tabs and then selects the given one. Passing null leaves
     * neither tab selected.
     */
    private void selectTab(TextView textView) {
        if (!PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 3842, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            this.personTab.setSelected(false);
            this.clazzTab.setSelected(false);
            if (textView != null) {
                textView.setSelected(true);
            }
        }
    }
}
