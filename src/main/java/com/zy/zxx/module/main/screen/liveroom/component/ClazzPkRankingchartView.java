/*
 * Shows a class-PK leaderboard: a horizontal bar chart of team points plus buttons that hand off
 * to a listener. requestData fetches the ranking, refills the team and personal lists, sets the
 * total points and the user's contribution on the adapter, and then rebinds. While binding, each
 * team's bar height is its share of the total, and every column gets an equal share of the list
 * width. When the row for mTeamId binds, its position is recorded and a header bubble with the
 * user's avatar and contribution is placed above that column after layout.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.adapter.BaseRecyclerAdapter;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.R;
import com.zy.zxx.helper.FrescoHelper;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ClazzPkTeamRankingListBean;
import com.zy.zxx.service.net.bean.ProfileBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 班级PK排行图表layout
 */
public class ClazzPkRankingchartView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Compared against each bound team's id to find the user's own column; bindTheData reads it,
     * and binding only happens after requestData supplies rows.
     */
    private final int mTeamId;
    private FrameLayout mFlContent;
    private ClazzPkRankingAdapter mAdapter;
    private RecyclerView mRankingList;
    /**
     * This same list object is handed to the adapter at construction, so onSuccess refills it in
     * place instead of replacing it.
     */
    private ArrayList<ClazzPkTeamRankingListBean.DataBean.TeamRankingListBean> mTeamTankList = new ArrayList<>();
    private ArrayList<ClazzPkTeamRankingListBean.DataBean.PersonalRankingListBean> mPersonRankList = new ArrayList<>();

    private LinearLayoutManager manager;
    private ClazzPkRankingListItemDecoration itemDecoration;
    private TextView to_myWard;
    private TextView text_lastChampion;
    private TextView to_tasklist;
    private View mItemHeaderView;
    /**
     * Set during binding and later used as a child index in the header's layout callback.
     */
    private int myTeamPosition;
    /**
     * Null until the adapter's setMyContribution runs; addHeaderView does nothing while it is
     * null.
     */
    private Float mMyContribution;
    private OnBtnClickListener listener;
    private ImageView image_explain;

    public ClazzPkRankingchartView(@NonNull Context context, int TeamId) {
        super(context);
        // The inflated layout becomes this view's only child, and initComponent looks up every
        // view inside it.
        ViewGroup v = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_clazzpk_ranking, null);
        addView(v);
        initComponent(v);
        this.mTeamId = TeamId;
    }

    private void initComponent(ViewGroup v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5461,
                new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        initImageData();
        mFlContent = v.findViewById(R.id.rl_clazzpk_rank_content);
        mRankingList = v.findViewById(R.id.rc_rankingList);
        to_myWard = v.findViewById(R.id.to_myWard);
        to_tasklist = v.findViewById(R.id.to_tasklist);
        text_lastChampion = v.findViewById(R.id.text_lastChampion);
        image_explain = v.findViewById(R.id.image_explain);

        // The list lays out horizontally without reversal, so adapter order runs left to right.
        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRankingList.setLayoutManager(manager);
        // pos is still -1 here, so this decoration would draw nothing even when attached.
        itemDecoration = new ClazzPkRankingListItemDecoration(pos, energy);
        mAdapter = new ClazzPkRankingAdapter(R.layout.item_clazzpk_chart, mTeamTankList);
        mRankingList.setAdapter(mAdapter);

        to_myWard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5467,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each button forwards to the listener only if one is set; toMyContribute receives
                // the live mPersonRankList, which later responses refill.
                if (listener != null) {
                    listener.toMyContribute(mPersonRankList);
                }
            }
        });
        to_tasklist.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5468,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.toTaskList();
                }
            }
        });
        image_explain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5469,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.toExplain();
                }
            }
        });

    }


    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    int[] ImageArray;
    String avater;


    public interface OnBtnClickListener {
        void toMyContribute(ArrayList<ClazzPkTeamRankingListBean.DataBean.PersonalRankingListBean> personList);

        void toTaskList();

        void toExplain();
    }


    public void initImageData() {


    }


    public void requestData(int TeamId) {
        if (PatchProxy.proxy(new Object[]{TeamId}, this, changeQuickRedirect, false, 5462,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        initImageData();
        // The ranking endpoint is queried for the given team; onSuccess updates views and adapter
        // state, and onFail changes nothing.
        NetService.getInstance()
                .getBusinessService()
                .getClazzPkRankingListBean(TeamId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetworkSubscriber<ClazzPkTeamRankingListBean>("points_contest/student/ranking_list", null) {
            @Override
            public void onSuccess(@NonNull ClazzPkTeamRankingListBean clazzPkTeamRankingListBean) {
                if (PatchProxy.proxy(new Object[]{clazzPkTeamRankingListBean}, this, changeQuickRedirect, false, 5470,
                        new Class[]{ClazzPkTeamRankingListBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A response with null data leaves the previous lists and texts as they were.
                if (clazzPkTeamRankingListBean.getData() != null) {
                    ClazzPkTeamRankingListBean.DataBean.LastChampionBean last_champion = clazzPkTeamRankingListBean.getData().getLast_champion();
                    if (last_champion != null) {
                        //上届冠军
                        text_lastChampion.setText(String.format("上届冠军%s", last_champion.getName()));
                    } else {
                        text_lastChampion.setText("上届冠军虚位以待~");
                    }
                    // Both lists are cleared and refilled, so repeated requests never duplicate
                    // rows.
                    mTeamTankList.clear();
                    mTeamTankList.addAll(clazzPkTeamRankingListBean.getData().getTeam_ranking_list());
                    mPersonRankList.clear();
                    mPersonRankList.addAll(clazzPkTeamRankingListBean.getData().getPersonal_ranking_list());
                    // Total and contribution are set before notifyDataSetChanged, so the rebind
                    // sees the new values. For example, teams with 100 and 300 points give a total
                    // of 400.
                    mAdapter.setTotalPoint(getTotalPoint(mTeamTankList));
                    mAdapter.setMyContribution(clazzPkTeamRankingListBean.getData().getMy_contribution());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    private void addHeaderView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5463,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Without a contribution value, no header is created or updated.
        if (mMyContribution != null) {
            // The header is inflated and added once; later calls reuse it and only refresh its
            // avatar, text and position.
            if (mItemHeaderView == null) {
                mItemHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.item_clazzpk_chart_header, null);
                mFlContent.addView(mItemHeaderView);
            }
            LinearLayout ll_bubble = mItemHeaderView.findViewById(R.id.ll_bubble);
            SimpleDraweeView avatarView = mItemHeaderView.findViewById(R.id.iv_my_avatar);
            TextView contributionView = mItemHeaderView.findViewById(R.id.tv_my_contribution);
            final FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            avatarView.setHierarchy(FrescoHelper.createSmallAvatarHierarchy(getContext()));
            // If there is no profile, an empty URI is set instead of the previous user's avatar.
            ProfileBean bean = PersonManager.getInstance().getProfile();
            if (bean!=null){
                avatarView.setImageURI(bean.getUser().getAvatarUrl());
            }else {
                avatarView.setImageURI("");
            }
            // For example, a contribution of 12.5 shows as "+12.5能量"; unlike the decoration, the
            // plus sign is always added.
            contributionView.setText(String.format("+%s能量", mMyContribution));
            // Widths are only known after layout, so positioning waits for the next global layout.
            // The listener removes itself on its first call, so each bind runs it once.
            mItemHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5471,
                            new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    mItemHeaderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int targetX = 0;
                    //计算我的班级头部视图位置
                    View myTeamView = mRankingList.getChildAt(myTeamPosition);
                    final int myTeamWidth = myTeamView.getWidth();
                    final int headerWidth = ll_bubble.getWidth();
                    //蒙板>头
                    if (myTeamView.getWidth() >= ll_bubble.getWidth()) {
                        // Column left 200, width 100, bubble 160 gives 200 - 30 = 170, which
                        // centres the bubble over the column.
                        targetX = myTeamView.getLeft() + ((myTeamView.getWidth() - ll_bubble.getWidth()) / 2);
                    } else {
                        targetX = myTeamView.getLeft() - ((ll_bubble.getWidth() - myTeamView.getWidth()) / 2);
                    }
                    // A bubble over the first column could come out negative, so it is pinned to
                    // the left edge.
                    if (targetX < 0) {
                        targetX = 0;
                    }
                    headerParams.leftMargin = targetX;
                    headerParams.topMargin = 0;
                    mItemHeaderView.setLayoutParams(headerParams);
                }
            });
        }
    }

    /**
     * Binds one team per column, sizing the bar and the column width from state that onSuccess
     * sets before each rebind.
     */
    class ClazzPkRankingAdapter extends BaseRecyclerAdapter<ClazzPkTeamRankingListBean.DataBean.TeamRankingListBean, BaseRecyclerAdapter.BaseViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;


        public void setTotalPoint(int totalPoint) {
            mTotalPoint = totalPoint;
        }

        private int mTotalPoint;

        public ClazzPkRankingAdapter(int layoutResId, List<ClazzPkTeamRankingListBean.DataBean.TeamRankingListBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void bindTheData(BaseViewHolder holder, ClazzPkTeamRankingListBean.DataBean.TeamRankingListBean bean, int position) {
            if (PatchProxy.proxy(new Object[]{holder, bean, position}, this, changeQuickRedirect, false, 5472,
                    new Class[]{BaseViewHolder.class, ClazzPkTeamRankingListBean.DataBean.TeamRankingListBean.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            TextView text_teamName = holder.getView(R.id.text_teamName);
            TextView text_EnergyNum = holder.getView(R.id.text_EnergyNum);
            TextView text_RankNum = holder.getView(R.id.text_RankNum);
            FrameLayout frameLayout = holder.getView(R.id.fl_column);
            ImageView iv_energy_progress = holder.getView(R.id.iv_energy_progress);
            // Names longer than 5 characters keep their first two and last two: "ABCDEFG" becomes
            // "AB...FG". Names of 5 or fewer show whole.
            text_teamName.setText(bean.getTeam_name().length() > 5 ? String.format("%s...%s", bean.getTeam_name().substring(0, 2), bean.getTeam_name().substring(bean.getTeam_name().length() - 2)) : bean.getTeam_name());

            text_EnergyNum.setText(String.valueOf(bean.getTotal_points()));
            text_RankNum.setText(String.format("第%s名", bean.getSeq()));
            int energyProgressHeight = 0;
            // Finding the user's team both records the column and refreshes the header, so the
            // header follows every rebind of that row.
            if (bean.getTeam_id() == mTeamId) {
                myTeamPosition = position;
                addHeaderView();
            }
            //计算能量进度的高度
            final int tubeHeight = ScreenUtil.dp2px(ClazzPkRankingchartView.this.getContext(), 112);
            if (mTotalPoint > 0) {
                // The bar is the team's share of a 112dp tube: 100 of 400 points gives a quarter,
                // 28dp. With a total of 0 the bar stays at height 0.
                energyProgressHeight = (int)(tubeHeight * (bean.getTotal_points() * 1f / mTotalPoint * 1f));
            }
            FrameLayout.LayoutParams energyLp = (FrameLayout.LayoutParams) iv_energy_progress.getLayoutParams();
            energyLp.height = energyProgressHeight;
            iv_energy_progress.setLayoutParams(energyLp);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Columns split the list width equally; for example, 1000px across 4 teams gives 250px
            // each. This runs only while rows are bound, so the size is not zero.
            lp.width = mRankingList.getWidth() / mTeamTankList.size();
            holder.itemView.setLayoutParams(lp);

        }

        public void setMyContribution(Float myContribution) {
            if (PatchProxy.proxy(new Object[]{myContribution}, this, changeQuickRedirect, false, 5473,
                    new Class[]{Float.class}, Void.TYPE).isSupported) {
                return;
            }
            mMyContribution = myContribution;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets its own view type, so a holder is never reused for a different
            // position.
            return position;
        }
    }

    public int[] delete(int index, int[] ints) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index, ints}, this, changeQuickRedirect, false, 5465,
                new Class[]{int.class, int[].class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // Elements after index shift left inside the passed array itself, then the first length-1
        // are copied out. Index 1 on {5,6,7} returns {5,7} and leaves the input as {5,7,7}. An
        // empty array throws NegativeArraySizeException.
        int[] temp = new int[ints.length - 1];
        for (int i = index; i < ints.length - 1; i++) {
            ints[i] = ints[i + 1];
        }
        System.arraycopy(ints, 0, temp, 0, temp.length);
        return temp;
    }


    public static int randInt(int min, int max) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{min, max}, null, changeQuickRedirect, true, 5464,
                new Class[]{int.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Random rand2 = new Random();
        // The result is inclusive at both ends: randInt(1,3) returns 1, 2 or 3. If max < min, the
        // bound is not positive and Random.nextInt throws.
        return rand2.nextInt(max - min + 1) + min;
    }

    /**
     * Both start at -1 and are what initComponent passes to the decoration, so its drawing is
     * turned off.
     */
    int pos = -1;
    int energy = -1;

    public int getTotalPoint(List<ClazzPkTeamRankingListBean.DataBean.TeamRankingListBean> mTeamTankList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mTeamTankList}, this, changeQuickRedirect, false, 5466,
                new Class[]{List.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A plain sum of every team's points; an empty list gives 0.
        int total = 0;
        for (ClazzPkTeamRankingListBean.DataBean.TeamRankingListBean bean : mTeamTankList) {
            total += bean.getTotal_points();
        }
        return total;
    }
}
