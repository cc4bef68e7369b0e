/*
 * Shows a class's game report list in a RecyclerView. show makes the view visible and fetches the
 * report, and the result refills the list the adapter reads. Closing hides the view and notifies
 * the Listener. The layout is inflated and bound in the constructor. setReceiver should be called
 * before show, because mReceiver is handed to each request's subscriber.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvevio.base.controler.ICommandReceiver;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.R;
import com.zy.zxx.module.main.screen.liveroom.GameReportAdapter;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.GameReportBean;
import com.zy.zxx.service.net.bean.GameReportResultBean;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveRoomGameReportView extends FrameLayout {

    private Listener mListener;

    public LiveRoomGameReportView(@NonNull Context context, Listener listener) {
        super(context);
        mListener = listener;
        initComponent();
    }

    public void setReceiver(ICommandReceiver receiver) {
        mReceiver=receiver;
    }

    @BindView(R.id.rcvGameReport)
    RecyclerView mRcvGameReport;
    private GameReportAdapter mAdapter;
    private ICommandReceiver mReceiver;

    /**
     * The adapter is built over this same list, so results are copied into it in place; replacing
     * the field would leave the adapter on the old list.
     */
    private List<GameReportBean> mData = new ArrayList<>();

    private void initComponent() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_room_game_report_view, this);
        ButterKnife.bind(this);
        mRcvGameReport.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new GameReportAdapter(mData);
        mRcvGameReport.setAdapter(mAdapter);
    }


    /**
     * Clicks on the layout view arrive here too but match no case, so they do nothing.
     */
    @OnClick({R.id.ivClose, R.id.layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                hide();
                break;

        }
    }

    public void show(int clazzId) {
        setVisibility(VISIBLE);
        refreshReport(clazzId);
    }

    private void refreshReport(int clazzId) {
        // Ids below 1 skip the request and leave the previous list showing.
        if(clazzId<1){
            return;
        }
        // The chain gets the io scheduler and the Android main-thread scheduler before a
        // NetworkSubscriber built with mReceiver subscribes.
        NetService.getInstance().getBusinessService().getGameReport(clazzId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<GameReportResultBean>(mReceiver) {
                    @Override
                    public void onSuccess(@NonNull GameReportResultBean result) {
                        try {
                            // Clear then addAll replaces the whole report, and
                            // notifyDataSetChanged redraws every row.
                            mData.clear();
                            mData.addAll(result.getData().getReport());
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showToastTip(msg);
                    }
                });
    }

    private void hide() {
        // GONE takes the view out of layout before the listener is told.
        setVisibility(View.GONE);
        if (mListener != null) {
            mListener.hide();
        }
    }

    public interface Listener {
        void hide();
    }

}
