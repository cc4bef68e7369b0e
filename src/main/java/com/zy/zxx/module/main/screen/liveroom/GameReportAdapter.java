/*
 * List adapter for a game ranking that binds each GameReportBean to the item_game_report layout
 * through bindReport. Each row shows rank, avatar, name, team, score and time. The first row is
 * styled differently when it belongs to the logged-in user.
 */
package com.zy.zxx.module.main.screen.liveroom;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.service.net.bean.GameReportBean;
import com.zy.zxx.utils.ExceptionUtil;
import com.zy.zxx.utils.FrescoUtil;
import com.zy.zxx.utils.TimeUtil;

import java.util.List;

public class GameReportAdapter extends BaseQuickAdapter<GameReportBean, BaseViewHolder>{

    public GameReportAdapter(@Nullable List<GameReportBean> data) {
        super(R.layout.item_game_report, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GameReportBean item) {
        bindReport(helper, item);
    }

    public void bindReport(BaseViewHolder helper, GameReportBean item) {
        try {
            // the current user's own entry at the top gets a highlighted background
            if (getData().indexOf(item) == 0 && item.getUserId() == PersonManager.getInstance().getUserId()) {
                helper.setBackgroundRes(R.id.layout, R.drawable.game_report_item_bg);
                helper.setVisible(R.id.divider, false);
            } else {
                helper.setBackgroundRes(R.id.layout, 0);
                helper.setVisible(R.id.divider, true);
            }
            int seq = item.getSeq();
            // Ranks 1 to 3 use an image looked up by name at run time; for example, seq 2 resolves
            // drawable game_report_2 in the app package. Other ranks, including 0 and negatives,
            // are shown as text such as 12.
            if (1 <= seq && seq <= 3) {
                helper.setVisible(R.id.ivRank, true);
                helper.setVisible(R.id.tvRank, false);
                helper.setImageResource(R.id.ivRank, mContext.getResources().getIdentifier("game_report_" + seq, "drawable", mContext.getPackageName()));
            } else {
                helper.setVisible(R.id.ivRank, false);
                helper.setVisible(R.id.tvRank, true);
                helper.setText(R.id.tvRank, "" + seq);
            }
            SimpleDraweeView iv = (SimpleDraweeView) helper.getView(R.id.avatar);
            iv.setHierarchy(FrescoUtil.createDefaultHierarchy(mContext));
            iv.setImageURI(item.getAvatarOssUrl());
            helper.setText(R.id.name, item.getUserName());
            helper.setText(R.id.className, item.getTeamName());
            // Gives text such as 8/10 for 8 right answers out of 10 questions.
            helper.setText(R.id.score, item.getRightCount() + "" + "/" + item.getQuestionCount());
            helper.setText(R.id.time, TimeUtil.formatHourMinute(item.getLastTime()));
        } catch (Exception e) {
            ExceptionUtil.report(e);
        }
    }
}
