/*
 * Connects each annotated field of LiveRoomReadAloudView to the view with the matching id under
 * source. It sends clicks on the two voice icons and the refresh button to onViewClicked. bind
 * returns an InnerUnbinder that keeps its own references to those three clickable views. Calling
 * unbind once removes their click listeners and nulls every bound field on the target; a second
 * call throws.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zy.zxx.R;

public class LiveRoomReadAloudView$$ViewBinder<T extends LiveRoomReadAloudView> implements ViewBinder<T> {
    /**
     * findRequiredView fails with the given description if an id is absent, so the layout must
     * contain all of these ids; castView then casts each view to its field's type.
     */
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.ivVoice, "field 'mIvVoice' and method 'onViewClicked'");
        target.mIvVoice = finder.castView(view, R.id.ivVoice, "field 'mIvVoice'");
        // The unbinder keeps this view because the target field is nulled during unbinding, and
        // the listener must still be removed from the view itself.
        unbinder.ivVoiceView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start
        // the clip or the re-evaluation twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without click handlers are only cast and assigned, so the unbinder needs no
        // reference to them.
        target.mVoice = finder.castView(finder.findRequiredView(source, R.id.voice, "field 'mVoice'"), R.id.voice, "field 'mVoice'");
        view = finder.findRequiredView(source, R.id.ivVoiceWithText, "field 'mIvVoiceWithText' and method 'onViewClicked'");
        target.mIvVoiceWithText = finder.castView(view, R.id.ivVoiceWithText, "field 'mIvVoiceWithText'");
        unbinder.ivVoiceWithTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvVoiceText = finder.castView(finder.findRequiredView(source, R.id.tvVoiceText, "field 'mTvVoiceText'"), R.id.tvVoiceText, "field 'mTvVoiceText'");
        target.mVoiceWithText = finder.castView(finder.findRequiredView(source, R.id.voiceWithText, "field 'mVoiceWithText'"), R.id.voiceWithText, "field 'mVoiceWithText'");
        target.mTvGrade = finder.castView(finder.findRequiredView(source, R.id.tvGrade, "field 'mTvGrade'"), R.id.tvGrade, "field 'mTvGrade'");
        target.mTextView = finder.castView(finder.findRequiredView(source, R.id.textView, "field 'mTextView'"), R.id.textView, "field 'mTextView'");
        target.mTvBestGrade = finder.castView(finder.findRequiredView(source, R.id.tvBestGrade, "field 'mTvBestGrade'"), R.id.tvBestGrade, "field 'mTvBestGrade'");
        target.mScoreDetail = finder.castView(finder.findRequiredView(source, R.id.scoreDetail, "field 'mScoreDetail'"), R.id.scoreDetail, "field 'mScoreDetail'");
        target.mGrade = finder.castView(finder.findRequiredView(source, R.id.grade, "field 'mGrade'"), R.id.grade, "field 'mGrade'");
        target.mFluency = finder.castView(finder.findRequiredView(source, R.id.fluency, "field 'mFluency'"), R.id.fluency, "field 'mFluency'");
        target.mStandard = finder.castView(finder.findRequiredView(source, R.id.standard, "field 'mStandard'"), R.id.standard, "field 'mStandard'");
        target.mIntegrity = finder.castView(finder.findRequiredView(source, R.id.integrity, "field 'mIntegrity'"), R.id.integrity, "field 'mIntegrity'");
        target.mRecordView = finder.castView(finder.findRequiredView(source, R.id.recordView, "field 'mRecordView'"), R.id.recordView, "field 'mRecordView'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh' and method 'onViewClicked'");
        target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
        unbinder.refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mGradeError = finder.castView(finder.findRequiredView(source, R.id.gradeError, "field 'mGradeError'"), R.id.gradeError, "field 'mGradeError'");
        target.mLavVoice = finder.castView(finder.findRequiredView(source, R.id.lavVoice, "field 'mLavVoice'"), R.id.lavVoice, "field 'mLavVoice'");
        return unbinder;
    }

    /**
     * Kept as a separate method so a subclass binder can supply its own unbinder type.
     */
    public InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LiveRoomReadAloudView> implements Unbinder {
        /**
         * A null value means the bindings were already cleared; unbind uses it to reject a second
         * call.
         */
        private T target;

        View ivVoiceView;

        View ivVoiceWithTextView;

        View refreshView;

        public InnerUnbinder(T target) {
            this.target = target;
        }


        /**
         * Clears the target after unbinding, so only the first call does any work.
         */
        public final void unbind() {
            if (target != null) {
                unbind(target);
                this.target = null;
            } else {
                throw new IllegalStateException("Bindings already cleared.");
            }
        }

        /**
         * Detaches the three click listeners before nulling the fields, so a later click cannot
         * reach a view whose fields are null. The unbinder's own view references are left set.
         */
        public void unbind(T target) {
            ivVoiceView.setOnClickListener(null);

            target.mIvVoice = null;

            target.mVoice = null;
            ivVoiceWithTextView.setOnClickListener(null);

            target.mIvVoiceWithText = null;

            target.mTvVoiceText = null;

            target.mVoiceWithText = null;

            target.mTvGrade = null;

            target.mTextView = null;

            target.mTvBestGrade = null;

            target.mScoreDetail = null;

            target.mGrade = null;

            target.mFluency = null;

            target.mStandard = null;

            target.mIntegrity = null;

            target.mRecordView = null;
            refreshView.setOnClickListener(null);

            target.mRefresh = null;

            target.mGradeError = null;

            target.mLavVoice = null;
        }

    }
}
