/*
 * Connects AssistantSeedCollectionView's annotated fields and click handler to the views of its
 * inflated layout, in the form ButterKnife generates. bindViews first creates an InnerUnbinder. It
 * then passes the view for each id through finder.castView into the matching target field. For the
 * five clickable views it also installs a debouncing listener that forwards to the target's
 * onViewClicked and records the view on the unbinder, which is returned. The fields it writes must
 * stay non-private, and every listed id must exist in the layout.
 */
package com.zy.zxx.module.main.screen.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

/**
 * The generic bound lets the same binder serve the view and any subclass of it.
 */
public class AssistantSeedCollectionView$$ViewBinder<T extends AssistantSeedCollectionView>
        implements ViewBinder<T> {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Passes everything to bindViews, which does the work and holds the patch check.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return bindViews(finder, target, source);
    }

    public Unbinder bindViews(Finder finder, T target, Object source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{finder, target, source}, this, patchRedirect, false, 6429,
                new Class[]{Finder.class, AssistantSeedCollectionView.class, Object.class}, Unbinder.class);
        if (result.isSupported) {
            return (Unbinder) result.result;
        }
        // The unbinder is created before any lookup so each clickable view can be recorded on it
        // as soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mAssistantSeedBg1 = finder.castView(finder.findRequiredView(source, R.id.assistantSeedBg1,
                "field 'mAssistantSeedBg1'"), R.id.assistantSeedBg1, "field 'mAssistantSeedBg1'");
        // A view that is both a field and a click target is obtained once into the local view,
        // then used for the cast, the unbinder record and the listener. Its description names both
        // uses.
        View view = finder.findRequiredView(source, R.id.assistantSeedBtn1,
                "field 'mAssistantSeedBtn1' and method 'onViewClicked'");
        target.mAssistantSeedBtn1 = finder.castView(view, R.id.assistantSeedBtn1,
                "field 'mAssistantSeedBtn1'");
        unbinder.btn1View = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
        // click has been processed, so a fast double tap does not skip a stage.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6431,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // target comes from the method parameter. All five listeners call the same
                // onViewClicked, which branches on the clicked view's id.
                target.onViewClicked(v);
            }
        });
        target.mAssistantSeedContent1 = finder.castView(finder.findRequiredView(source, R.id.assistantSeedContent1,
                "field 'mAssistantSeedContent1'"), R.id.assistantSeedContent1,
                "field 'mAssistantSeedContent1'");
        target.mAssistantSeedBg2 = finder.castView(finder.findRequiredView(source, R.id.assistantSeedBg2,
                "field 'mAssistantSeedBg2'"), R.id.assistantSeedBg2, "field 'mAssistantSeedBg2'");
        view = finder.findRequiredView(source, R.id.assistantSeedBtn2,
                "field 'mAssistantSeedBtn2' and method 'onViewClicked'");
        target.mAssistantSeedBtn2 = finder.castView(view, R.id.assistantSeedBtn2,
                "field 'mAssistantSeedBtn2'");
        unbinder.btn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6432,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        target.mAssistantSeedContent2 = finder.castView(finder.findRequiredView(source, R.id.assistantSeedContent2,
                "field 'mAssistantSeedContent2'"), R.id.assistantSeedContent2,
                "field 'mAssistantSeedContent2'");
        target.mAssistantSeedBg3 = finder.castView(finder.findRequiredView(source, R.id.assistantSeedBg3,
                "field 'mAssistantSeedBg3'"), R.id.assistantSeedBg3, "field 'mAssistantSeedBg3'");
        // assistantSeedBtn3 is bound as a field only, with no listener, matching its absence from
        // onViewClicked.
        target.mAssistantSeedBtn3 = finder.castView(finder.findRequiredView(source, R.id.assistantSeedBtn3,
                "field 'mAssistantSeedBtn3'"), R.id.assistantSeedBtn3, "field 'mAssistantSeedBtn3'");
        target.mAssistantSeedContent3 = finder.castView(finder.findRequiredView(source, R.id.assistantSeedContent3,
                "field 'mAssistantSeedContent3'"), R.id.assistantSeedContent3,
                "field 'mAssistantSeedContent3'");
        target.mProgress = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'mProgress'"),
                R.id.progress, "field 'mProgress'");
        target.mText = finder.castView(finder.findRequiredView(source, R.id.text, "field 'mText'"), R.id.text, "field 'mText'");
        view = finder.findRequiredView(source, R.id.collectSeed, "field 'mCollectSeed' and method 'onViewClicked'");
        target.mCollectSeed = finder.castView(view, R.id.collectSeed, "field 'mCollectSeed'");
        unbinder.collectSeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6433,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.receiveRobot,
                "field 'mReceiveRobot' and method 'onViewClicked'");
        target.mReceiveRobot = finder.castView(view, R.id.receiveRobot, "field 'mReceiveRobot'");
        unbinder.receiveRobotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6434,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.close, "field 'mClose' and method 'onViewClicked'");
        target.mClose = finder.castView(view, R.id.close, "field 'mClose'");
        unbinder.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6435,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        // The remaining fields are display-only: the stage 4 animation and the share card views.
        target.mCollectedSeed = finder.castView(finder.findRequiredView(source, R.id.collectedSeed,
                "field 'mCollectedSeed'"), R.id.collectedSeed, "field 'mCollectedSeed'");
        target.mAvatar = finder.castView(finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'"), R.id.avatar,
                "field 'mAvatar'");
        target.mName = finder.castView(finder.findRequiredView(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'");
        target.mShareText = finder.castView(finder.findRequiredView(source, R.id.shareText, "field 'mShareText'"),
                R.id.shareText, "field 'mShareText'");
        target.mShare = finder.castView(finder.findRequiredView(source, R.id.share, "field 'mShare'"), R.id.share,
                "field 'mShare'");
        return unbinder;
    }

    /**
     * Returns a new InnerUnbinder that holds the target; bindViews calls it once per binding.
     */
    public InnerUnbinder<T> createUnbinder(T target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, patchRedirect, false, 6430,
                new Class[]{AssistantSeedCollectionView.class}, InnerUnbinder.class);
        if (result.isSupported) {
            return (InnerUnbinder<T>) result.result;
        }
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and the five clickable views recorded during binding. The view fields are
     * package-private so bindViews can assign them directly.
     */
    protected static class InnerUnbinder<T extends AssistantSeedCollectionView>
            implements Unbinder {
        View btn1View;
        View btn2View;
        View collectSeedView;
        View receiveRobotView;
        View closeView;
        private T target;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // target is nulled at the end, so a second call fails here instead of touching cleared views.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mAssistantSeedBg1 = null;
            target.mAssistantSeedBtn1 = null;
            target.mAssistantSeedContent1 = null;
            target.mAssistantSeedBg2 = null;
            target.mAssistantSeedBtn2 = null;
            target.mAssistantSeedContent2 = null;
            target.mAssistantSeedBg3 = null;
            target.mAssistantSeedBtn3 = null;
            target.mAssistantSeedContent3 = null;
            target.mProgress = null;
            target.mText = null;
            target.mCollectSeed = null;
            target.mReceiveRobot = null;
            target.mClose = null;
            target.mCollectedSeed = null;
            target.mAvatar = null;
            target.mName = null;
            target.mShareText = null;
            target.mShare = null;
            btn1View.setOnClickListener(null);
            btn1View = null;
            btn2View.setOnClickListener(null);
            btn2View = null;
            collectSeedView.setOnClickListener(null);
            collectSeedView = null;
            receiveRobotView.setOnClickListener(null);
            receiveRobotView = null;
            closeView.setOnClickListener(null);
            closeView = null;
            this.target = null;
        }
    }
}
