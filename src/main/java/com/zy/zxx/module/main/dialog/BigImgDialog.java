/*
 * Shows one image full-screen in a PhotoView that is bound from the dialog_big_img layout; tapping
 * the image closes the dialog. The picture arrives only through onContainersUpdated, as a string
 * stored under key 52 in the first container. Until a new update carries that key, the dialog
 * keeps whatever it last loaded.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.zy.zxx.R;
import com.zy.zxx.module.main.screen.liveroom.component.TransformationUtils;

public class BigImgDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This field stays null until ButterKnife.bind runs in initView. It is public so the separate
     * binder class can assign it directly.
     */
    @BindView(R.id.img_notes)
    public PhotoView img_notes;

    public BigImgDialog(@NonNull Context context, @NonNull IObserver iObserver) {
        super(context, iObserver);
        initView();
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3831, new Class[0], Void.TYPE).isSupported) {
            getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
            requestWindowFeature(1);
            // The layout must be set before ButterKnife.bind, because the binder looks up
            // R.id.img_notes in the inflated content. Swapping these steps would leave the lookup
            // without the view.
            setContentView(R.layout.dialog_big_img);
            getWindow().setLayout(-1, -1);
            ButterKnife.bind(this);
            this.img_notes.enable();
            // Any tap on the image closes the dialog; no observer is notified.
            this.img_notes.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3836, new Class[]{View.class}, Void.TYPE).isSupported) {
                        BigImgDialog.this.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onContainersUpdated(@Nullable IContainer iContainer, @Nullable IContainer iContainer2) {
        // Only the first container is read. A null container, or one without key 52, leaves the
        // current image unchanged.
        if (!PatchProxy.proxy(new Object[]{iContainer, iContainer2}, this, changeQuickRedirect, false, 3832, new Class[]{IContainer.class, IContainer.class}, Void.TYPE).isSupported && iContainer != null && iContainer.containsKey(52)) {
            // The value is cast to String, so anything else stored under key 52 throws
            // ClassCastException here.
            String str = (String) iContainer.get(52);
            // The string goes into Glide's request chain together with the
            // ic_screen_shot_place_holder drawable and a TransformationUtils built on img_notes.
            Glide.with(getContext()).load(str).asBitmap().placeholder(R.drawable.ic_screen_shot_place_holder).into(new TransformationUtils(this.img_notes));
        }
    }

    /**
     * A reset does nothing, so the last loaded image stays in place.
     */
    @Override
    public void onContainersReset(@Nullable IContainer iContainer, @Nullable IContainer iContainer2) {
    }
}
