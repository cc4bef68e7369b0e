/*
 * ButterKnife binder for AppUpdateDialog: bindViews looks up the close icon, message text and
 * button in the source, casts them into the dialog's fields, and wires the two clickable views to
 * onViewClicked through DebouncingOnClickListener. The returned InnerUnbinder keeps those two
 * views so that unbind can clear the dialog's fields and remove the listeners. Both bindViews and
 * createUnbinder consult PatchProxy first.
 */
package com.zy.zxx.module.main.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;

public class AppUpdateDialog$$ViewBinder<T extends AppUpdateDialog> implements ViewBinder {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public Unbinder bind(Finder finder, Object obj, Object obj2) {
            // Only the cast to AppUpdateDialog is checked at runtime; the cast to T is erased.
            return bindViews(finder, (T) (AppUpdateDialog) obj, obj2);
        }

        public Unbinder bindViews(Finder finder, T target, Object source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{finder, target, source}, this, patchRedirect, false, 3775, new Class[]{Finder.class, AppUpdateDialog.class, Object.class}, Unbinder.class);
            if (result.isSupported) {
                return (Unbinder) result.result;
            }
            InnerUnbinder<T> unbinder = createUnbinder(target);
            // findRequiredView throws when the id is absent, and the description string names the
            // field and method in that error.
            View view = (View) finder.findRequiredView(source, R.id.ivClose, "field 'mIvClose' and method 'onViewClicked'");
            target.mIvClose = (ImageView) finder.castView(view, R.id.ivClose, "field 'mIvClose'");
            // Stored so that unbind can later detach this click listener.
            unbinder.closeView = view;
            // The debouncing listener ignores a repeated click that arrives before the first one
            // is handled, so a rapid double tap reaches onViewClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void doClick(View p0) {
                    if (!PatchProxy.proxy(new Object[]{p0}, this, patchRedirect, false, 3777, new Class[]{View.class}, Void.TYPE).isSupported) {
                        target.onViewClicked(p0);
                    }
                }
            });
            // The message view gets no click handler, so the unbinder does not keep it.
            target.mTvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvContent, "field 'mTvContent'"), R.id.tvContent, "field 'mTvContent'");
            View view2 = (View) finder.findRequiredView(source, R.id.tvBtn, "field 'mTvBtn' and method 'onViewClicked'");
            target.mTvBtn = (CustomButton) finder.castView(view2, R.id.tvBtn, "field 'mTvBtn'");
            unbinder.buttonView = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void doClick(View p0) {
                    if (!PatchProxy.proxy(new Object[]{p0}, this, patchRedirect, false, 3778, new Class[]{View.class}, Void.TYPE).isSupported) {
                        target.onViewClicked(p0);
                    }
                }
            });
            return unbinder;
        }

        /**
         * Returns a new InnerUnbinder for each bind unless a patch supplies one.
         */
        public InnerUnbinder<T> createUnbinder(T target) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, patchRedirect, false, 3776, new Class[]{AppUpdateDialog.class}, InnerUnbinder.class);
            if (result.isSupported) {
                return (InnerUnbinder) result.result;
            }
            return new InnerUnbinder<>(target);
        }

        protected static class InnerUnbinder<T extends AppUpdateDialog> implements Unbinder {
            View buttonView;
            View closeView;
            private T target;

            public InnerUnbinder(T target) {
                this.target = target;
            }

            /**
             * Clearing the dialog's fields drops its references to the bound views, and nulling
             * target stops the unbinder from holding the dialog.
             */
            @Override
            public void unbind() {
                if (this.target != null) {
                    AppUpdateDialog target = this.target;
                    target.mIvClose = null;
                    target.mTvContent = null;
                    target.mTvBtn = null;
                    this.target = null;
                }
                // Removing the listeners cuts the views' link back to the dialog through their
                // click callbacks.
                this.closeView.setOnClickListener(null);
                this.closeView = null;
                this.buttonView.setOnClickListener(null);
                this.buttonView = null;
            }
        }
    }
