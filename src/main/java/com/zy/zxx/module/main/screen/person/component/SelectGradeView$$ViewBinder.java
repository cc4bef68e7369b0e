/*
 * Wires a SelectGradeView to its inflated layout by looking up each required child by id and
 * storing it in the matching field of the target. It also installs a debouncing click listener on
 * the back arrow and on the twelve grade buttons. A tapped grade button forwards its view to
 * onViewClicked(View), while the back arrow calls onViewClicked() and then onViewClicked(View).
 * The clickable views are recorded in an InnerUnbinder from createUnbinder, which bind returns to
 * its caller. Each method and each listener first lets a patch reached through its own
 * quickRedirect handle the call.
 */
package com.zy.zxx.module.main.screen.person.component;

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
 * Generic over T so the same bindings serve SelectGradeView and its subclasses; fields are
 * assigned directly, so the bound fields in SelectGradeView must stay reachable from this package.
 */
public class SelectGradeView$$ViewBinder<T extends SelectGradeView> implements ViewBinder<T> {
    /**
     * Hook checked at the start of bind and createUnbinder.
     */
    public static ChangeQuickRedirect quickRedirect;
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // When a patch handles bind, its Unbinder is returned as is and none of the lookups below
        // run, so the target's fields stay as the patch leaves them.
        PatchProxyResult result = PatchProxy.proxy(new Object[] { finder, target, source }, this,
                quickRedirect, false, 7073, new Class[] { Finder.class,
                SelectGradeView.class, Object.class },
                Unbinder.class);
        if (result.isSupported) {
            return (Unbinder) result.result;
        }

