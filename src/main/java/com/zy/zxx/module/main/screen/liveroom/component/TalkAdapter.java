/*
 * Adapter for a dialogue list of sentence items, laid out on the left or right by item type.
 * convert binds each row in a fixed order: avatar, template text, audio button and auto-play, then
 * score. The score step can replace the template text. Positions come from mData.indexOf, so an
 * item equal to an earlier one takes that earlier position. The LiveRoomTalkView supplies the
 * avatar resources and plays audio by index.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.service.net.bean.TalkDetailResultBean;
import com.zy.zxx.service.net.bean.xunfei.Result;
import com.zy.zxx.utils.ExceptionUtil;
import com.zy.zxx.utils.FrescoUtil;

import java.util.List;

public class TalkAdapter extends BaseMultiItemQuickAdapter<TalkDetailResultBean.Data.SentencesBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owner view that supplies the avatar resource ids and the playAudio callback.
     */
    private final LiveRoomTalkView mLiveRoomTalkView;

    public TalkAdapter(List<TalkDetailResultBean.Data.SentencesBean> data, LiveRoomTalkView liveRoomTalkView) {
        super(data);
        mLiveRoomTalkView = liveRoomTalkView;

        addItemType(Type.left, R.layout.liveroom_talk_view_item_left);
        addItemType(Type.right, R.layout.liveroom_talk_view_item_right);
    }


    @Override
    public void convert(BaseViewHolder helper, TalkDetailResultBean.Data.SentencesBean item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 6226, new Class[]{BaseViewHolder.class, TalkDetailResultBean.Data.SentencesBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only a left item at index 0 passes true for R.id.blank. Other left items pass false, and
        // right items skip this step.
        if (item.getItemType() == Type.left) {
            if (mData.indexOf(item) == 0) {
                helper.setGone(R.id.blank, true);
            } else {
                helper.setGone(R.id.blank, false);
            }
        }

        setAvatar(helper, item);
        setText(helper, item);
        setPlayAudio(helper, item);
        UpdateScore(helper, item);
    }

    private void setPlayAudio(BaseViewHolder helper, TalkDetailResultBean.Data.SentencesBean item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 6227, new Class[]{BaseViewHolder.class, TalkDetailResultBean.Data.SentencesBean.class}, Void.TYPE).isSupported) {
            return;
        }

        helper.addOnClickListener(R.id.ivTalkPlay);
        helper.setGone(R.id.ivTalkPlay, isAudioCanClickPlay(item));
        // A sentence not from the selected role plays automatically when its row is bound, unless
        // isAutoPlayed is set. This method never sets that flag itself.
        if (!item.isSelectRole && !item.isAutoPlayed) {
            mLiveRoomTalkView.playAudio(mData.indexOf(item));
        }
    }

    public boolean isAudioCanClickPlay(TalkDetailResultBean.Data.SentencesBean item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 6228, new Class[]{TalkDetailResultBean.Data.SentencesBean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // True only for the selected role's sentence in the last position: with 3 items, index 2
        // qualifies and index 1 does not. An item absent from mData gives -1, which matches only
        // when the list is empty.
        return item.isSelectRole && mData.indexOf(item) == mData.size() - 1;
    }

    private void setText(BaseViewHolder helper, TalkDetailResultBean.Data.SentencesBean item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 6229, new Class[]{BaseViewHolder.class, TalkDetailResultBean.Data.SentencesBean.class}, Void.TYPE).isSupported) {
            return;
        }

        helper.setText(R.id.tvTalk, item.getTemplate());
    }

    private void setAvatar(BaseViewHolder helper, TalkDetailResultBean.Data.SentencesBean item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 6230, new Class[]{BaseViewHolder.class, TalkDetailResultBean.Data.SentencesBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // A non-selected speaker uses a local resource in ivAvatar. The selected role uses
        // sdvAvatar, which loads the user's avatar URL with a hierarchy built from
        // mSelectRoleAvatarResId.
        if (!item.isSelectRole) {
            helper.setVisible(R.id.ivAvatar, true);
            helper.setVisible(R.id.sdvAvatar, false);
            helper.setImageResource(R.id.ivAvatar, mLiveRoomTalkView.mSystemRoleAvatarResId);
        } else {
            helper.setVisible(R.id.ivAvatar, false);
            SimpleDraweeView sdvAvatarView = (SimpleDraweeView) helper.getView(R.id.sdvAvatar);
            sdvAvatarView.setVisibility(View.VISIBLE);
            sdvAvatarView.setHierarchy(FrescoUtil.createAvatarHierarchy(mContext, mLiveRoomTalkView.mSelectRoleAvatarResId));
            sdvAvatarView.setImageURI(PersonManager.getInstance().getAvatarUrl());
        }
    }

    public void UpdateScore(BaseViewHolder helper, TalkDetailResultBean.Data.SentencesBean item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 6231, new Class[]{BaseViewHolder.class, TalkDetailResultBean.Data.SentencesBean.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            Result result = item.evaluateResult;
            // With no evaluation, false goes to the divider, score detail and total score views,
            // and the row keeps its template text.
            if (result == null) {
                helper.setGone(R.id.divider, false);
                helper.setGone(R.id.scoreDetail, false);
                helper.setGone(R.id.ivTotalScore, false);
                helper.setGone(R.id.tvTotalScore, false);
                return;
            }

            // Replaces the template text set earlier in convert with the scored word text, so
            // setText must stay before UpdateScore.
            helper.setText(R.id.tvTalk, result.formatWordScore);
            helper.setGone(R.id.divider, true);
            helper.setGone(R.id.scoreDetail, true);

            int formatBestScore = result.formatBestScore;
            // Only a positive best score is shown; for example 85 fills the label with 85, while 0
            // passes false instead.
            if (formatBestScore > 0) {
                helper.setText(R.id.tvBestGrade, String.format("最高得分:%d分", formatBestScore));
                helper.setGone(R.id.tvBestGrade, true);
            } else {
                helper.setGone(R.id.tvBestGrade, false);
            }

            helper.setRating(R.id.fluency, result.fluency_score);
            helper.setRating(R.id.standard, result.accuracy_socre);
            helper.setRating(R.id.integrity, result.integrity_score);

            helper.setGone(R.id.ivTotalScore, true);
            helper.setGone(R.id.tvTotalScore, true);

            helper.setText(R.id.tvTotalScore,  result.formatTotalScore + "分");
        } catch (Exception e) {
            ExceptionUtil.report(e);
        }
    }


    /**
     * Item type codes matched against getItemType and mapped to the left and right layouts in the
     * constructor.
     */
    public interface Type {
        int left = 0;
        int right = 1;
    }
}
