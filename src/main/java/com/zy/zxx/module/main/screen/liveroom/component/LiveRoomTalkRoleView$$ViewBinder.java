/*
 * Connects the role view's fields and click handlers to its inflated view tree, and takes the
 * connections apart again on unbind. bind finds each id through the finder, stores the typed views
 * into the target's package-visible fields, and gives both role images debouncing click listeners
 * that forward to onViewClicked. The two clickable views are also kept in an InnerUnbinder so
 * their listeners can be removed later. Unbinding works only once: the target reference is then
 * cleared, and any later call throws.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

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
import com.zy.zxx.R;

public class LiveRoomTalkRoleView$$ViewBinder<T extends LiveRoomTalkRoleView> implements ViewBinder<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Unbinder bind(final Finder finder, T target, Object source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{finder, target, source}, this, changeQuickRedirect, false, 6021, new Class[]{Finder.class, LiveRoomTalkRoleView.class, Object.class}, Unbinder.class);
        if (proxy.isSupported) {
            return (Unbinder) proxy.result;
        }
        final InnerUnbinder unbinder = createUnbinder(target);
        // The view is found once in source, then passed to finder.a again with the same id to get
        // the typed field. The untyped reference is kept in the unbinder so its listener can be
        // cleared later.
        View view = (View) finder.findRequiredView(source, R.id.talkRoleA, "field 'mTalkRoleA' and method 'onViewClicked'");
        target.mTalkRoleA = (ImageView) finder.castView(view, R.id.talkRoleA, "field 'mTalkRoleA'");
        unbinder.talkRoleAView = view;
        // Both role images route to the single onViewClicked method, which tells them apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 6023, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(view2);
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.talkRoleB, "field 'mTalkRoleB' and method 'onViewClicked'");
        target.mTalkRoleB = (ImageView) finder.castView(view2, R.id.talkRoleB, "field 'mTalkRoleB'");
        unbinder.talkRoleBView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view3) {
                if (PatchProxy.proxy(new Object[]{view3}, this, changeQuickRedirect, false, 6024, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(view3);
            }
        });
        // The text views get no listener and are not stored in the unbinder. Unbinding only sets
        // their fields to null.
        target.mTvTalkRoleA = (TextView) finder.findRequiredView((View) finder.findRequiredView(source, R.id.tvTalkRoleA, "field 'mTvTalkRoleA'"), R.id.tvTalkRoleA, "field 'mTvTalkRoleA'");
        target.mTvTalkRoleB = (TextView) finder.findRequiredView((View) finder.findRequiredView(source, R.id.tvTalkRoleB, "field 'mTvTalkRoleB'"), R.id.tvTalkRoleB, "field 'mTvTalkRoleB'");

        return unbinder;
    }

    public InnerUnbinder<T> createUnbinder(T target) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 6022, new Class[]{LiveRoomTalkRoleView.class}, InnerUnbinder.class);
        // Returns the patched result when there is one, otherwise a new InnerUnbinder that holds
        // the target.
        return proxy.isSupported ? (InnerUnbinder) proxy.result : new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LiveRoomTalkRoleView> implements Unbinder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Filled in by bind. unbind(T) dereferences both view fields, so it depends on bind having
         * completed.
         */
        View talkRoleAView;
        View talkRoleBView;
        /**
         * Set to null after the first unbind, and that null is how a repeated call is detected.
         */
        private T target;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6025, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.target == null) {
                // A second unbind, or any unbind after the first, lands here with an
                // IllegalStateException.
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            // Clearing the target after unbinding is what makes the guard above fire on any repeat
            // call.
            this.target = null;
        }

        public void unbind(T target) {
            if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 6026, new Class[]{LiveRoomTalkRoleView.class}, Void.TYPE).isSupported) {
                return;
            }
            // Each listener is removed before its field is set to null. The listener would
            // otherwise keep forwarding clicks to a view whose fields have been cleared.
            this.talkRoleAView.setOnClickListener(null);
            target.mTalkRoleA = null;
            this.talkRoleBView.setOnClickListener(null);
            target.mTalkRoleB = null;
            target.mTvTalkRoleA = null;
            target.mTvTalkRoleB = null;
        }
    }
}
