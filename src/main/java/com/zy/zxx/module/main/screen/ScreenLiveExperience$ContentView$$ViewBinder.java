/*
 * Binds ContentView's annotated fields to views found in the inflated layout, and wires the four
 * clickable ids to onViewClicked. Each field is filled by two finder calls that take the view id
 * and a field description. For the clickable views, the found view is also stored in an
 * InnerUnbinder created first by createUnbinder, then given a debouncing listener that passes the
 * click to the target. Every field and listener is set in one bind call, so ContentView must be
 * inflated before binding.
 */
package com.zy.zxx.module.main.screen;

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
 * Binder for ContentView; the PatchProxy guards at the top of each method follow the same pattern
 * as in the screen class.
 */
public class ScreenLiveExperience$ContentView$$ViewBinder<T extends ScreenLiveExperience.ContentView> implements ViewBinder<T>
{
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{finder, target, source}, this, patchRedirect, false, 4310, new Class[]{Finder.class, ScreenLiveExperience.ContentView.class, Object.class}, Unbinder.class);
        if (result.isSupported)
        {
            return (Unbinder) result.result;
        }

        // The unbinder is made before any lookup so each clickable view can be recorded on it as
        // soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mPptBg = finder.castView((View) finder.findRequiredView(source, R.id.pptBg, "field 'mPptBg'"), R.id.pptBg, "field 'mPptBg'");
        target.mTvMsg = finder.castView((View) finder.findRequiredView(source, R.id.tvMsg, "field 'mTvMsg'"), R.id.tvMsg, "field 'mTvMsg'");
        View view;
        // Clickable views are held in a local so the same instance gets the field, the unbinder
        // slot and the click listener.
        view = (View) finder.findRequiredView(source, R.id.teacherNext, "field 'mTeacherNext' and method 'onViewClicked'");
        target.mTeacherNext = finder.castView(view, R.id.teacherNext, "field 'mTeacherNext'");
        unbinder.teacherNextView = view;
        // A debouncing listener ignores a click that arrives while another is being handled, then
        // passes the view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View p0)
            {
                if (PatchProxy.proxy(new Object[]{p0}, this, patchRedirect, false, 4312, new Class[]{View.class}, Void.TYPE).isSupported)
                {
                    return;
                }

                target.onViewClicked(p0);
            }
        });
        // Plain fields take only the view lookup, with no listener and no unbinder slot.
        target.mTeacherTip = finder.castView((View) finder.findRequiredView(source, R.id.teacherTip, "field 'mTeacherTip'"), R.id.teacherTip, "field 'mTeacherTip'");
        View view1;
        view1 = (View) finder.findRequiredView(source, R.id.pptNext, "field 'mPptNext' and method 'onViewClicked'");
        target.mPptNext = finder.castView(view1, R.id.pptNext, "field 'mPptNext'");
        unbinder.pptNextView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View p0)
            {
                if (PatchProxy.proxy(new Object[]{p0}, this, patchRedirect, false, 4313, new Class[]{View.class}, Void.TYPE).isSupported)
                {
                    return;
                }

                target.onViewClicked(p0);
            }
        });
        target.mPptTip = finder.castView((View) finder.findRequiredView(source, R.id.pptTip, "field 'mPptTip'"), R.id.pptTip, "field 'mPptTip'");
        target.mMicTip = finder.castView((View) finder.findRequiredView(source, R.id.micTip, "field 'mMicTip'"), R.id.micTip, "field 'mMicTip'");
        target.mXuntangTip = finder.castView((View) finder.findRequiredView(source, R.id.xuntangTip, "field 'mXuntangTip'"), R.id.xuntangTip, "field 'mXuntangTip'");
        target.mPptLayout = finder.castView((View) finder.findRequiredView(source, R.id.pptLayout, "field 'mPptLayout'"), R.id.pptLayout, "field 'mPptLayout'");
        target.mXuntangImage = finder.castView((View) finder.findRequiredView(source, R.id.xuntangImage, "field 'mXuntangImage'"), R.id.xuntangImage, "field 'mXuntangImage'");
        View view2;
        view2 = (View) finder.findRequiredView(source, R.id.finishXuntang, "field 'mFinishXuntang' and method 'onViewClicked'");
        target.mFinishXuntang = finder.castView(view2, R.id.finishXuntang, "field 'mFinishXuntang'");
        unbinder.finishXuntangView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener()
        {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View p0)
            {
                if (PatchProxy.proxy(new Object[]{p0}, this, patchRedirect, false, 4314, new Class[]{View.class}, Void.TYPE).isSupported)
                {
                    return;
                }

                target.onViewClicked(p0);
            }
        });
        target.mXuntangLayout = finder.castView((View) finder.findRequiredView(source, R.id.xuntangLayout, "field 'mXuntangLayout'"), R.id.xuntangLayout, "field 'mXuntangLayout'");
        target.mTeacherText = finder.castView((View) finder.findRequiredView(source, R.id.teacherText, "field 'mTeacherText'"), R.id.teacherText, "field 'mTeacherText'");
        target.mPptText = finder.castView((View) finder.findRequiredView(source, R.id.pptText, "field 'mPptText'"), R.id.pptText, "field 'mPptText'");
        target.mMicText = finder.castView((View) finder.findRequiredView(source, R.id.micText, "field 'mMicText'"), R.id.micText, "field 'mMicText'");
        target.mXuntangText = finder.castView((View) finder.findRequiredView(source, R.id.xuntangText, "field 'mXuntangText'"), R.id.xuntangText, "field 'mXuntangText'");
        View view3;
        view3 = (View) finder.findRequiredView(source, R.id.leaveRoom, "field 'mLeaveRoom' and method 'onViewClicked'");
        target.mLeaveRoom = finder.castView(view3, R.id.leaveRoom, "field 'mLeaveRoom'");
        unbinder.leaveRoomView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener()
        {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View p0)
            {
                if (PatchProxy.proxy(new Object[]{p0}, this, patchRedirect, false, 4315, new Class[]{View.class}, Void.TYPE).isSupported)
                {
                    return;
                }

                target.onViewClicked(p0);
            }
        });
        target.mEndClassLayout = finder.castView((View) finder.findRequiredView(source, R.id.endClassLayout, "field 'mEndClassLayout'"), R.id.endClassLayout, "field 'mEndClassLayout'");
        target.mMicBg = finder.castView((View) finder.findRequiredView(source, R.id.micBg, "field 'mMicBg'"), R.id.micBg, "field 'mMicBg'");

        // The returned unbinder holds the target and the four clickable views wired above.
        return unbinder;
    }

    /**
     * Factory hook that bind calls first; by default it wraps the target in a new InnerUnbinder.
     */
    public InnerUnbinder<T> createUnbinder(T target)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, patchRedirect, false, 4311, new Class[]{ScreenLiveExperience.ContentView.class}, InnerUnbinder.class);
        if (result.isSupported)
        {
            return (InnerUnbinder) result.result;
        }
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the bound target and the four views that got click listeners: teacherNext, pptNext,
     * finishXuntang and leaveRoom.
     */
    protected static class InnerUnbinder<T extends ScreenLiveExperience.ContentView> implements Unbinder
    {
        private T target;

        View teacherNextView;
        View pptNextView;
        View finishXuntangView;
        View leaveRoomView;

        public InnerUnbinder(T target)
        {
            this.target = target;
        }

        @Override
        public void unbind() {
            // target is nulled at the end, so a second call fails here instead of touching cleared views.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mPptBg = null;
            target.mTvMsg = null;
            target.mTeacherNext = null;
            target.mTeacherTip = null;
            target.mPptNext = null;
            target.mPptTip = null;
            target.mMicTip = null;
            target.mXuntangTip = null;
            target.mPptLayout = null;
            target.mXuntangImage = null;
            target.mFinishXuntang = null;
            target.mXuntangLayout = null;
            target.mTeacherText = null;
            target.mPptText = null;
            target.mMicText = null;
            target.mXuntangText = null;
            target.mLeaveRoom = null;
            target.mEndClassLayout = null;
            target.mMicBg = null;
            teacherNextView.setOnClickListener(null);
            teacherNextView = null;
            pptNextView.setOnClickListener(null);
            pptNextView = null;
            finishXuntangView.setOnClickListener(null);
            finishXuntangView = null;
            leaveRoomView.setOnClickListener(null);
            leaveRoomView = null;
            this.target = null;
        }
    }
}
