/*
 * Shows a leaderboard for one game in a dialog whose list is backed by the reports field. The
 * adapter is handed that same list, so a successful fetch clears and refills it and then calls
 * notifyDataSetChanged. showReport starts the request on an IO thread and shows the dialog at
 * once, and the rows appear when the response arrives on the main thread. The subscription is kept
 * so that dismissing the dialog can cancel a request still in flight.
 */
package com.zy.zxx.module.smallclass.game;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.util.ScreenUtil;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.R;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.GameReportBean;
import com.zy.zxx.service.net.bean.GameReportResultBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScGameReportDialog extends Dialog {
    private Context context;
    /**
     * Shared with the adapter, so it must be changed in place and never reassigned, or the list on
     * screen stops updating.
     */
    private List<GameReportBean> reports = new ArrayList<>();
    private ScGameReportAdapter adapter;
    private Subscription subscription;

    public ScGameReportDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_sc_game_report);
        // Touching outside does not close the dialog, but back still can, since the dialog stays
        // cancelable.
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //全屏显示
        getWindow().setFlags(-2, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().getDecorView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.getScreenWidth(context)));
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

        RecyclerView rvGameReport = findViewById(R.id.rv_sc_game_report);
        rvGameReport.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ScGameReportAdapter(reports);
        rvGameReport.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.divider_sc_game_report)));
        rvGameReport.addItemDecoration(itemDecoration);

        findViewById(R.id.iv_close_sc_game_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (subscription != null) {
                    subscription.unsubscribe();
                }
            }
        });
    }

    public void showReport(int gameId) {
        // Reusing the dialog for another game keeps the old rows on screen until the new response
        // replaces them.
        loadReport(gameId);
        show();
    }

    /**
     * 加载排行榜的详细信息
     */
    private void loadReport(int gameId) {
        // Ids below 1 send no request, so the dialog still opens and shows whatever rows it last
        // held.
        if (gameId < 1) {
            return;
        }

        // Only the latest subscription is kept; each call replaces the field.
        subscription = NetService.getInstance().getBusinessService().getGameReport(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<GameReportResultBean>() {

                    /**
                     * 查询成功，加载数据
                     */
                    @Override
                    public void onSuccess(@NonNull GameReportResultBean reportBean) {
                        // A response without data leaves the current rows unchanged.
                        if (reportBean.getData() != null) {
                            reports.clear();
                            reports.addAll(reportBean.getData().getReport());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failure only shows the message as a toast, and the existing rows stay.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
