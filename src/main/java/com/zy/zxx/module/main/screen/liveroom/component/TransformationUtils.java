/*
 * Glide target that fits each loaded bitmap inside its ImageView, keeping the bitmap's aspect
 * ratio, then shows the result on that view.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TransformationUtils extends ImageViewTarget<Bitmap> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView target;


    public TransformationUtils(ImageView target) {
        super(target);
        this.target = target;
    }

    @Override
    public void setResource(Bitmap bitmap) {

        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 6232, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        int width;
        int height;
        // These are the bitmap-to-view ratios for each side, and the larger one picks the side
        // that sets the scale. For example, a 400x200 bitmap in a 200x200 view gives 2 and 1, so
        // it is drawn at 200x100.
        float tw = bitmap.getWidth() / ((float) target.getWidth());
        float th = bitmap.getHeight() / ((float) target.getHeight());

        if (tw > th) {
            //按照宽比进行压缩
            width = target.getWidth();
            height = (int) (bitmap.getHeight() * 1.0f / bitmap.getWidth() * 1.0f * width);

        } else if (tw <= th) {
            height = target.getHeight();
            width = (int) (bitmap.getWidth() * 1.0f / bitmap.getHeight() * 1.0f * height);

        } else {
            // Reached only when a ratio is NaN, as when a bitmap side and the matching view side
            // are both zero.
            height = width = 0;
        }
        Bitmap resizeBitmap;
        Bitmap decode = bitmap;
        // createScaledBitmap would throw on a zero size, such as the one produced when the view's
        // width is 0, so the original bitmap is shown instead.
        if (width != 0 && height != 0) {
            //调用压缩方法
            resizeBitmap = Bitmap.createScaledBitmap(decode, width, height, true);

        } else {
            resizeBitmap = decode;
        }
        target.setImageBitmap(resizeBitmap);
    }
}