        // Created before any lookup so each clickable view can be recorded in it as soon as it is
        // found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws with this description when the id is absent, so a missing id
        // stops binding at that point and every field bound after it stays null.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack', method 'onViewClicked', and method 'onViewClicked'");
        // castView casts to the field's type, here ImageView, and reports the same description if
        // the view has another type.
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        unbinder.ivBackView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a rapid double tap yields a single doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this,
                        quickRedirect, false, 7075, new Class[] { View.class },
                        Void.TYPE).isSupported) {
                    return;
                }

                // Order matters here. The no-argument handler hides the panel and calls onDismiss
                // first. Then onViewClicked(View) takes its iv_back case and hides the panel
                // again. One back tap therefore gives exactly one onDismiss and no grade callback.
                target.onViewClicked();
                target.onViewClicked(v);
            }
        });

        // The title and the three group layouts get no click listener, so they are not recorded in
        // the unbinder.
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        // Every grade button follows the same four steps: find it, cast it into the target field,
        // record it in the unbinder, then attach a listener. That listener's only action is
        // onViewClicked(v), whose switch on v's id picks the Grade.
        view = finder.findRequiredView(source, R.id.tv_p1, "field 'mTvP1' and method 'onViewClicked'");
        target.mTvP1 = finder.castView(view, R.id.tv_p1, "field 'mTvP1'");
        unbinder.tvP1View = view;
        // Each anonymous listener has its own quickRedirect, so a patch can take over one button's
        // click without touching the others.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this,
                        quickRedirect, false, 7080, new Class[] { View.class },
                        Void.TYPE).isSupported) {
                    return;
                }

                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_p2, "field 'mTvP2' and method 'onViewClicked'");
        target.mTvP2 = finder.castView(view, R.id.tv_p2, "field 'mTvP2'");
        unbinder.tvP2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this,
                        quickRedirect, false, 7081, new Class[] { View.class },
                        Void.TYPE).isSupported) {
                    return;
                }

                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_p3, "field 'mTvP3' and method 'onViewClicked'");
        target.mTvP3 = finder.castView(view, R.id.tv_p3, "field 'mTvP3'");
        unbinder.tvP3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this,
                        quickRedirect, false, 7082, new Class[] { View.class },
                        Void.TYPE).isSupported) {
                    return;
                }

                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_p4, "field 'mTvP4' and method 'onViewClicked'");
        target.mTvP4 = finder.castView(view, R.id.tv_p4, "field 'mTvP4'");
        unbinder.tvP4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this,
                        quickRedirect, false, 7083, new Class[] { View.class },
                        Void.TYPE).isSupported) {
                    return;
                }

                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_p5, "field 'mTvP5' and method 'onViewClicked'");
        target.mTvP5 = finder.castView(view, R.id.tv_p5, "field 'mTvP5'");
        unbinder.tvP5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this,
                        quickRedirect, false, 7084, new Class[] { View.class },
                        Void.TYPE).isSupported) {
                    return;
                }

                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_p6, "field 'mTvP6' and method 'onViewClicked'");
        target.mTvP6 = finder.castView(view, R.id.tv_p6, "field 'mTvP6'");
        unbinder.tvP6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this,
                        quickRedirect, false, 7085, new Class[] { View.class },
                        Void.TYPE).isSupported) {
                    return;
                }

                target.onViewClicked(v);
            }
        });

        // No lookup depends on an earlier one, so the order of these calls only decides which
        // missing id is reported first.
        target.mLayoutPrimary = finder.castView(finder.findRequiredView(source, R.id.layout_primary, "field 'mLayoutPrimary'"), R.id.layout_primary, "field 'mLayoutPrimary'");
        // Middle-group buttons follow the same pattern; tapping tv_m1 reaches onViewClicked(v)
        // and, through its switch, onGradeSelected(Grade.M1).
        view = finder.findRequiredView(source, R.id.tv_m1, "field 'mTvM1' and method 'onViewClicked'");
        target.mTvM1 = finder.castView(view, R.id.tv_m1, "field 'mTvM1'");
        unbinder.tvM1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this,
                        quickRedirect, false, 7086, new Class[] { View.class },
                        Void.TYPE).isSupported) {
                    return;
                }

                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_m2, "field 'mTvM2' and method 'onViewClicked'");
        target.mTvM2 = finder.castView(view, R.id.tv_m2, "field 'mTvM2'");
        unbinder.tvM2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this,
                        quickRedirect, false, 7087, new Class[] { View.class },
                        Void.TYPE).isSupported) {
                    return;
                }

                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_m3, "field 'mTvM3' and method 'onViewClicked'");
        target.mTvM3 = finder.castView(view, R.id.tv_m3, "field 'mTvM3'");
        unbinder.tvM3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this,
                        quickRedirect, false, 7076, new Class[] { View.class },
                        Void.TYPE).isSupported) {
                    return;
                }

                target.onViewClicked(v);
            }
        });

        target.mLayoutMiddle = finder.castView(finder.findRequiredView(source, R.id.layout_middle, "field 'mLayoutMiddle'"), R.id.layout_middle, "field 'mLayoutMiddle'");
        // High-group buttons follow the same pattern; tapping tv_h3 leads to
        // onGradeSelected(Grade.H3) and then hide.
        view = finder.findRequiredView(source, R.id.tv_h1, "field 'mTvH1' and method 'onViewClicked'");
        target.mTvH1 = finder.castView(view, R.id.tv_h1, "field 'mTvH1'");
        unbinder.tvH1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this,
                        quickRedirect, false, 7077, new Class[] { View.class },
                        Void.TYPE).isSupported) {
                    return;
                }

                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_h2, "field 'mTvH2' and method 'onViewClicked'");
        target.mTvH2 = finder.castView(view, R.id.tv_h2, "field 'mTvH2'");
        unbinder.tvH2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this,
                        quickRedirect, false, 7078, new Class[] { View.class },
                        Void.TYPE).isSupported) {
                    return;
                }

                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_h3, "field 'mTvH3' and method 'onViewClicked'");
        target.mTvH3 = finder.castView(view, R.id.tv_h3, "field 'mTvH3'");
        unbinder.tvH3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this,
                        quickRedirect, false, 7079, new Class[] { View.class },
                        Void.TYPE).isSupported) {
                    return;
                }

                target.onViewClicked(v);
            }
        });

        target.mLayoutHigh = finder.castView(finder.findRequiredView(source, R.id.layout_high, "field 'mLayoutHigh'"), R.id.layout_high, "field 'mLayoutHigh'");
        // Holds the target plus the thirteen clickable views; SelectGradeView.initView does not
        // keep this return value.
        return unbinder;
    }

    /**
     * A patch can supply another instance here, which is cast to InnerUnbinder<T> with no checked
     * type test.
     */
    public InnerUnbinder<T> createUnbinder(T target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { target }, this, quickRedirect,
                false, 7074, new Class[] { SelectGradeView.class },
                InnerUnbinder.class);
        if (result.isSupported) {
            return (InnerUnbinder<T>) result.result;
        }

        return new InnerUnbinder<T>(target);
    }

    /**
     * Keeps references to the target and to every view that received a click listener, filled in
     * one field at a time during bind; the title and the three group layouts are never recorded.
     */
    protected static class InnerUnbinder<T extends SelectGradeView> implements Unbinder {
        View ivBackView;
        View tvP1View;
        View tvP2View;
        View tvP3View;
        View tvP4View;
        View tvP5View;
        View tvP6View;
        View tvM1View;
        View tvM2View;
        View tvM3View;
        View tvH1View;
        View tvH2View;
        View tvH3View;
        /**
         * Set once in the constructor, so the target stays reachable for as long as the unbinder
         * is held.
         */
        private T target;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // target is nulled at the end, so a second call fails here instead of touching cleared views.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mIvBack = null;
            target.mTvTitle = null;
            target.mTvP1 = null;
            target.mTvP2 = null;
            target.mTvP3 = null;
            target.mTvP4 = null;
            target.mTvP5 = null;
            target.mTvP6 = null;
            target.mLayoutPrimary = null;
            target.mTvM1 = null;
            target.mTvM2 = null;
            target.mTvM3 = null;
            target.mLayoutMiddle = null;
            target.mTvH1 = null;
            target.mTvH2 = null;
            target.mTvH3 = null;
            target.mLayoutHigh = null;
            ivBackView.setOnClickListener(null);
            ivBackView = null;
            tvP1View.setOnClickListener(null);
            tvP1View = null;
            tvP2View.setOnClickListener(null);
            tvP2View = null;
            tvP3View.setOnClickListener(null);
            tvP3View = null;
            tvP4View.setOnClickListener(null);
            tvP4View = null;
            tvP5View.setOnClickListener(null);
            tvP5View = null;
            tvP6View.setOnClickListener(null);
            tvP6View = null;
            tvM1View.setOnClickListener(null);
            tvM1View = null;
            tvM2View.setOnClickListener(null);
            tvM2View = null;
            tvM3View.setOnClickListener(null);
            tvM3View = null;
            tvH1View.setOnClickListener(null);
            tvH1View = null;
            tvH2View.setOnClickListener(null);
            tvH2View = null;
            tvH3View.setOnClickListener(null);
            tvH3View = null;
            this.target = null;
        }
    }
}
