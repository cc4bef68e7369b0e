/*
 * Displays a chosen image full size, with a cancel button and a choose button, for the user to
 * confirm or reject. Both buttons report to the single listener given to setOnMyClickListener, and
 * the listener tells them apart by the clicked view. setImageURI loads the image through a Fresco
 * controller. When the final image arrives, the photo view receives the image's width and height
 * so that zooming matches the real dimensions.
 */
package com.zy.zxx.module.smallclass.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.R;

import me.relex.photodraweeview.PhotoDraweeView;

public class ImgConfirmView extends ConstraintLayout {
    public static ChangeQuickRedirect patchRedirect;

    private PhotoDraweeView photoView;
    /**
     * Shared by both buttons; while it is null, clicks do nothing.
     */
    private OnClickListener clickListener;

    public ImgConfirmView(Context context) {
        this(context, null);
    }

    public ImgConfirmView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgConfirmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * This is a separate listener, so View's own setOnClickListener on this layout is unaffected.
     */
    public void setOnMyClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The click handlers are attached once here, and each one reads clickListener at click time,
     * so the listener may be set or replaced after construction.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 9262, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View imageConfirmView = LayoutInflater.from(context).inflate(R.layout.view_image_confirm, this);
        photoView = imageConfirmView.findViewById(R.id.sdv_photo);
        imageConfirmView.findViewById(R.id.img_btn_cancel).setOnClickListener(this::onCancelClicked);
        ((ImageButton) imageConfirmView.findViewById(R.id.img_btn_chose)).setOnClickListener(this::onChooseClicked);
    }

    private void onCancelClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 9265, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    private void onChooseClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 9264, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Passing the current controller as the old controller lets Fresco reuse it instead of
     * building a new one for every image. Animated images start playing on their own because
     * auto-play is on.
     */
    public void setImageURI(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, patchRedirect, false, 9263, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }

        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        controller.setUri(uri);
        controller.setAutoPlayAnimations(true);
        controller.setOldController(photoView.getController());
        controller.setControllerListener(new BaseControllerListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                // The untyped imageInfo is cast to ImageInfo, and the real work happens in
                // handleFinalImage.
                handleFinalImage(id, (ImageInfo) imageInfo, animatable);
            }

            public void handleFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
                if (PatchProxy.proxy(new Object[]{id, imageInfo, animatable}, this, patchRedirect, false, 9266, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.onFinalImageSet(id, imageInfo, animatable);
                // With no image info there are no dimensions to pass on, so the photo view keeps
                // its previous size.
                if (imageInfo == null) return;
                photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        });

        photoView.setController(controller.build());
    }

}
