/*
 * Binds one leaderboard row per GameReportBean using item_sc_game_report: rank, name, team, right
 * answers over questions, and a formatted time. Any exception while binding is passed to
 * ExceptionUtil.report instead of being thrown out of convert.
 */
package com.zy.zxx.module.smallclass.game;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.service.net.bean.GameReportBean;
import com.zy.zxx.utils.ExceptionUtil;
import com.zy.zxx.utils.TimeUtil;

import java.util.List;

public class ScGameReportAdapter extends BaseQuickAdapter<GameReportBean, BaseViewHolder> {

    public ScGameReportAdapter(@Nullable List<GameReportBean> data) {
        super(R.layout.item_sc_game_report, data);
    }

    @Override
    public void convert(BaseViewHolder holder, GameReportBean bean) {
        try {
            // Only the first row in the list gets the parsed color, and only when it belongs to
            // the signed-in user. indexOf finds the first bean in the data equal to this one.
            if (getData().indexOf(bean) == 0 && bean.getUserId() == PersonManager.getInstance().getUserId()) {
                holder.setBackgroundColor(R.id.rl_item_game_report, Color.parseColor("#26fabe03"));
            } else {
                holder.setBackgroundRes(R.id.rl_item_game_report, 0);
            }

            int rank = bean.getSeq();
            // Ranks 1 to 3 take one set of arguments for the rank icon and text views. Zero,
            // negative ranks and ranks of 4 or more take the other set.
            if (1 <= rank && rank <= 3) {
                holder.setGone(R.id.iv_game_report_rank, true);
                holder.setTextColor(R.id.tv_item_game_report_rank, Color.parseColor("#FFFFFF"));
            } else {
                holder.setGone(R.id.iv_game_report_rank, false);
                holder.setTextColor(R.id.tv_item_game_report_rank, Color.parseColor("#fffaa103"));
            }

            holder.setText(R.id.tv_item_game_report_rank, String.valueOf(rank))
                    .setText(R.id.tv_item_game_report_name, bean.getUserName())
                    .setText(R.id.tv_item_game_report_team_name, bean.getTeamName())
                    .setText(R.id.tv_item_game_report_score, bean.getRightCount() + "/" + bean.getQuestionCount())
                    .setText(R.id.tv_item_game_report_time, TimeUtil.formatHourMinute(bean.getLastTime()));
        } catch (Exception e) {
            ExceptionUtil.report(e);
        }
    }
}
