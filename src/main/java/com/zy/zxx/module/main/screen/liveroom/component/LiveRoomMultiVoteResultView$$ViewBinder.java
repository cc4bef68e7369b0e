/*
 * Binds LiveRoomMultiVoteResultView's annotated fields to the views with matching ids, and routes
 * the answer-detail and back clicks to onViewClicked. bind() fills each field through the Finder,
 * stores the two clickable views on an InnerUnbinder and returns it. unbind() later detaches those
 * listeners and nulls every field, and it can run only once. Every method carries the same
 * PatchProxy guard as the view class.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Generic in T so that subclasses of the view can be bound with the same code.
 */
public class LiveRoomMultiVoteResultView$$ViewBinder<T extends LiveRoomMultiVoteResultView> implements ViewBinder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // butterknife.internal.ViewBinder
    public Unbinder bind(Finder finder, T target, Object source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{finder, target, source}, this, changeQuickRedirect, false, 5809, new Class[]{Finder.class, LiveRoomMultiVoteResultView.class, Object.class}, Unbinder.class);
        if (result.isSupported) {
            return (Unbinder) result.result;
        }
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mButtonCheck = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.button_check, "field 'mButtonCheck'"), R.id.button_check, "field 'mButtonCheck'");
        target.mImageTrigger = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_trigger, "field 'mImageTrigger'"), R.id.image_trigger, "field 'mImageTrigger'");
        target.mTextTrigger = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_trigger, "field 'mTextTrigger'"), R.id.text_trigger, "field 'mTextTrigger'");
        target.mTopBar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'"), R.id.top_bar, "field 'mTopBar'");
        target.mTvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTime, "field 'mTvTime'"), R.id.tvTime, "field 'mTvTime'");
        target.mTvSpeed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvSpeed, "field 'mTvSpeed'"), R.id.tvSpeed, "field 'mTvSpeed'");
        // The description names both the field and the click method, because this one view serves
        // both.
        View view = (View) finder.findRequiredView(source, R.id.tvAnswerDetail, "field 'mTvAnswerDetail' and method 'onViewClicked'");
        target.mTvAnswerDetail = (CustomButton) finder.castView(view, R.id.tvAnswerDetail, "field 'mTvAnswerDetail'");
        // Kept on the unbinder because the target's field is nulled during unbind, and the
        // listener must still be removable.
        unbinder.tvAnswerDetailView = view;
        // ButterKnife's debouncing listener ignores further clicks until the next frame, so a fast
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 5811, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(view2);
            }
        });
        target.mRvStudentRank = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rvStudentRank, "field 'mRvStudentRank'"), R.id.rvStudentRank, "field 'mRvStudentRank'");
        target.mRvTeamRank = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rvTeamRank, "field 'mRvTeamRank'"), R.id.rvTeamRank, "field 'mRvTeamRank'");
        target.mLayoutResult = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_result, "field 'mLayoutResult'"), R.id.layout_result, "field 'mLayoutResult'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.liveroomMultiVoteReslutAnswerDetail, "field 'mRecyclerView'"), R.id.liveroomMultiVoteReslutAnswerDetail, "field 'mRecyclerView'");
        // Same pattern as the answer-detail button: the field is bound, the view is saved on the
        // unbinder, and clicks are routed to onViewClicked.
        View view2 = (View) finder.findRequiredView(source, R.id.tvBack, "field 'mTvBack' and method 'onViewClicked'");
        target.mTvBack = (TextView) finder.castView(view2, R.id.tvBack, "field 'mTvBack'");
        unbinder.tvBackView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view3) {
                if (PatchProxy.proxy(new Object[]{view3}, this, changeQuickRedirect, false, 5812, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(view3);
            }
        });
        target.mAnswerComponent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.answer_component, "field 'mAnswerComponent'"), R.id.answer_component, "field 'mAnswerComponent'");
        target.mStudentRankComponent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.student_rank_component, "field 'mStudentRankComponent'"), R.id.student_rank_component, "field 'mStudentRankComponent'");
        target.mTeamRankComponent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.team_rank_component, "field 'mTeamRankComponent'"), R.id.team_rank_component, "field 'mTeamRankComponent'");
        target.mAnswerDetailComponent = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.answer_detail_component, "field 'mAnswerDetailComponent'"), R.id.answer_detail_component, "field 'mAnswerDetailComponent'");
        target.mTvEmptyStudentRank = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvEmptyStudentRank, "field 'mTvEmptyStudentRank'"), R.id.tvEmptyStudentRank, "field 'mTvEmptyStudentRank'");
        target.mTvEmptyTeamRank = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvEmptyTeamRank, "field 'mTvEmptyTeamRank'"), R.id.tvEmptyTeamRank, "field 'mTvEmptyTeamRank'");
        target.layoutUserResult = (FlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_user_result, "field 'layoutUserResult'"), R.id.layout_user_result, "field 'layoutUserResult'");
        return unbinder;
    }

    /**
     * An override point for subclass binders that need their own unbinder type; by default it
     * wraps the target in a new InnerUnbinder.
     */
    public InnerUnbinder<T> createUnbinder(T target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 5810, new Class[]{LiveRoomMultiVoteResultView.class}, InnerUnbinder.class);
        if (result.isSupported) {
            return (InnerUnbinder) result.result;
        }
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the bound target and the two views that received click listeners, so unbind can undo
     * exactly what bind set.
     */
    protected static class InnerUnbinder<T extends LiveRoomMultiVoteResultView> implements Unbinder {
        View tvAnswerDetailView;
        View tvBackView;
        private T target;
        public static ChangeQuickRedirect changeQuickRedirect;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        @Override // butterknife.Unbinder
        public final void unbind() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5813, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.target != null) {
                unbind(this.target);
                this.target = null;
                return;
            }
            throw new IllegalStateException("Bindings already cleared.");
        }

        /**
         * Removes the two click listeners through the saved views and nulls every bound field.
         * After this, the view's render, trigger and close methods need a fresh bind before they
         * touch these fields again.
         */
        public void unbind(T target) {
            if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 5814, new Class[]{LiveRoomMultiVoteResultView.class}, Void.TYPE).isSupported) {
                return;
            }
            target.mButtonCheck = null;
            target.mImageTrigger = null;
            target.mTextTrigger = null;
            target.mTopBar = null;
            target.mTvTime = null;
            target.mTvSpeed = null;
            this.tvAnswerDetailView.setOnClickListener(null);
            target.mTvAnswerDetail = null;
            target.mRvStudentRank = null;
            target.mRvTeamRank = null;
            target.mLayoutResult = null;
            target.mRecyclerView = null;
            this.tvBackView.setOnClickListener(null);
            target.mTvBack = null;
            target.mAnswerComponent = null;
            target.mStudentRankComponent = null;
            target.mTeamRankComponent = null;
            target.mAnswerDetailComponent = null;
            target.mTvEmptyStudentRank = null;
            target.mTvEmptyTeamRank = null;
            target.layoutUserResult = null;
        }
    }
}
