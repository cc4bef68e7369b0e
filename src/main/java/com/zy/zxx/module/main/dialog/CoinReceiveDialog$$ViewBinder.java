/*
 * Fills the three view fields of a CoinReceiveDialog from its layout. bindViews looks up coin_num
 * and fromWho as TextViews and confirm_btn as a CustomButton. It returns an InnerUnbinder that
 * only remembers the target. No click listeners are attached here, because CoinReceiveDialog sets
 * the confirm listener itself.
 */
package com.zy.zxx.module.main.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;

public class CoinReceiveDialog$$ViewBinder<T extends CoinReceiveDialog> implements ViewBinder<T> {
    public static ChangeQuickRedirect patchRedirect;

    public Unbinder bind(Finder finder, T target, Object source) {
        return this.bindViews(finder, target, source);
    }

    public Unbinder bindViews(Finder finder, T target, Object targetSource) {
        // When PatchProxy reports a supported patch, its Unbinder is returned and no field is
        // assigned.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{finder, target, targetSource}, this, patchRedirect, false, 3885, new Class[]{Finder.class, CoinReceiveDialog.class, Object.class}, Unbinder.class);
        if (result.isSupported) {
            return (Unbinder) result.result;
        } else {
            InnerUnbinder<T> unbinder = this.createUnbinder(target);
            // Each lookup throws if the id is missing or the view has another type. The error
            // message names the field using the quoted string.
            target.tv_Coin_num = (TextView) finder.castView((View) finder.findRequiredView(targetSource, R.id.coin_num, "field 'tv_Coin_num'"), R.id.coin_num, "field 'tv_Coin_num'");
            target.tv_FromWho = (TextView) finder.castView((View) finder.findRequiredView(targetSource, R.id.fromWho, "field 'tv_FromWho'"), R.id.fromWho, "field 'tv_FromWho'");
            target.confirm_btn = (CustomButton) finder.castView((View) finder.findRequiredView(targetSource, R.id.confirm_btn, "field 'confirm_btn'"), R.id.confirm_btn, "field 'confirm_btn'");
            return unbinder;
        }
    }

    public InnerUnbinder<T> createUnbinder(T target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, patchRedirect, false, 3886, new Class[]{CoinReceiveDialog.class}, InnerUnbinder.class);
        // Without a patch result, a fresh InnerUnbinder wrapping the target is returned.
        return result.isSupported ? (InnerUnbinder) result.result : new CoinReceiveDialog$$ViewBinder.InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CoinReceiveDialog> implements Unbinder {
        private T target;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // target is nulled at the end, so a second call fails here instead of touching cleared views.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tv_Coin_num = null;
            target.tv_FromWho = null;
            target.confirm_btn = null;
            this.target = null;
        }
    }
}
