/*
 * Binds one student row of a multi-test report. Ranks 1 to 3 get a per-rank image, and every other
 * rank shows its number as text. Each row also gets the name, the correct count and the duration.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.MultitestReportBean;
import com.zy.zxx.utils.TimeUtil;

import java.util.List;

public class MultiVoteStudentRankAdapter extends BaseQuickAdapter<MultitestReportBean.Data.StudentRankBean, BaseViewHolder> {
    public MultiVoteStudentRankAdapter(List<MultitestReportBean.Data.StudentRankBean> data) {
        super(R.layout.live_room_multi_vote_result_student_rank_item_view, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MultitestReportBean.Data.StudentRankBean item) {
        int rank = item.getRank();
        // Ranks 1 to 3 pass their own mipmap with true for image_rank and false for text_rank.
        // Every other value, including 0 or a negative rank, reverses both flags and passes the
        // rank as a string.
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
                // Appending "" turns the int into text, so rank 12 gives "12".
                helper.setText(R.id.text_rank, rank+"");
                break;
        }
        helper.setText(R.id.text_name, item.getUsername());
        // The count is converted to a string for the same reason as the rank.
        helper.setText(R.id.text_right_num, item.getCorrectCount()+"");
        // The duration value goes through TimeUtil.formatMinutesSecondsCn, not into the row
        // directly.
        helper.setText(R.id.text_duration, TimeUtil.formatMinutesSecondsCn(item.getDuration()));
    }
}
