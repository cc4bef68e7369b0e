/*
 * Binds ContentScreen's four clickable views for ButterKnife. bind looks up each view by id in
 * source, casts it into the target's field, records it in an InnerUnbinder and gives it a
 * debouncing click listener that forwards to target.onViewClicked. The returned unbinder later
 * clears those fields and listeners. findRequiredView throws when an id is absent, and its message
 * quotes the field and method string. So the four ids must stay in the layout that ContentScreen
 * inflates.
 */
package com.zy.zxx.module.main.screen.person;

import android.view.View;
import android.widget.EditText;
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

public class ScreenFillSchoolInfo$ContentScreen$$ViewBinder<T extends ScreenFillSchoolInfo.ContentScreen> implements ViewBinder<T> {
   public static ChangeQuickRedirect changeRedirect;

   @Override
   public Unbinder bind(Finder finder, T target, Object source) {
      // A loaded patch can replace the whole binding, and then its own unbinder is returned and
      // none of the steps below run.
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{finder, target, source}, this, changeRedirect, false, 6801, new Class[]{Finder.class, ScreenFillSchoolInfo.ContentScreen.class, Object.class}, Unbinder.class);
      if (patchProxyResult.isSupported) {
         return (Unbinder) patchProxyResult.result;
      } else {
         // The unbinder is created first so that each view can be recorded in it as soon as it is
         // bound.
         ScreenFillSchoolInfo$ContentScreen$$ViewBinder.InnerUnbinder unbinder = this.createUnbinder(target);
         View view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
         target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
         unbinder.backView = view;
         // ButterKnife's DebouncingOnClickListener ignores clicks on any such listener until a
         // re-enable posted to the main thread has run. A quick double tap on ok therefore calls
         // onViewClicked only once.
         view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void doClick(View clicked) {
               // When a patch handles the click, the empty branch skips forwarding to the target.
               if (PatchProxy.proxy(new Object[]{clicked}, this, changeRedirect, false, 6803, new Class[]{View.class}, Void.TYPE).isSupported) {
                  ;
               } else {
                  target.onViewClicked(clicked);
               }
            }
         });
         view = finder.findRequiredView(source, R.id.et_school, "field 'mEtSchool' and method 'onViewClicked'");
         target.mEtSchool = (EditText) finder.castView(view, R.id.et_school, "field 'mEtSchool'");
         // Each clickable view is kept in its own unbinder field so that unbind can remove exactly
         // the listeners that bind installed.
         unbinder.schoolEditView = view;
         view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void doClick(View clicked) {
               if (PatchProxy.proxy(new Object[]{clicked}, this, changeRedirect, false, 6804, new Class[]{View.class}, Void.TYPE).isSupported) {
                  ;
               } else {
                  target.onViewClicked(clicked);
               }
            }
         });
         view = finder.findRequiredView(source, R.id.et_score, "field 'mEtScore' and method 'onViewClicked'");
         target.mEtScore = (EditText) finder.castView(view, R.id.et_score, "field 'mEtScore'");
         unbinder.scoreEditView = view;
         view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void doClick(View clicked) {
               if (PatchProxy.proxy(new Object[]{clicked}, this, changeRedirect, false, 6805, new Class[]{View.class}, Void.TYPE).isSupported) {
                  ;
               } else {
                  target.onViewClicked(clicked);
               }
            }
         });
         view = finder.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
         target.mTvOk = (TextView) finder.castView(view, R.id.tv_ok, "field 'mTvOk'");
         unbinder.okView = view;
         view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void doClick(View clicked) {
               if (PatchProxy.proxy(new Object[]{clicked}, this, changeRedirect, false, 6806, new Class[]{View.class}, Void.TYPE).isSupported) {
                  ;
               } else {
                  target.onViewClicked(clicked);
               }
            }
         });
         return unbinder;
      }
   }

   /**
    * Unbinder creation is a separate, patchable step; a patch may return its own InnerUnbinder
    * instead of a new one.
    */
   public ScreenFillSchoolInfo$ContentScreen$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{target}, this, changeRedirect, false, 6802, new Class[]{ScreenFillSchoolInfo.ContentScreen.class}, ScreenFillSchoolInfo$ContentScreen$$ViewBinder.InnerUnbinder.class);
      return patchProxyResult.isSupported ? (InnerUnbinder) patchProxyResult.result : new ScreenFillSchoolInfo$ContentScreen$$ViewBinder.InnerUnbinder(target);
   }

   /**
    * Keeps the bound views and the target so that unbind can both clear the target's fields and
    * detach the listeners that capture the target.
    */
   protected static class InnerUnbinder<T extends ScreenFillSchoolInfo.ContentScreen> implements Unbinder {
      View backView;
      View okView;
      View schoolEditView;
      View scoreEditView;
      private T target;

      public InnerUnbinder(T target) {
         this.target = target;
      }

      @Override
      public void unbind() {
         // The first call nulls target, so a second unbind call does nothing instead of
         // dereferencing the cleared views.
         if (this.target != null) {
            this.target.mIvBack = null;
            // Removing the listener drops the anonymous listener that captures target, so the view
            // no longer calls back into the screen.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.target.mEtSchool = null;
            this.schoolEditView.setOnClickListener(null);
            this.schoolEditView = null;
            this.target.mEtScore = null;
            this.scoreEditView.setOnClickListener(null);
            this.scoreEditView = null;
            this.target.mTvOk = null;
            this.okView.setOnClickListener(null);
            this.okView = null;
            this.target = null;
         }
      }
   }
}
