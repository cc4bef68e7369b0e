/*
 * Binds ContentScreen's back button, name field and ok button for ButterKnife. The back and ok
 * buttons get debouncing click listeners that forward to target.onViewClicked, and they are
 * recorded in an InnerUnbinder. The name field is only cast into its field, because it takes no
 * click handler. A missing id makes findRequiredView throw, so all three ids must exist in the
 * layout that ContentScreen inflates.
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

public class ScreenFillUserName$ContentScreen$$ViewBinder<T extends ScreenFillUserName.ContentScreen> implements ViewBinder<T> {
   public static ChangeQuickRedirect changeRedirect;

   @Override
   public Unbinder bind(Finder finder, T target, Object source) {
      // A loaded patch can replace the whole binding and return its own unbinder.
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{finder, target, source}, this, changeRedirect, false, 6820, new Class[]{Finder.class, ScreenFillUserName.ContentScreen.class, Object.class}, Unbinder.class);
      if (patchProxyResult.isSupported) {
         return (Unbinder) patchProxyResult.result;
      } else {
         ScreenFillUserName$ContentScreen$$ViewBinder.InnerUnbinder unbinder = this.createUnbinder(target);
         View view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
         target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
         unbinder.backView = view;
         // The debouncing listener drops repeat clicks until its posted re-enable has run, so a
         // quick double tap on ok sends the name only once.
         view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void doClick(View clicked) {
               // When a patch handles the click, nothing is forwarded to the target.
               if (PatchProxy.proxy(new Object[]{clicked}, this, changeRedirect, false, 6822, new Class[]{View.class}, Void.TYPE).isSupported) {
                  ;
               } else {
                  target.onViewClicked(clicked);
               }
            }
         });
         // The name field gets no click listener, so the unbinder does not keep it; unbind only
         // nulls the field.
         target.mEtName = (EditText) finder.castView(finder.<View>findRequiredView(source, R.id.et_name, "field 'mEtName'"), R.id.et_name, "field 'mEtName'");
         view = finder.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
         target.mTvOk = (TextView) finder.castView(view, R.id.tv_ok, "field 'mTvOk'");
         unbinder.okView = view;
         view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void doClick(View clicked) {
               if (PatchProxy.proxy(new Object[]{clicked}, this, changeRedirect, false, 6823, new Class[]{View.class}, Void.TYPE).isSupported) {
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
    * A separate, patchable step; a patch may supply the unbinder instead of the new InnerUnbinder.
    */
   public ScreenFillUserName$ContentScreen$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{target}, this, changeRedirect, false, 6821, new Class[]{ScreenFillUserName.ContentScreen.class}, ScreenFillUserName$ContentScreen$$ViewBinder.InnerUnbinder.class);
      return patchProxyResult.isSupported ? (InnerUnbinder) patchProxyResult.result : new ScreenFillUserName$ContentScreen$$ViewBinder.InnerUnbinder(target);
   }

   /**
    * Keeps only the two views with listeners, plus the target whose fields unbind clears.
    */
   protected static class InnerUnbinder<T extends ScreenFillUserName.ContentScreen> implements Unbinder {
      View backView;
      View okView;
      private T target;

      public InnerUnbinder(T target) {
         this.target = target;
      }

      @Override
      public void unbind() {
         // Because the first call nulls target, a repeated unbind is a no-op rather than a failure
         // on the already-cleared views.
         if (this.target != null) {
            this.target.mIvBack = null;
            // Removing each listener releases the anonymous listener that captures target, so taps
            // no longer reach the screen.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.target.mEtName = null;
            this.target.mTvOk = null;
            this.okView.setOnClickListener(null);
            this.okView = null;
            this.target = null;
         }
      }
   }
}
