/*
 * Binds one team row of a multi-test report. It uses the same rank handling as the student
 * adapter, then shows the team name and the correct rate as a percentage with one decimal.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.MultitestReportBean;

import java.text.DecimalFormat;
import java.util.List;

public class MultiVoteTeamRankAdapter extends BaseQuickAdapter<MultitestReportBean.Data.TeamRankBean, BaseViewHolder> {
    public MultiVoteTeamRankAdapter(List<MultitestReportBean.Data.TeamRankBean> data) {
        super(R.layout.live_room_multi_vote_result_team_rank_item_view, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MultitestReportBean.Data.TeamRankBean item) {
        int rank = item.getRank();
        // Only ranks 1, 2 and 3 take the image path. Any other value passes its number as text.
        switch (rank){
            case 1:
                helper.setImageResource(R.id.image_rank, R.mipmap.ic_coin_rank_num_1);
                helper.setGone(R.id.image_rank, true);
                helper.setGone(R.id.text_rank, false);
                break;
            case 2:
                helper.setImageResource(R.id.image_rank, R.mipmap.ic_coin_rank_num_2);
                helper.setGone(R.id.image_rank, true);
                helper.setGone(R.id.text_rank, false);
                break;
            case 3:
                helper.setImageResource(R.id.image_rank, R.mipmap.ic_coin_rank_num_3);
                helper.setGone(R.id.image_rank, true);
                helper.setGone(R.id.text_rank, false);
                break;
            default:
                helper.setGone(R.id.image_rank, false);
                helper.setGone(R.id.text_rank, true);
                helper.setText(R.id.text_rank, rank+"");
                break;
        }
        helper.setText(R.id.text_name, item.getTeamName());
        // The rate is treated as a fraction. For example, 0.8567 times 100 gives 85.67, which
        // "0.0" formats as "85.7" before "%" is appended, and 1 gives "100.0%".
        helper.setText(R.id.text_right_num, new DecimalFormat("0.0").format(item.getCorrectRate()*100f)+"%");
    }
}
