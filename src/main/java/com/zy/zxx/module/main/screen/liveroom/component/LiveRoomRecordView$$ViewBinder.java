/*
 * Binds the recording panel's views for ButterKnife. Each required view is found by id and cast
 * into the matching field of the target. The clickable views also get a debounced click listener
 * that forwards to onViewClicked. The returned InnerUnbinder keeps those clickable views, so that
 * unbind can detach their listeners and null the target's fields; it can be used only once.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

/**
 * T is limited to the panel or its subclasses, so the bound fields and onViewClicked are reachable
 * on target.
 */
public class LiveRoomRecordView$$ViewBinder<T extends LiveRoomRecordView> implements ViewBinder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Unbinder bind(Finder finder, final T target, Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{finder, target, obj}, this, changeQuickRedirect, false, 5873, new Class[]{Finder.class, LiveRoomRecordView.class, Object.class}, Unbinder.class);
        if (result.isSupported) {
            return (Unbinder) result.result;
        }
        // The unbinder is created first so that each clickable view can be stored on it as soon as
        // it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // The description text only names the field and method in the error that findRequiredView
        // raises when the id is missing from the inflated layout.
        View view = (View) finder.findRequiredView(obj, R.id.ivMyVoice, "field 'mIvMyVoice' and method 'onViewClicked'");
        target.mIvMyVoice = (ImageView) finder.castView(view, R.id.ivMyVoice, "field 'mIvMyVoice'");
        unbinder.ivMyVoiceView = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before its re-enable
        // runs on the main thread, so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5875, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every clickable view forwards to the same method, which tells the buttons apart
                // by view id.
                target.onViewClicked(view);
            }
        });
        View view2 = (View) finder.findRequiredView(obj, R.id.tvMyVoice, "field 'mTvMyVoice' and method 'onViewClicked'");
        target.mTvMyVoice = (TextView) finder.castView(view2, R.id.tvMyVoice, "field 'mTvMyVoice'");
        unbinder.tvMyVoiceView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5876, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(view);
            }
        });
        // The record icon is bound like the others; a tap on it starts or stops recording
        // depending on the panel's status.
        View view3 = (View) finder.findRequiredView(obj, R.id.ivRecordVoice, "field 'mIvRecordVoice' and method 'onViewClicked'");
        target.mIvRecordVoice = (ImageView) finder.castView(view3, R.id.ivRecordVoice, "field 'mIvRecordVoice'");
        unbinder.ivRecordVoiceView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5877, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(view);
            }
        });
        View view4 = (View) finder.findRequiredView(obj, R.id.tvRecordVoice, "field 'mTvRecordVoice' and method 'onViewClicked'");
        target.mTvRecordVoice = (TextView) finder.castView(view4, R.id.tvRecordVoice, "field 'mTvRecordVoice'");
        unbinder.tvRecordVoiceView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5878, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(view);
            }
        });
        // The commit views feed onCommitClick through onViewClicked, and the debounce adds to the
        // panel disabling commit itself.
        View view5 = (View) finder.findRequiredView(obj, R.id.ivCommitVoice, "field 'mIvCommitVoice' and method 'onViewClicked'");
        target.mIvCommitVoice = (ImageView) finder.castView(view5, R.id.ivCommitVoice, "field 'mIvCommitVoice'");
        unbinder.ivCommitVoiceView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5879, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(view);
            }
        });
        View view6 = (View) finder.findRequiredView(obj, R.id.tvCommitVoice, "field 'mTvCommitVoice' and method 'onViewClicked'");
        target.mTvCommitVoice = (TextView) finder.castView(view6, R.id.tvCommitVoice, "field 'mTvCommitVoice'");
        unbinder.tvCommitVoiceView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5880, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(view);
            }
        });
        // The play animation gets only a field and no listener, so the unbinder does not store it.
        target.mLavMyVoice = (LottieAnimationView) finder.castView((View) finder.findRequiredView(obj, R.id.lavMyVoice, "field 'mLavMyVoice'"), R.id.lavMyVoice, "field 'mLavMyVoice'");
        // The record animation is clickable, so tapping the running animation stops a recording
        // the same way the icon does.
        View view7 = (View) finder.findRequiredView(obj, R.id.lavRecordVoice, "field 'mLavRecordVoice' and method 'onViewClicked'");
        target.mLavRecordVoice = (LottieAnimationView) finder.castView(view7, R.id.lavRecordVoice, "field 'mLavRecordVoice'");
        unbinder.lavRecordVoiceView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5881, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(view);
            }
        });
        // The caller keeps this unbinder to release the bindings later.
        return unbinder;
    }


    /**
     * A separate factory, so a subclass binder can supply its own unbinder type.
     */
    public InnerUnbinder<T> createUnbinder(T t) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 5874, new Class[]{LiveRoomRecordView.class}, InnerUnbinder.class);
        if (result.isSupported) {
            return (InnerUnbinder) result.result;
        }
        return new InnerUnbinder<>(t);
    }

    
    /**
     * Holds the views that received click listeners, so those listeners can be removed again.
     */
    protected static class InnerUnbinder<T extends LiveRoomRecordView> implements Unbinder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private T target;
        View ivCommitVoiceView;
        View ivMyVoiceView;
        View ivRecordVoiceView;
        View lavRecordVoiceView;
        View tvCommitVoiceView;
        View tvMyVoiceView;
        View tvRecordVoiceView;

        
        public InnerUnbinder(T t) {
            this.target = t;
        }


        /**
         * The target is set to null after the first call, so a second call throws instead of
         * unbinding twice.
         */
        public final void unbind() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5882, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            T t = this.target;
            if (t == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(t);
            this.target = null;
        }

        /**
         * Each listener is detached before its field is nulled. mLavMyVoice is only nulled,
         * because it never got a listener.
         */
        public void unbind(T t) {
            if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 5883, new Class[]{LiveRoomRecordView.class}, Void.TYPE).isSupported) {
                return;
            }
            this.ivMyVoiceView.setOnClickListener(null);
            t.mIvMyVoice = null;
            this.tvMyVoiceView.setOnClickListener(null);
            t.mTvMyVoice = null;
            this.ivRecordVoiceView.setOnClickListener(null);
            t.mIvRecordVoice = null;
            this.tvRecordVoiceView.setOnClickListener(null);
            t.mTvRecordVoice = null;
            this.ivCommitVoiceView.setOnClickListener(null);
            t.mIvCommitVoice = null;
            this.tvCommitVoiceView.setOnClickListener(null);
            t.mTvCommitVoice = null;
            t.mLavMyVoice = null;
            this.lavRecordVoiceView.setOnClickListener(null);
            t.mLavRecordVoice = null;
        }
    }
}
