/*
 * Wires DeviceLowDialog's annotated fields and click method to views in ButterKnife's ViewBinder
 * form. bind casts the target and passes it to bindDialog. bindDialog looks up the required
 * content text and button, assigns them to the dialog's package-visible fields, and attaches a
 * debounced click listener that calls onViewClicked. It returns an InnerUnbinder, made by
 * createUnbinder, that holds the button view.
 */
package com.zy.mvvm.widget.dialog.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

public class DeviceLowDialog$$ViewBinder<T extends DeviceLowDialog> implements ViewBinder {

   public static ChangeQuickRedirect changeQuickRedirect;

   @Override
   public Unbinder bind(Finder finder, Object dialog, Object source) {
      // The cast is checked against DeviceLowDialog, so any other object fails here with
      // ClassCastException.
      return bindDialog(finder, (T) dialog, source);
   }

   public Unbinder bindDialog(Finder finder, T dialog, Object source) {
      // When a patch handles this method, its Unbinder is returned as is and no views are bound.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{finder, dialog, source}, this, changeQuickRedirect, false, 2752, new Class[]{Finder.class, DeviceLowDialog.class, Object.class}, Unbinder.class);
      if (result.isSupported) {
         return (Unbinder) result.result;
      }
      InnerUnbinder<T> unbinder = createUnbinder(dialog);
      // findRequiredView fails if the id is missing from source, and the description string names
      // the field in that error; castView then checks the view's type.
      dialog.mTvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvContent, "field 'mTvContent'"), R.id.tvContent, "field 'mTvContent'");
      // One lookup serves both the mButton field and the onViewClicked listener, which is why the
      // description names both.
      View buttonView = (View) finder.findRequiredView(source, R.id.button, "field 'mButton' and method 'onViewClicked'");
      dialog.mButton = (TextView) finder.castView(buttonView, R.id.button, "field 'mButton'");
      unbinder.buttonView = buttonView;
      // DebouncingOnClickListener folds rapid repeated taps into one doClick, so dismiss is not
      // triggered several times in a burst.
      buttonView.setOnClickListener(new DebouncingOnClickListener() {
         public static ChangeQuickRedirect changeQuickRedirect;

         @Override
         public void doClick(View p0) {
            if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 2754, new Class[]{View.class}, void.class).isSupported) {
               return;
            }
            dialog.onViewClicked();
         }
      });
      return unbinder;
   }

   public InnerUnbinder<T> createUnbinder(T dialog) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2753, new Class[]{DeviceLowDialog.class}, InnerUnbinder.class);
      if (result.isSupported) {
         return (InnerUnbinder) result.result;
      }
      return new InnerUnbinder<>(dialog);
   }

   protected static class InnerUnbinder<T extends DeviceLowDialog> implements Unbinder {
      /**
       * Kept so the unbinder holds the same view that received the click listener.
       */
      View buttonView;
      private T target;

      public InnerUnbinder(T target) {
         this.target = target;
      }

      @Override
      public void unbind() {
          if (buttonView != null) {
              buttonView.setOnClickListener(null);
          }
          target = null;
      }
   }
}
