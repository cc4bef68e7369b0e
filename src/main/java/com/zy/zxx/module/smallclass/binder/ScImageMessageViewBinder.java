/*
 * Binds image messages into the shared chat row, using a bare ImageView as the content view.
 * bindContent picks the bitmap by send status. While sending it decodes the local path. After a
 * successful send it tries, in order, the bitmap stored on the message, a cached file named after
 * the image uuid, and finally a download written to that cache. SendFail shows a fixed failure
 * image. Each loaded bitmap is wrapped by ImageBubbleHelper and the view is resized with
 * computeScaledSize, while the maxImageSize field, shared by decoding and sizing, is overwritten
 * each time a holder is created.
 */
package com.zy.zxx.module.smallclass.binder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.util.ScreenUtil;
import com.tencent.TIMImage;
import com.zy.zxx.R;
import com.zy.zxx.contract.SszValueCallBack;
import com.zy.zxx.module.chat.message.ImageMessage;
import com.zy.zxx.module.main.screen.chat.helper.ImageBubbleHelper;
import com.zy.zxx.service.storage.StorageService;

/**
 * 小班课图片信息适配器
 *
 */

public class ScImageMessageViewBinder extends ScChatItemViewBinder<ImageMessage, ScImageMessageViewBinder.ViewHolder> {

    public static ChangeQuickRedirect redirectTarget;
    /**
     * Gets taps on the image itself; the item listener passed to the superclass handles the
     * send-error icon instead.
     */
    private View.OnClickListener clickListener;
    /**
     * Longest side in pixels for decoded and displayed images. The value 298 holds only until the
     * first holder is created, which sets it to 100dp for the parent's display.
     */
    private int maxImageSize = 298;

    public ScImageMessageViewBinder(View.OnClickListener clickListener, View.OnClickListener itemListener) {
        super(itemListener);
        this.clickListener = clickListener;
    }

