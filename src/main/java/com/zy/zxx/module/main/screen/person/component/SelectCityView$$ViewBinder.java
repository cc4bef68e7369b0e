/*
 * Connects SelectCityView's @BindView fields and its back-button handler to the views of an
 * inflated layout. bind passes the work to bindViews, which looks up each ID through the Finder
 * and casts the view to the field's type. It also wires the back button to onViewClicked through a
 * debouncing listener. The InnerUnbinder it returns keeps the target and the back view.
 */
package com.zy.zxx.module.main.screen.person.component;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

public class SelectCityView$$ViewBinder<T extends SelectCityView> implements ViewBinder<T> {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T t, Object obj) {
        return bindViews(finder, t, obj);
    }

    public Unbinder bindViews(butterknife.internal.Finder finder, T target, Object source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{finder, target, source}, this, patchRedirect, false, 7055, new Class[]{Finder.class, SelectCityView.class, Object.class}, Unbinder.class);
        if (proxy.isSupported) {
            return (Unbinder) proxy.result;
        }
        InnerUnbinder createUnbinder = createUnbinder(target);
        // findRequiredView fails when the ID is absent, and the description string names the field
        // and method in that failure. The same view both fills mIvBack and gets the click handler.
        View view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        createUnbinder.backView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast
        // double tap calls onViewClicked, and with it hide and onBack, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7057, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked();
            }
        });
        // The remaining views only need a lookup and a cast; a view of the wrong type makes
        // castView fail with the field name.
        target.mEtSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'"), R.id.et_search, "field 'mEtSearch'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.selectCity, "field 'mRecyclerView'"), R.id.selectCity, "field 'mRecyclerView'");
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        return createUnbinder;
    }

    public InnerUnbinder<T> createUnbinder(T target) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{target}, this, patchRedirect, false, 7056, new Class[]{SelectCityView.class}, InnerUnbinder.class);
        if (proxy.isSupported) {
            return (InnerUnbinder) proxy.result;
        }
        return new InnerUnbinder(target);
    }

    /**
     * Keeps references to the bound target and the back view that carries the click listener.
     */
    protected static class InnerUnbinder<T extends SelectCityView> implements Unbinder {
        private T target;

        View backView;

        public InnerUnbinder(T target) {
            this.target = target;
        }


        @Override
        public void unbind() {
            // target is nulled at the end, so a second call fails here instead of touching cleared views.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mIvBack = null;
            target.mEtSearch = null;
            target.mRecyclerView = null;
            target.mTvTitle = null;
            backView.setOnClickListener(null);
            backView = null;
            this.target = null;
        }
}

}
