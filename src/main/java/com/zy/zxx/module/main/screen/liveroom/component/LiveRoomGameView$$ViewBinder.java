/*
 * ButterKnife binder for LiveRoomGameView: it looks up each required view in the inflated layout,
 * casts it into the matching field, and gives the four clickable ids debounced listeners that
 * forward to onViewClicked. It returns an InnerUnbinder holding those clickable views, so unbind
 * can later detach their listeners and null the fields.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zy.zxx.R;

public class LiveRoomGameView$$ViewBinder<T extends LiveRoomGameView> implements ViewBinder<T> {
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // findRequiredView throws when the id is absent from the layout, and the quoted
        // description is used in that error message.
        target.mGameAsk = finder.castView((View) finder.findRequiredView(source, R.id.gameAsk, "field 'mGameAsk'"), R.id.gameAsk, "field 'mGameAsk'");
        // btn_tips is both a bound field and a click target, so its view is also kept in the
        // unbinder.
        view = (View) finder.findRequiredView(source, R.id.btn_tips, "field 'mBtnSwitch' and method 'onViewClicked'");
        target.mBtnSwitch = finder.castView(view, R.id.btn_tips, "field 'mBtnSwitch'");
        unbinder.btnTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mGameAsk2 = finder.castView((View) finder.findRequiredView(source, R.id.gameAsk2, "field 'mGameAsk2'"), R.id.gameAsk2, "field 'mGameAsk2'");
        target.mLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout, "field 'mLayout'"), R.id.layout, "field 'mLayout'");
        target.mViewDividerTop = finder.castView((View) finder.findRequiredView(source, R.id.view_divider_top, "field 'mViewDividerTop'"), R.id.view_divider_top, "field 'mViewDividerTop'");
        target.gameIcon = finder.castView((View) finder.findRequiredView(source, R.id.gameIcon, "field 'gameIcon'"), R.id.gameIcon, "field 'gameIcon'");
        target.gameTip = finder.castView((View) finder.findRequiredView(source, R.id.gameTip, "field 'gameTip'"), R.id.gameTip, "field 'gameTip'");
        target.gameIconSmall = finder.castView((View) finder.findRequiredView(source, R.id.gameIconSmall, "field 'gameIconSmall'"), R.id.gameIconSmall, "field 'gameIconSmall'");
        target.smailtips = finder.castView((View) finder.findRequiredView(source, R.id.smailtips, "field 'smailtips'"), R.id.smailtips, "field 'smailtips'");

        view = (View) finder.findRequiredView(source, R.id.gameJoinLater, "method 'onViewClicked'");
        unbinder.gameJoinLaterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The listeners set here on gameJoin and join are replaced by the DebounceClickListener
        // that initComponent sets after ButterKnife.bind returns. onViewClicked ignores these ids
        // anyway.
        view = (View) finder.findRequiredView(source, R.id.gameJoin, "method 'onViewClicked'");
        unbinder.gameJoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.join, "method 'onViewClicked'");
        unbinder.joinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        return unbinder;
    }

    /** Creates a unbinder for the target view. */
    public InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /** The unbinder that clears the bindings made on the target view. */
    protected static class InnerUnbinder<T extends LiveRoomGameView> implements Unbinder {
        /**
         * Set to null after the first unbind; that marks the bindings as cleared.
         */
        private T target;
        View btnTipsView;
        View gameJoinLaterView;
        View gameJoinView;
        View joinView;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * A second call throws IllegalStateException instead of unbinding twice.
         */
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Setting the click listeners to null removes whatever listener each view currently has,
         * including the ones initComponent put on gameJoin and join.
         */
        public void unbind(T target) {

            target.mGameAsk = null;
            btnTipsView.setOnClickListener(null);
            target.mBtnSwitch = null;
            target.mGameAsk2 = null;
            target.mLayout = null;
            target.mViewDividerTop = null;
            target.gameIcon = null;
            target.gameTip = null;
            target.gameIconSmall = null;
            target.smailtips = null;
            gameJoinLaterView.setOnClickListener(null);
            gameJoinView.setOnClickListener(null);
            joinView.setOnClickListener(null);
        }
    }
}
