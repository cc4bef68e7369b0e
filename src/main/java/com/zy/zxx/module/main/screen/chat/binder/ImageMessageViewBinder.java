/*
 * Decodes chat image messages into downscaled, EXIF-rotated bitmaps and shows them inside tailed
 * bubbles on an ImageView that is the whole content view. bindContent picks the picture source by
 * send status: the local path file while sending. Once sent, it uses the bitmap cached on the
 * message, or else a cache file named after the image uuid, or else a download that is saved to
 * that file and then decoded. A fixed icon is shown when sending failed. loadSampledBitmap reads
 * maxBubbleSize, which bindContent recomputes from the screen width on every bind, so each bind
 * must set it before any decode.
 */
package com.zy.zxx.module.main.screen.chat.binder;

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

import com.galvevio.base.util.ScreenUtil;
import com.tencent.TIMImage;
import com.zy.zxx.R;
import com.zy.zxx.contract.SszValueCallBack;
import com.zy.zxx.module.chat.message.ImageMessage;
import com.zy.zxx.module.main.screen.chat.helper.ImageBubbleHelper;
import com.zy.zxx.service.storage.StorageService;

public class ImageMessageViewBinder extends ChatFrameBinder<ImageMessage, ImageMessageViewBinder.ViewHolder> {
    private View.OnClickListener clickListener;
    /**
     * Longest bubble side in pixels used by loadSampledBitmap; every bind replaces it with two
     * fifths of the screen width.
     */
    private int maxBubbleSize = 298;
    /**
     * The image click listener is handed to each content ViewHolder, while the long-click and
     * frame-click listeners go to ChatFrameBinder.
     */
    public ImageMessageViewBinder(View.OnLongClickListener onLongClickListener,View.OnClickListener imageClick,View.OnClickListener frameClick){
        super(onLongClickListener,frameClick);
        this.clickListener = imageClick;
    }
    @Override
    public ContentHolder createContentHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A bare ImageView is the content view, and the click listener is attached to it once here
        // rather than on every bind.
        return new ViewHolder(new ImageView(inflater.getContext()),clickListener);
    }

    @Override
    public void bindContent(@NonNull ViewHolder holder, @NonNull ImageMessage item) {
        boolean isLeft = !item.isSelf();
        holder.boundItem = item;
        Resources resources = holder.view.getResources();
        // Two fifths of the screen width, e.g. a 1080 px screen gives 432, so a bubble's longer
        // side is at most 432 px.
        maxBubbleSize = ScreenUtil.getScreenWidth(holder.view.getContext()) * 2 / 5;
        Drawable drawable = null;
        switch (item.getMessage().status()) {
            case Sending:
                // While sending, the picture is decoded from the local path file on each bind and
                // is not stored on the message.
                Bitmap bitmap = loadSampledBitmap(item.getPath());
                drawable = ImageBubbleHelper.createTailedBubble(bitmap, resources, isLeft);
                holder.imageView.setImageDrawable(drawable);
                holder.imageView.setTag(item.getPath());
                holder.frameHolder.receivingProgress.setVisibility(View.GONE);
                break;
            case SendSucc:
                Bitmap bitmap1 =null;
                // A bitmap already stored on the message skips all disk work; the cache and
                // download branches below are what fill it in.
                if(item.getBitmap() != null){
                    bitmap1 = item.getBitmap();
                    drawable = ImageBubbleHelper.createTailedBubble(bitmap1, resources, isLeft);
                    holder.imageView.setImageDrawable(drawable);
                    holder.imageView.setTag(item.getPath());
                    holder.frameHolder.receivingProgress.setVisibility(View.GONE);
                }else if(item.getImage()!=null){
                    TIMImage elem = item.getImage();
                    // The uuid plus ".jpg" names the cache file, so the same image always maps to
                    // the same file and is downloaded only until one save succeeds.
                    String fileName = elem.getUuid() + ".jpg";
                    String path = StorageService.getInstance().getCacheFileService().getFilePath(fileName);
                    if(StorageService.getInstance().getCacheFileService().exists(fileName)){
                        // Storing both bitmap and path on the message lets later binds take the
                        // first branch instead of decoding again.
                        item.setBitmap(loadSampledBitmap(path));
                        item.setPath(path);
                        bitmap1 = item.getBitmap();
                        drawable = ImageBubbleHelper.createTailedBubble(bitmap1, resources, isLeft);
                        holder.imageView.setImageDrawable(drawable);
                        holder.imageView.setTag(item.getPath());
                        holder.frameHolder.receivingProgress.setVisibility(View.GONE);
                    }else{
                        // Drawable and tag are cleared while the download runs so the view shows
                        // no earlier picture, and the loading view marks the wait.
                        holder.imageView.setImageDrawable(null);
                        holder.imageView.setTag(null);
                        holder.frameHolder.receivingProgress.setVisibility(View.VISIBLE);
                        elem.getImage(new SszValueCallBack<byte[]>() {
                            @Override
                            public void onSuccess(byte[] data) {
                                super.onSuccess(data);
                                // The bytes are decoded from the saved file rather than from the
                                // array, so sampling and EXIF rotation still apply; if save
                                // returns false nothing is updated.
                                if(StorageService.getInstance().getCacheFileService().save(data,fileName)){
                                    item.setBitmap(loadSampledBitmap(path));
                                    item.setPath(path);
                                    if(holder.boundItem != item){
                                        return;
                                    }
                                    Bitmap bitmap1 = item.getBitmap();
                                    Drawable drawable = ImageBubbleHelper.createTailedBubble(bitmap1, resources, isLeft);
                                    holder.imageView.setImageDrawable(drawable);
                                    holder.imageView.setTag(item.getPath());
                                    holder.frameHolder.receivingProgress.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
                break;
            case SendFail:
                BitmapFactory.Options ops = new BitmapFactory.Options();
                ops.inMutable = true;
                // The failure icon is decoded as a mutable bitmap, and the tag is cleared because
                // no file stands behind it.
                bitmap = BitmapFactory.decodeResource(holder.view.getResources(), R.mipmap.ic_image_send_fail,ops);
                holder.imageView.setImageBitmap(bitmap);
                holder.imageView.setTag(null);
                break;

        }
    }

    /**
     * Returns the file decoded at a power-of-two sample size suited to maxBubbleSize, in RGB_565
     * and rotated by its EXIF tag, or null if decoding or reading EXIF throws.
     */
    private Bitmap loadSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First decode with inJustDecodeBounds=true to check dimensions
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
        int finalHeight;
        int finalWidth;
        // The longer side is clamped to maxBubbleSize and the other is scaled in proportion, e.g.
        // 4000x3000 with a limit of 432 gives 432x324; a smaller image keeps its size.
        if (originalWidth > originalHeight) {
            finalWidth = (originalWidth > maxBubbleSize ? maxBubbleSize : originalWidth);
            finalHeight = finalWidth * originalHeight / originalWidth;

        } else {
            finalHeight = (originalHeight > maxBubbleSize ? maxBubbleSize : originalHeight);
            finalWidth = (finalHeight * originalWidth) / originalHeight;

        }

        int inSampleSize = 1;

        // In the same example the halves are 2000 and 1500, and the loop doubles through 2, 4 and
        // 8. It stops when 1500/8 = 187 is no longer above 324, so the decode is about 500x375,
        // still above the target on both sides.
        if (originalHeight > finalHeight || originalWidth > finalWidth) {

            int halfHeight = originalHeight / 2;
            int halfWidth = originalWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > finalHeight
                    && (halfWidth / inSampleSize) > finalWidth) {
                inSampleSize *= 2;
            }
        }

        // Decode bitmap with inSampleSize set
        try{
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            // RGB_565 uses two bytes per pixel and drops alpha, half the memory of ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Matrix matrix = new Matrix();
            Bitmap data =  BitmapFactory.decodeFile(path, options);
            ExifInterface exif = new ExifInterface(path);
            int angle = 0;
            // Only the 90, 180 and 270 degree tags rotate; every other orientation value leaves
            // angle at 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default:
                    break;
            }
            // The matrix stays identity when angle is 0, so only rotated images change shape; a 90
            // degree turn swaps width and height.
            if (angle != 0) {
                // 下面的方法主要作用是把图片转一个角度，也可以放大缩小等
                matrix.postRotate(angle);
            }

            // 创建新的图片
            data = Bitmap.createBitmap(data, 0, 0, data.getWidth(), data.getHeight(), matrix, true);
            return data;
        }catch (Exception e){
            // The null is passed on unchanged to createTailedBubble or setBitmap by the callers.
            return null;
        }
    }
    /**
     * The constructor's cast relies on createContentHolder passing an ImageView as itemView.
     */
    static class ViewHolder extends ContentHolder {
        public ImageView imageView;
        ImageMessage boundItem;
        ViewHolder(View itemView,View.OnClickListener listener) {
            super(itemView);
            this.imageView = (ImageView)itemView;
            imageView.setOnClickListener(listener);
        }
    }

}
