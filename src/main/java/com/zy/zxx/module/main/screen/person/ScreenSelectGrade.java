/*
 * Shows a fixed list of grades for the user to pick from and reports the pick to the observer. The
 * body is a ContentView that fills its own grade list from Grade.fromIndex for indexes 0 to 13. It
 * hands that same list instance to a SelectGradeAdapter in a vertical RecyclerView. Tapping a row
 * sends command 2613 with the tapped GradeBean under key 4. A scan statistic starts in onActivate
 * and stops in onDeactivate, so those two lifecycle calls must stay paired.
 */
package com.zy.zxx.module.main.screen.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.zy.zxx.R;
import com.zy.zxx.constant.Grade;
import com.zy.zxx.module.main.adapter.SelectGradeAdapter;
import com.zy.zxx.service.net.bean.GradeBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;

import java.util.ArrayList;
import java.util.List;

public class ScreenSelectGrade extends Screen {
    private ScreenSelectGrade.ContentView contentView;

    // Page duration statistics, started and stopped with the screen
    private ActionScan scanAction = SszStatisticsManager
            .Scan()
            .setEventClass("personal_center")
            .setEventName("personal_modify_grade_duration")
            .setPageEventName("personal_modify_grade_income");


    public ScreenSelectGrade(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public Screen.ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public int getPadeId() {
        return 94466;
    }

    @Override
    public boolean receiveCommand(int i, IContainer rData, IContainer wData) {
        // Command -5 is claimed and returns true. Every other command returns false, so it is
        // reported as not handled by this screen.
        switch (i) {
            case -5: {
                String action = (String) rData.get(65);
                break;
            }
            default: {
                return false;
            }
        }
        return true;
    }

    @Override
    public MainActionBar createMainActionBar() {
        MainActionBar actionBar = new MainActionBar(getContext(), this);
        actionBar.setTitle("请选择年级");
        return actionBar;
    }

    @Override
    public ViewGroup createBodyView() {
        // The ContentView is kept in a field so the screen can reach it after createBodyView has
        // built it.
        this.contentView = new ScreenSelectGrade.ContentView(getContext());
        return ((ViewGroup) this.contentView);
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public void onActivate() {
        super.onActivate();
        scanAction.onScanStart();
    }

    @Override
    public void onDeactivate() {
        super.onDeactivate();
        scanAction.onScanStop();
    }

    class ContentView extends FrameLayout implements SszResetContract, SszViewContract {

        @BindView(R.id.rcv_grade)
        RecyclerView mRecyclerView;

        private SelectGradeAdapter adapter;
        private List<GradeBean> grades = new ArrayList<>();

        /**
         * Order matters here: initViews inflates and binds the layout first, then the style,
         * listener and reset hooks run. Those hooks are empty in this class.
         */
        public ContentView(Context context) {
            super(context);
            this.initViews();
            this.initStyle();
            this.setListeners();
            this.reset();
        }

        @Override
        public void initViews() {
            // The layout is inflated directly into this FrameLayout so that R.id.rcv_grade exists
            // before ButterKnife.bind fills mRecyclerView.
            LayoutInflater.from(getContext()).inflate(R.layout.screen_select_grade, this);
            ButterKnife.bind(this);
            // The list must be filled before the adapter is built, because the adapter receives
            // this same list instance. After this call grades holds 14 entries.
            loadGrades();
            adapter = new SelectGradeAdapter(R.layout.item_select_grade, grades);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Cargo data = Cargo.create();
                    // position indexes grades directly, and that only lines up because the adapter
                    // and this click handler share one list.
                    data.put(4, grades.get(position));
                    observer.handleMessage(2613, data, null);
                    data.clear();
                }
            });

        }

        private void loadGrades() {
            // One bean is built per Grade index 0 to 13. Ids are one-based, so index 0 becomes id
            // 1 and index 13 becomes id 14. Each name is that Grade's getValue string.
            for (int i = 0; i < 14; i++) {
                Grade grade = Grade.fromIndex(i);
                grades.add(createGradeBean(i + 1, grade.getValue()));
            }
        }

        private GradeBean createGradeBean(int id, String name) {
            GradeBean bean = new GradeBean();
            bean.setId(id);
            bean.setName(name);
            return bean;
        }

        @Override
        public void initStyle() {

        }

        public void setListeners() {

        }

        @Override
        public void reset() {

        }
    }

}
