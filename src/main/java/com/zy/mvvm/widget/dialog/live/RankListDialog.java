/*
 * Shows a right-docked, full-height live-room ranking panel with three tabs: student ranking, team
 * ranking and coin history. Clicking a tab calls selectTab, which highlights that tab and calls
 * loadRanking. loadRanking fetches data for the current StateLiveRoom.clazzPlanId, using the
 * coin-history service for tab 3 and one shared ranking request for tabs 1 and 2. Each success
 * handler converts the response into LiveRoomRankingBean rows through a bind method. Every bind
 * method ends in submitRankItems, which refills the single list the adapter was built with.
 */
package com.zy.mvvm.widget.dialog.live;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.mvvm.adapter.LiveRankAdapter;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;
import com.zy.zxx.component.DebounceClickListener;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.CoinRecordBean;
import com.zy.zxx.service.net.bean.GetRankingListResultBean;
import com.zy.zxx.service.net.bean.LiveRoomRankingBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.StudentRankingBean;
import com.zy.zxx.service.net.bean.TeamRankingBean;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankListDialog extends BaseDialog<DialogGroup.Live> {
    /**
     * Backing list handed to LiveRankAdapter in the constructor; submitRankItems only clears and
     * refills this same object, so the adapter keeps seeing current rows.
     */
    private List<LiveRoomRankingBean> rankList;
    /**
     * Compared only against team ids in bindTeamRanks; the student tab matches against
     * PersonManager's user id instead.
     */
    private int userId;
    private RelativeLayout studentItem;
    private View studentTab;
    private TextView studentRankText;
    private RelativeLayout teamItem;
    private View teamTab;
    private TextView teamRankText;
    private RecyclerView rankRecycler;
    private RelativeLayout coinItem;
    private View coinTab;
    private TextView historyRankText;
    private LiveRankAdapter rankAdapter;
    private int loadSeq;

    /**
     * Window features and the content view are set before any findViewById, since the views exist
     * only after setContentView; the constructor ends by selecting tab 1, so the student ranking
     * starts loading as soon as the dialog is built.
     */
    public RankListDialog(@NonNull Context context, int userId) {
        super(context);
        rankList = new ArrayList<>();
        this.userId = userId;
        getWindow().setWindowAnimations(R.style.LiveRankDialogAnim);
        // A dim amount of 0 leaves the live room behind the panel undarkened; together with
        // WRAP_CONTENT width, MATCH_PARENT height and right gravity this makes a side panel rather
        // than a centred dialog.
        getWindow().setDimAmount(0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_live_rank);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.RIGHT);
        setFullScreen();
        setCanceledOnTouchOutside(true);

        studentItem = findViewById(R.id.item_student);
        studentTab = findViewById(R.id.tab_student);
        studentRankText = findViewById(R.id.tv_rank_student);
        teamItem = findViewById(R.id.item_team);
        teamTab = findViewById(R.id.tab_team);
        teamRankText = findViewById(R.id.tv_rank_team);
        rankRecycler = findViewById(R.id.rv_rank);
        coinItem = findViewById(R.id.item_coin);
        coinTab = findViewById(R.id.tab_coin);
        historyRankText = findViewById(R.id.tv_rank_history);

        rankRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        rankAdapter = new LiveRankAdapter(rankList);
        rankRecycler.setAdapter(rankAdapter);

        // The inflated layout_live_rank_empty view is handed to the adapter as its empty view for
        // when the tab yields no rows.
        rankAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_live_rank_empty, null));

        studentItem.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebounceClick(View v) {
                selectTab(1);
            }
        });
        teamItem.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebounceClick(View v) {
                selectTab(2);
            }
        });
        coinItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(3);
            }
        });

        // Opening on the student tab triggers its first network load.
        selectTab(1);
    }

    /**
     * Hides all three underline views, then shows only the chosen one and gives its label the
     * brighter colour while the other two labels get the dimmer one. It then always reloads that
     * tab's data, so re-clicking the same tab refetches. A type outside 1..3 hides every
     * underline, changes no colours and is passed on to loadRanking.
     */
    private void selectTab(int type) {
        studentTab.setVisibility(View.GONE);
        teamTab.setVisibility(View.GONE);
        coinTab.setVisibility(View.GONE);
        switch (type) {
            case 1:
                studentTab.setVisibility(View.VISIBLE);
                studentRankText.setTextColor(0xFFFFFFFF);
                teamRankText.setTextColor(0xFFE1E1E1);
                historyRankText.setTextColor(0xFFE1E1E1);
                break;
            case 2:
                teamTab.setVisibility(View.VISIBLE);
                teamRankText.setTextColor(0xFFFFFFFF);
                studentRankText.setTextColor(0xFFE1E1E1);
                historyRankText.setTextColor(0xFFE1E1E1);
                break;
            case 3:
                coinTab.setVisibility(View.VISIBLE);
                historyRankText.setTextColor(0xFFFFFFFF);
                studentRankText.setTextColor(0xFFE1E1E1);
                teamRankText.setTextColor(0xFFE1E1E1);
                break;
        }

        loadRanking(type);
    }

    /**
     * Does nothing while StateLiveRoom.clazzPlanId is null, leaving whatever rows were shown
     * before. Type 3 calls getCoinHistory; any other type calls getRankingList. In the ranking
     * branch the final `type` is captured by the subscriber and chooses which half of the shared
     * response gets bound. Both branches show the server message in a short Toast on failure.
     */
    private void loadRanking(final int type) {
        final int seq = ++loadSeq;
        if (StateLiveRoom.clazzPlanId == null) {
            return;
        }

        if (type == 3) {
            if (StateLiveRoom.clazzPlanId == null) {
                return;
            }
            NetService.getInstance().getBusinessService().getCoinHistory(StateLiveRoom.clazzPlanId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkSubscriber("coin/history", null) {
                        @Override
                        public void onSuccess(@NonNull ResultBean data) {
                            // The response is cast to CoinRecordBean and its data list passed on;
                            // a null list leaves the current rows in place.
                            if (seq != loadSeq) {
                                return;
                            }
                            handleCoinRecord((CoinRecordBean) data);
                        }

                        public void handleCoinRecord(@NonNull CoinRecordBean result) {
                            bindCoinRecords(result.getData());
                        }

                        @Override
                        public void onFail(int errCode, String msg) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            NetService.getInstance().getSecondaryBusinessService().getRankingList(StateLiveRoom.clazzPlanId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkSubscriber() {
                        @Override
                        public void onSuccess(@NonNull ResultBean data) {
                            if (seq != loadSeq) {
                                return;
                            }
                            handleRankingList((GetRankingListResultBean) data);
                        }

                        public void handleRankingList(@NonNull GetRankingListResultBean result) {
                            // With null data nothing is bound. Type 1 uses the team-student list
                            // and type 2 the team list; any other type binds nothing.
                            GetRankingListResultBean.Data data = result.getData();
                            if (data != null) {
                                switch (type) {
                                    case 1:
                                        bindStudentRanks(data.getTeamStudentRank());
                                        break;
                                    case 2:
                                        bindTeamRanks(data.getTeamRank());
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onFail(int errCode, String msg) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Maps each student into a row, in server order. Ranks 1 to 3 get item type 3 and every other
     * rank gets type 1; these values are passed to the adapter. A null list leaves the displayed
     * rows unchanged.
     */
    private void bindStudentRanks(List<StudentRankingBean> students) {
        if (students != null) {
            List<LiveRoomRankingBean> result = new ArrayList<>();
            for (StudentRankingBean student : students) {
                LiveRoomRankingBean bean = new LiveRoomRankingBean();
                bean.setId(student.getStudentId());
                bean.setName(student.getUsername());
                bean.setChange(student.getChange());
                bean.setRank(student.getRank());
                bean.setNum(student.getNum());
                bean.setAvatar_url(student.getAvatar_url());
                if (bean.getRank() >= 1 && bean.getRank() <= 3) {
                    bean.setItemType(3);
                } else {
                    bean.setItemType(1);
                }
                result.add(bean);

                // The current user's entry is also pinned to the top of the list
                if (bean.getId() == PersonManager.getInstance().getUserId()) {
                    LiveRoomRankingBean myRankBean = new LiveRoomRankingBean();
                    myRankBean.setId(student.getStudentId());
                    myRankBean.setName(student.getUsername());
                    myRankBean.setChange(student.getChange());
                    myRankBean.setRank(student.getRank());
                    myRankBean.setNum(student.getNum());
                    myRankBean.setAvatar_url(student.getAvatar_url());
                    myRankBean.setItemType(6);
                    // The user's row is added twice: it stays at its normal place and a copy with
                    // item type 6 is put at index 0. For example, server ranks [1 A, 2 me, 3 B]
                    // become [me(6), A(3), me(3), B(3)]. If several entries matched, the last one
                    // would end up first.
                    result.add(0, myRankBean);
                }
            }
            submitRankItems(result);
        }
    }

    /**
     * Same scheme as bindStudentRanks but for teams: ranks 1 to 3 get item type 4, other ranks
     * type 2, no avatar is copied, and the pinned copy gets type 7. The copy is inserted at index
     * 0 before the normal row is appended, so the team also keeps its regular position. A null
     * list leaves the current rows.
     */
    private void bindTeamRanks(List<TeamRankingBean> teams) {
        if (teams != null) {
            List<LiveRoomRankingBean> result = new ArrayList<>();
            for (TeamRankingBean team : teams) {
                LiveRoomRankingBean bean = new LiveRoomRankingBean();
                bean.setId(team.getId());
                bean.setName(team.getName());
                bean.setChange(team.getChange());
                bean.setRank(team.getRank());
                bean.setNum(team.getNum());
                if (bean.getRank() >= 1 && bean.getRank() <= 3) {
                    bean.setItemType(4);
                } else {
                    bean.setItemType(2);
                }
                // The matching team's entry is also pinned to the top of the list
                if (bean.getId() == userId) {
                    LiveRoomRankingBean teamRankBean = new LiveRoomRankingBean();
                    teamRankBean.setId(team.getId());
                    teamRankBean.setName(team.getName());
                    teamRankBean.setChange(team.getChange());
                    teamRankBean.setRank(team.getRank());
                    teamRankBean.setNum(team.getNum());
                    teamRankBean.setItemType(7);
                    result.add(0, teamRankBean);
                }
                result.add(bean);
            }
            submitRankItems(result);
        }
    }

    /**
     * Each coin record becomes a type-5 row with only time, action and num set. Rank, name and id
     * stay unset, and the server order is kept.
     */
    private void bindCoinRecords(List<CoinRecordBean.Data> records) {
        if (records != null) {
            List<LiveRoomRankingBean> result = new ArrayList<>();
            for (CoinRecordBean.Data record : records) {
                LiveRoomRankingBean bean = new LiveRoomRankingBean();
                bean.setTime(record.getTime());
                bean.setAction(record.getAction());
                bean.setNum(record.getNum());
                bean.setItemType(5);
                result.add(bean);
            }
            submitRankItems(result);
        }
    }

    /**
     * Replaces the contents in place and calls notifyDataSetChanged, redrawing the whole list. An
     * empty list clears the rows, as opposed to the null checks in the bind methods, which skip
     * this call entirely.
     */
    private void submitRankItems(List<LiveRoomRankingBean> beans) {
        rankList.clear();
        rankList.addAll(beans);
        rankAdapter.notifyDataSetChanged();
    }
}
