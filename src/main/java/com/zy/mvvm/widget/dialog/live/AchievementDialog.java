/*
 * Shows a full-screen, non-cancelable dialog with the user's honors grid, a praise text and three
 * actions: leave, save image and share image. The constructor builds everything from the
 * GetHonorLogResultBean.Data, which must be non-null because its getters are called without a
 * check. It ends by creating a ShareAchievementView that the save and share buttons act on. show
 * and dismiss start and stop a scan action that times how long the dialog is visible. Each button
 * records a "live_achievement_share" click whose status is 0 for leave, 1 for share and 2 for
 * save.
 */
package com.zy.mvvm.widget.dialog.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.common.component.multitype.MultiTypeAdapter;
import com.zy.mvvm.binder.LiveAchievementItemViewBinder;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.mvvm.widget.view.BaseShareView;
import com.zy.mvvm.widget.view.ShareAchievementView;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.GetHonorLogResultBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionClick;
import com.zy.zxx.statistic.action.ActionScan;

public class AchievementDialog extends BaseDialog<DialogGroup.Live> {
    /**
     * Built once per dialog and reused: show adds clazz_plan_id and starts it, and dismiss stops
     * it.
     */
    private ActionScan scanAction = SszStatisticsManager.Scan().setEventClass("liveroom").setEventName("live_achievement_duration").setPageEventName("live_achievement_income");

    private ViewGroup layoutDialog;
    private TextView titleView;
    private RecyclerView medalList;
    private TextView praiseView;
    private TextView leaveView;
    private TextView saveView;
    private TextView shareButton;
    private ShareAchievementView shareView;
    private MultiTypeAdapter adapter;


    public AchievementDialog(@NonNull Context context, String leaveContent, GetHonorLogResultBean.Data data, final OnLeaveClickListener listener) {
        super(context);
        getWindow().setBackgroundDrawableResource(R.color.achievementBackground2);
        getWindow().setDimAmount(0f);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_live_achievement);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFullScreen();
        // Back and outside touches don't close the dialog, so the leave button's dismiss is the
        // way out here.
        setCancelable(false);

        layoutDialog = findViewById(R.id.layout_dialog);
        titleView = findViewById(R.id.tv_title);
        medalList = findViewById(R.id.rv_medal);
        praiseView = findViewById(R.id.tv_praise);
        leaveView = findViewById(R.id.tv_leave);
        saveView = findViewById(R.id.tv_save);
        shareButton = findViewById(R.id.tv_share);
        leaveView.setText(leaveContent);
        leaveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The leave statistic is recorded only when a listener exists, but the dialog is
                // dismissed either way.
                if (listener != null) {
                    listener.onLeaveClick();
                    SszStatisticsManager.Click().setEventClass("liveroom").setEventName("live_achievement_share").put("k2","status","0").put("k3","clazz_plan_id", StateLiveRoom.clazzPlanId).record();
                }
                dismiss();
            }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareView is assigned last in the constructor, so this guard covers a click that
                // arrives while it is still null.
                if (shareView == null) return;
                SszStatisticsManager.Click().setEventClass("liveroom").setEventName("live_achievement_share").put("k2","status","2").put("k3","clazz_plan_id", StateLiveRoom.clazzPlanId).record();
                shareView.saveImage();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareView == null) return;
                SszStatisticsManager.Click().setEventClass("liveroom").setEventName("live_achievement_share").put("k2","status","1").put("k3","clazz_plan_id", StateLiveRoom.clazzPlanId).record();
                // One ActionClick is built per share tap; whichever share callback fires adds
                // route 1 to 4 and records it.
                ActionClick click = SszStatisticsManager.Click().setEventClass("liveroom").setEventName("live_achievement_share_done").put("k3","clazz_plan_id", StateLiveRoom.clazzPlanId);
                shareView.shareImage(new BaseShareView.OnShareCallback() {
                    @Override
                    public void onWechatShare() {
                        click.put("k2","route","1").record();
                    }

                    @Override
                    public void onMomentShare() {
                        click.put("k2","route","2").record();
                    }

                    @Override
                    public void onQqShare() {
                        click.put("k2","route","3").record();
                    }

                    @Override
                    public void onQzoneShare() {
                        click.put("k2","route","4").record();
                    }
                });
            }
        });

        // With no honors, the list gets neither an adapter nor a layout manager and shows nothing.
        if (data.getHonors() != null && !data.getHonors().isEmpty()) {
            int honorSize = data.getHonors().size();
            adapter = new MultiTypeAdapter();
            LiveAchievementItemViewBinder binder = new LiveAchievementItemViewBinder(this.context, 1, honorSize,data.getComboNum());
            adapter.register(GetHonorLogResultBean.Honor.class, binder);
            // The span count equals the honor count, so all honors sit on one row; 3 honors give 3
            // columns. GridLayoutManager needs a span count of at least 1, so the honors list must
            // not be empty here.
            medalList.setLayoutManager(new GridLayoutManager(this.context, honorSize));
            medalList.setAdapter(adapter);
            adapter.setItems(data.getHonors());
            adapter.notifyDataSetChanged();
        }

        // The username is inserted into a fixed congratulation sentence.
        titleView.setText(String.format("恭喜%s，完成了今日课程！", PersonManager.getInstance().getUsername()));
        praiseView.setText(data.getExcellent_text());

        // Created after the views are filled and given the same data, at a fixed 375 by 667 size.
        shareView = new ShareAchievementView(this.context, 375, 667, data);
    }

    @Override
    public void show() {
        super.show();
        // clazz_plan_id is read when the dialog is shown, so it reflects the live-room state at
        // that moment.
        scanAction.put("k3","clazz_plan_id", StateLiveRoom.clazzPlanId).onScanStart();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The scan is stopped on every dismiss, including the one triggered by the leave button.
        scanAction.onScanStop();
    }

    public interface OnLeaveClickListener {
        /**
         * 点击离开
         */
        void onLeaveClick();
    }

}
