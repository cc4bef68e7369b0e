/*
 * Binds live-room ranking rows from LiveRoomRankingBean, with seven item types that each have
 * their own layout. convert casts every item, and convertRankItem first sets the plain name and
 * number fields shared by most types, then binds per type. The "me" rows (6 and 7) bind either
 * top-three or normal fields depending on whether the rank is 1–3. Coin rows show time, action and
 * a signed amount with coloured digits.
 */
package com.zy.mvvm.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zy.zxx.R;
import com.zy.zxx.helper.FrescoHelper;
import com.zy.zxx.service.net.bean.LiveRoomRankingBean;

import java.util.List;

// 条目类型：1 学生普通、2 小组普通、3 学生前三、4 小组前三、5 金币、6 我的学生排名、7 我的小组排名
public class LiveRankAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Every element of data must be a LiveRoomRankingBean, because convert casts each item to that
     * type.
     */
    public LiveRankAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_live_rank_student_normal);
        addItemType(3, R.layout.item_live_rank_student_top3);
        addItemType(2, R.layout.item_live_rank_team_normal);
        addItemType(4, R.layout.item_live_rank_team_top3);
        addItemType(5, R.layout.item_live_rank_coin);
        addItemType(6, R.layout.item_live_rank_student_me);
        addItemType(7, R.layout.item_live_rank_team_me);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        convertRankItem(helper, (LiveRoomRankingBean) item);
    }

    public void convertRankItem(BaseViewHolder helper, LiveRoomRankingBean item) {
        // Types 3 and 4 use the tv_name_top3 and tv_num_top3 fields and type 5 shows coin fields,
        // so they skip this step. Type 6 sets tv_name and tv_num here even when it takes its
        // top-three branch.
        if (item.getItemType() != 5 &&
                item.getItemType() != 3 &&
                item.getItemType() != 4) {
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_num, item.getNum() + "");
        }
        switch (item.getItemType()) {
            case 6:
                // Ranks 1 to 3 take the top-three branch; for example, rank 2 gets the rank-2
                // badge and crown, while rank 4 falls to the normal branch and shows the text "4".
                if (item.getRank() >= 1 && item.getRank() <= 3) {
                    helper.setGone(R.id.item_student_me_top3, true);
                    helper.setGone(R.id.item_student_me_normal, false);
                    helper.setText(R.id.tv_name_top3, item.getName());
                    helper.setText(R.id.tv_num_top3, item.getNum() + "");
                    SimpleDraweeView top3Avatar = (SimpleDraweeView) helper.getView(R.id.iv_rank_student_avatar);
                    top3Avatar.setHierarchy(FrescoHelper.createSmallAvatarHierarchy(mContext));
                    top3Avatar.setImageURI(item.getAvatar_url());
                    bindRankBadge(helper, item);
                    bindCrownBadge(helper, item);
                } else {
                    helper.setGone(R.id.item_student_me_top3, false);
                    helper.setGone(R.id.item_student_me_normal, true);
                    SimpleDraweeView normalAvatar = (SimpleDraweeView) helper.getView(R.id.iv_avatar);
                    normalAvatar.setHierarchy(FrescoHelper.createSmallAvatarHierarchy(mContext));
                    normalAvatar.setImageURI(item.getAvatar_url());
                    bindRankingText(helper, item);
                    resetNameColor(helper, item);
                }
                break;
            case 1:
                SimpleDraweeView avatar = (SimpleDraweeView) helper.getView(R.id.iv_avatar);
                avatar.setHierarchy(FrescoHelper.createSmallAvatarHierarchy(mContext));
                avatar.setImageURI(item.getAvatar_url());
                bindRankingText(helper, item);
                resetNameColor(helper, item);
                break;
            case 3:
                helper.setText(R.id.tv_name_top3, item.getName());
                helper.setText(R.id.tv_num_top3, item.getNum() + "");
                SimpleDraweeView top3Avatar = (SimpleDraweeView) helper.getView(R.id.iv_rank_student_avatar);
                top3Avatar.setHierarchy(FrescoHelper.createSmallAvatarHierarchy(mContext));
                top3Avatar.setImageURI(item.getAvatar_url());
                bindRankBadge(helper, item);
                bindCrownBadge(helper, item);
                break;
            case 5:
                helper.setText(R.id.tv_time, item.getTime());
                helper.setText(R.id.tv_action, item.getAction());
                // The sign is chosen from num and followed by the absolute value; for example, -30
                // gives "-30金币" and 0 gives "+0金币".
                SpannableStringBuilder coin = new SpannableStringBuilder((item.getNum() >= 0 ? "+" : "-") + Math.abs(item.getNum()) + "金币");
                int textColorId = Color.parseColor("#FFAE2F");
                // The span runs from index 1 to the digit count plus 1, so only the digits are
                // coloured; for "-30金币" that is indices 1 to 3, covering "30".
                coin.setSpan(new ForegroundColorSpan(textColorId), 1, (String.valueOf(Math.abs(item.getNum()))).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_coin, coin);
                break;
            case 7:
                // Team rows get only the rank badge here, with no avatar or crown, unlike the
                // student "me" row.
                if (item.getRank() >= 1 && item.getRank() <= 3) {// 前三名
                    helper.setGone(R.id.item_team_me_top3, true);
                    helper.setGone(R.id.item_team_me_normal, false);
                    helper.setText(R.id.tv_name_top3, item.getName());
                    helper.setText(R.id.tv_num_top3, item.getNum() + "");
                    bindRankBadge(helper, item);
                } else {
                    helper.setGone(R.id.item_team_me_top3, false);
                    helper.setGone(R.id.item_team_me_normal, true);
                    bindRankingText(helper, item);
                }
                break;
            case 2:
                // Name and number were already set before the switch, so a plain team row needs
                // only its rank text.
                bindRankingText(helper, item);
                break;
            case 4:
                helper.setText(R.id.tv_name_top3, item.getName());
                helper.setText(R.id.tv_num_top3, item.getNum() + "");
                bindRankBadge(helper, item);
                break;
        }
    }

    private void resetNameColor(BaseViewHolder helper, LiveRoomRankingBean item) {
        helper.setTextColor(R.id.tv_name, Color.WHITE);
    }

    private void bindRankingText(BaseViewHolder helper, LiveRoomRankingBean item) {
        helper.setText(R.id.tv_ranking, item.getRank() + "");
    }

    /**
     * Ranks outside 1–3 match no case and leave the badge's current image unchanged; types 3 and 4
     * call this without checking the rank.
     */
    private void bindRankBadge(BaseViewHolder helper, LiveRoomRankingBean item) {
        int rank = item.getRank();
        ImageView badge = (ImageView) helper.getView(R.id.iv_rank_num);
        switch (rank) {
            case 1:
                badge.setImageResource(R.mipmap.ic_coin_rank_num_1);
                break;
            case 2:
                badge.setImageResource(R.mipmap.ic_coin_rank_num_2);
                break;
            case 3:
                badge.setImageResource(R.mipmap.ic_coin_rank_num_3);
                break;
        }
    }

    /**
     * Used only for student rows (types 3 and 6); ranks outside 1–3 leave the crown image
     * unchanged.
     */
    private void bindCrownBadge(BaseViewHolder helper, LiveRoomRankingBean item) {
        ImageView crown = (ImageView) helper.getView(R.id.iv_rank_student_crown);
        switch (item.getRank()) {
            case 1:
                crown.setImageResource(R.mipmap.ic_coin_rank_crown_1);
                break;
            case 2:
                crown.setImageResource(R.mipmap.ic_coin_rank_crown_2);
                break;
            case 3:
                crown.setImageResource(R.mipmap.ic_coin_rank_crown_3);
                break;
        }
    }
}
