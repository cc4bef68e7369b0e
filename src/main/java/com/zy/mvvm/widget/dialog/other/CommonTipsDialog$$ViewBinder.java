/*
 * A ButterKnife view binder for CommonTipsDialog. bind delegates to bindViews, which looks up each
 * view in source and stores it in the matching field of target. It also routes the bottom button's
 * clicks to target.onViewClicked. The returned InnerUnbinder keeps the target and the button view.
 */
package com.zy.mvvm.widget.dialog.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;

public class CommonTipsDialog$$ViewBinder<T extends CommonTipsDialog> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return bindViews(finder, target, source);
    }

    public Unbinder bindViews(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'"), R.id.tv_desc, "field 'mTvDesc'");
        target.mTvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
        // The button is looked up once and reused both for the mBtnBottom field and as the view
        // that receives the click listener.
        View view = (View) finder.findRequiredView(source, R.id.btn_bottom, "field 'mBtnBottom' and method 'onViewClicked'");
        target.mBtnBottom = (CustomButton) finder.castView(view, R.id.btn_bottom, "field 'mBtnBottom'");
        unbinder.sourceView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        return unbinder;
    }

    /**
     * This method is public and overridable, so a subclass can return a different InnerUnbinder.
     */
    public InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * {@link Unbinder} 的默认实现类
     */
    protected static class InnerUnbinder<T extends CommonTipsDialog> implements Unbinder {
        private T target;

        /**
         * The field is package-private so that bindViews can set it directly.
         */
        View sourceView;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            if (sourceView != null) {
                sourceView.setOnClickListener(null);
            }
            target = null;
        }

    }
}