    @Override
    public ScChatContentHolder createContentHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createImageHolder(inflater, parent);
    }

    public ViewHolder createImageHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent},this, redirectTarget,false,8756,new Class[]{LayoutInflater.class, ViewGroup.class},ViewHolder.class);
        if(proxyResult.isSupported){
            return (ViewHolder) proxyResult.result;
        }
        // Set here because a Context is first available now; every later decode and sizing uses
        // this value.
        maxImageSize = ScreenUtil.dp2px(parent.getContext(),100);
        // attachContent runs before bindContent, so this code-created ImageView already has layout
        // params from its bubble when applyBitmapSize edits them.
        return new ViewHolder(new ImageView(parent.getContext()), this.clickListener);
    }

    @Override
    public void bindContent(@NonNull ViewHolder holder, @NonNull ImageMessage message) {
        if(PatchProxy.proxy(new Object[]{holder, message},this, redirectTarget,false,8757,new Class[]{ViewHolder.class, ImageMessage.class},Void.TYPE).isSupported){
            return;
        }
        // True when the message came from someone else; it is passed to ImageBubbleHelper along
        // with each bitmap.
        boolean messageReceived = !message.isSelf();
        final Resources res = holder.rootView.getResources();
        holder.boundMessage = message;

        switch (message.getMessage().status()) {
            case Sending:
                 {
                    // While sending, the image is decoded from the local path on every bind and is
                    // not stored on the message.
                    final Bitmap bitmap = decodeRotatedBitmap(message.getPath());
                    Drawable drawable = ImageBubbleHelper.createPlainBubble(bitmap, res, messageReceived);
                    holder.imageView.setImageDrawable(drawable);
                    holder.imageView.setTag(message.getPath());
                    holder.chatViewHolder.receivingProgress.setVisibility(View.GONE);
                    applyBitmapSize(holder, bitmap);
                }

                break;

            case SendSucc:
                // The first branch reuses the bitmap already stored on the message. The cache and
                // download branches store the decoded bitmap and the path on the message, so later
                // binds take this first branch.
                if (message.getBitmap() != null) {
                    final Bitmap bitmap = message.getBitmap();
                    Drawable drawable = ImageBubbleHelper.createPlainBubble(bitmap, res, messageReceived);
                    holder.imageView.setImageDrawable(drawable);
                    holder.imageView.setTag(message.getPath());
                    holder.chatViewHolder.receivingProgress.setVisibility(View.GONE);
                    applyBitmapSize(holder, bitmap);
                } else if (message.getImage() != null) {
                    final TIMImage image = message.getImage();
                    final String fileName = image.getUuid() + ".jpg";
                    final String filePath = StorageService.getInstance().getCacheFileService().getFilePath(fileName);
                    if (StorageService.getInstance().getCacheFileService().exists(fileName)) {
                        message.setBitmap(decodeRotatedBitmap(filePath));
                        message.setPath(filePath);
                        final Bitmap bitmap = message.getBitmap();
                        Drawable drawable = ImageBubbleHelper.createPlainBubble(bitmap, res, messageReceived);
                        holder.imageView.setImageDrawable(drawable);
                        holder.imageView.setTag(message.getPath());
                        holder.chatViewHolder.receivingProgress.setVisibility(View.GONE);
                        applyBitmapSize(holder, bitmap);
                    } else {
                        // Clears any image and tag left from a recycled row and shows the
                        // receiving spinner until the download lands.
                        holder.imageView.setImageDrawable(null);
                        holder.imageView.setTag(null);
                        holder.chatViewHolder.receivingProgress.setVisibility(View.VISIBLE);

                        // The callback captures this holder and message; on success it writes the
                        // bytes under the same file name, decodes them and fills the view if the
                        // holder is still bound to this message. If the write fails nothing else
                        // happens, so the spinner stays visible.
                        image.getImage(new SszValueCallBack<byte[]>() {
                            public static ChangeQuickRedirect redirectTarget;

                            @Override
                            public void onSuccess(byte[] bytes) {
                                onBytesReceived(bytes);
                            }
                            public void onBytesReceived(byte[] bytes) {
                                if(PatchProxy.proxy(new Object[]{bytes},this, redirectTarget,false,8760,new Class[]{byte[].class},Void.TYPE).isSupported){
                                    return;
                                }
                                // SszValueCallBack's own onSuccess runs before the bytes are
                                // written to the cache.
                                super.onSuccess(bytes);
                                boolean result = StorageService.getInstance().getCacheFileService().write(bytes, fileName);
                                if (result) {
                                    message.setBitmap(decodeRotatedBitmap(filePath));
                                    message.setPath(filePath);
                                    if (holder.boundMessage == message) {
                                        final Bitmap bitmap = message.getBitmap();
                                        Drawable drawable = ImageBubbleHelper.createPlainBubble(bitmap, res, messageReceived);
                                        holder.imageView.setImageDrawable(drawable);
                                        holder.imageView.setTag(message.getPath());
                                        holder.chatViewHolder.receivingProgress.setVisibility(View.GONE);
                                        applyBitmapSize(holder, bitmap);
                                    }
                                }
                            }
                        });
                    }
                }

                break;

            case SendFail:
                // The failure image is decoded as a mutable bitmap from resources, and its tag is
                // set to null so the view carries no path.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inMutable = true;
                final Bitmap bitmap =
                        BitmapFactory.decodeResource(holder.rootView.getResources(),
                                R.mipmap.ic_image_send_fail,
                                options);
                holder.imageView.setImageBitmap(bitmap);
                holder.imageView.setTag(null);
                holder.chatViewHolder.receivingProgress.setVisibility(View.GONE);
                applyBitmapSize(holder, bitmap);
                break;

            default:
                break;
        }
    }

    /**
     * Sizes the ImageView to the scaled bitmap dimensions; a null bitmap, as returned by a failed
     * decode, leaves the size unchanged.
     */
    private void applyBitmapSize(ViewHolder holder, Bitmap bitmap) {
        if(PatchProxy.proxy(new Object[]{holder, bitmap},this, redirectTarget,false,8758,new Class[]{ViewHolder.class, Bitmap.class},Void.TYPE).isSupported){
            return;
        }
        if (bitmap != null) {
            int[] targetSize = computeScaledSize(bitmap.getWidth(), bitmap.getHeight());
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.width = targetSize[0];
            params.height = targetSize[1];
            holder.imageView.setLayoutParams(params);
        }
    }

    /**
     *设置缩图
     */
    public int[] computeScaledSize(int width,int height) {

        // Scales the longer side down to maxImageSize and keeps the aspect ratio using integer
        // division; images already within the limit keep their size. With maxImageSize 300,
        // 400x200 gives 300x150 and 200x800 gives 75x300, while 100x50 stays 100x50. Square images
        // take the else branch.
        int maxOfWidthAndHeight = Math.max(width, height);
        int currentWidth = width;

        if (width > height) {
            currentWidth = (maxOfWidthAndHeight > maxImageSize ? maxImageSize : maxOfWidthAndHeight);
            height = height * currentWidth / width;
            width = currentWidth;
        }
        else {
            // 限制高度，按比例求出宽度
            currentWidth = (maxOfWidthAndHeight > maxImageSize ? maxImageSize : maxOfWidthAndHeight);
            width = width * currentWidth / height;
            height = currentWidth;
        }
        return new int[] { width,height };
    }
    /**
     * 设置压缩图
     */
    private Bitmap decodeRotatedBitmap(String path)
    {
        // Decodes a file at reduced size and applies its EXIF rotation. A bounds-only pass reads
        // the dimensions first, and the target box is then derived the same way computeScaledSize
        // does. Any exception makes the method return null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path},this, redirectTarget,false,8759,new Class[]{String.class},Bitmap.class);
        if(proxyResult.isSupported){
            return (Bitmap) proxyResult.result;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        int maxWidth = 0;
        int maxHeight = 0;
        if (width > height) {
            maxWidth = Math.max(width, height) > maxImageSize ? maxImageSize : Math.max(width, height);
            maxHeight = height * maxWidth / width;
        } else {
            maxHeight = Math.max(width, height) > maxImageSize ? maxImageSize : Math.max(width, height);
            maxWidth = width * maxHeight / height;
        }
        int scaleSize = 1;

        // inSampleSize doubles while both halved dimensions, divided by it, still exceed the box.
        // With maxImageSize 300 and a 4000x3000 file, the box is 300x225 and the halves are 2000
        // and 1500. The loop goes 1, 2, 4, 8 and stops because 1500/8 = 187 is not above 225, so
        // the decode comes out near 500x375.
        if (height > maxHeight || width > maxWidth) {
            int heightRatio = height / 2;
            int widthRatio = width / 2;
            while ((heightRatio / scaleSize) > maxHeight && (widthRatio / scaleSize) > maxWidth) {
                scaleSize *= 2;
            }
        }

        try {
            opts.inSampleSize = scaleSize;
            opts.inJustDecodeBounds = false;
            // RGB_565 uses two bytes per pixel instead of four for ARGB_8888 and drops the alpha
            // channel.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            Matrix matrix = new Matrix();
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);

            ExifInterface exifInterface = new ExifInterface(path);
            int pictureAngle = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // Only ROTATE_90, ROTATE_180 and ROTATE_270 change the matrix; every other orientation
            // value leaves the bitmap unrotated.
            switch (pictureAngle) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;

                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    break;
            }
            // Applies the matrix over the whole decoded bitmap with filtering on to produce the
            // returned bitmap.
            bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
            return bitmap;

        } catch (Exception e) {
            return null;
        }
    }

     /**
      * The ImageView is both the content root and the image target, and the click listener is set
      * on the image rather than on the row.
      */
     static class ViewHolder extends ScChatContentHolder {
        public ImageView imageView;
        ImageMessage boundMessage;

        ViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView);
            this.imageView = (ImageView) itemView;
            this.imageView.setOnClickListener(listener);
        }
    }
}
