/*
 * Static helpers for decoding, downscaling, re-encoding and storing bitmaps. compressFile decodes
 * an image file, subsampling images over about four megapixels, and passes the result to
 * saveBitmap. saveBitmap opens the destination and calls compressBitmap, which picks a JPEG
 * quality from the bitmap's in-memory size and then recycles it. loadBitmap downloads an image
 * over HTTP and decodes it with a sample size from calculateInSampleSize. saveToGallery writes a
 * JPEG under external storage and asks the media scanner to index it. Most failures are swallowed
 * and reported as false.
 */
package com.zy.zxx.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @Description: Bitmap相关工具类
 */
public class BitmapUtil {
    /**
     * 压缩文件
     *
     * @param srcFilePath
     *         源文件的路径
     * @param destFilePath
     *         目标文件的路径
     * @param override
     *         是否删除源文件
     */
    public static boolean compressFile(String srcFilePath, String destFilePath, boolean override) {
        return compressFile(new File(srcFilePath), new File(destFilePath), override);
    }

    /**
     * 压缩文件
     *
     * @param srcFile
     *         源文件
     * @param destFile
     *         目标文件
     * @param override
     *         是否删除源文件
     */
    public static boolean compressFile(File srcFile, File destFile, boolean override) {
        if (srcFile == null || destFile == null || !srcFile.exists()) {
            return false;
        }
        boolean result = false;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A bounds-only decode allocates no pixels and only fills outHeight and outWidth.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcFile.getAbsolutePath(), opts);
            int i = opts.outHeight;
            int j = opts.outWidth;
            int maxSize = Math.max(i, j);
            Bitmap bm;
            // The pixel count is divided by 1,048,576. A 3000×2000 image gives 6,000,000 >> 20 = 5
            // > 4 and is subsampled. A 2048×2048 image gives exactly 4 and is decoded at full
            // size.
            if ((i * j) >> 20 > 4) {
                float maxWeight = 1280;//仅针对 比较大的图片
                // Any image past the threshold has a long side of at least 2048, so the rounded
                // ratio is at least 2. Example: 4000 / 1280 = 3.125 rounds to 3, which is odd, so
                // it becomes 4 and the long side decodes to 1000.
                int sampleSize = Math.round(maxSize / maxWeight);
                if (sampleSize % 2 != 0 && sampleSize != 1) {
                    sampleSize += 1;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = Math.round(sampleSize);
                options.inJustDecodeBounds = false;
                // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bm = BitmapFactory.decodeFile(srcFile.getAbsolutePath(), options);
            } else {
                bm = BitmapFactory.decodeFile(srcFile.getAbsolutePath());
            }
            result = saveBitmap(bm, destFile);
            // The source is deleted only when override is true and saveBitmap returned true.
            if (override && result) {
                srcFile.delete();
            }
            System.gc();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 保存图片
     *
     * @param bitmap
     *         图片
     * @param destFile
     *         目标文件
     */
    public static boolean saveBitmap(Bitmap bitmap, File destFile) {
        if (bitmap == null || destFile == null) {
            return false;
        }
        boolean result = false;
        FileOutputStream fos = null;
        try {
            // Any exception while opening the file or encoding leaves result false.
            fos = new FileOutputStream(destFile);
            result = compressBitmap(bitmap, fos);
        } catch (Exception e) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 压缩图片
     *
     * @param bitmap
     *         需要压缩的图片
     * @param out
     *         压缩图片输出流
     */
    public static boolean compressBitmap(Bitmap bitmap, OutputStream out) {
        if (bitmap == null || out == null) {
            return false;
        }

        boolean result = false;
        try {
            // Example: a 1000×1000 ARGB_8888 bitmap allocates 4,000,000 bytes, and 4,000,000 >> 20
            // = 3 gives quality 60.
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, getCompressQuality(getBitmapSize(bitmap)), out);
            // The caller's bitmap is recycled after encoding, so it cannot be drawn again after
            // this call.
            bitmap.recycle();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Uses the allocation size where the API level offers it, otherwise falls back to bytes per
     * row × rows.
     */
    private static int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }

        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * 保存到系统相册
     */
    public static boolean saveToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zy";
        // mkdir creates only the last directory level, so this relies on external storage already
        // existing.
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name comes from the current time in milliseconds, so two saves in the same
        // millisecond would use the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        boolean res;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            res = bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            // The scan request asks the media scanner to add the new file to the gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Returns the result of compress, once the stream has been closed without an exception.
        if (res) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 加载图片
     */
    public static Observable<Bitmap> loadBitmap(String url, int reqWidth, int reqHeight) {
        return Observable.just(url)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String url) {
                        // TextUtils.isEmpty is also true for null, so both null and empty URLs are
                        // rejected before any connection is made.
                        return !TextUtils.isEmpty(url);
                    }
                })
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String url) {
                        HttpURLConnection httpURLConnection = null;
                        try {
                            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                            httpURLConnection.setConnectTimeout(6000);
                            httpURLConnection.setDoInput(true);
                            httpURLConnection.setUseCaches(false);
                            httpURLConnection.connect();
                            InputStream is = httpURLConnection.getInputStream();
                            if (is != null) {
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                opts.inJustDecodeBounds = true;
                                // The whole response is buffered in memory so the same bytes can
                                // be decoded twice: first for bounds only, then for pixels at the
                                // chosen sample size.
                                byte[] data = readBytes(is);
                                BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                                opts.inSampleSize = calculateInSampleSize(opts, reqWidth, reqHeight);
                                opts.inJustDecodeBounds = false;
                                return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                            }
                            is.close();
                        } catch (Exception e) {
                            // Checked exceptions thrown by the connection and decoding are wrapped
                            // here instead of being thrown directly.
                            throw Exceptions.propagate(e);
                        } finally {
                            if (httpURLConnection != null) {
                                httpURLConnection.disconnect();
                            }
                        }
                        // Reached only when getInputStream returned null.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    /**
     * 将inputstream转化为byte[]
     */
    public static byte[] readBytes(InputStream inStream) throws IOException {
        // Closes the stream it is given, so callers must not use it afterwards.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        inStream.close();
        outStream.close();
        return outStream.toByteArray();
    }

    /**
     * 图片拉伸到固定宽高
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        // Each axis is scaled on its own, so the aspect ratio can change. Scaling 200×100 to
        // 100×100 gives scaleWidth 0.5 and scaleHeight 1.0.
        int width = origin.getWidth();

        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);//使用后乘
        // The final true turns on filtering, which smooths the scaled pixels.
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    /**
     * 计算inSampleSize，用于压缩图片
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的宽高
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 4000×3000 image with a 1000×1000 request gives heightRatio 3 and widthRatio
        // 4. The smaller value, 3, is chosen so neither decoded side drops far below its target.
        // Images already within the request keep sample size 1.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            int heightRatio = Math.round((float) height / reqHeight);
            int widthRatio = Math.round((float) width / reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * i is the size in whole MiB and v in whole KiB. Every size from 2 MiB up to 20 MiB gets 60,
     * and larger sizes step down to 17. Below 2 MiB the KiB thresholds apply: 600 KiB gives 85,
     * and 100 KiB or less keeps quality 100.
     */
    private static int getCompressQuality(int dataSize) {
        int i = dataSize >> 20;
        int v = dataSize >> 10;
        if (i > 70) {
            return 17;
        }
        if (i > 50) {
            return 20;
        }
        if (i > 40) {
            return 25;
        }
        if (i > 20) {
            return 40;
        }
        if (i > 10) {
            return 60;
        }
        if (i > 3) {
            return 60;
        }
        if (i >= 2) {
            return 60;
        }
        if (v > 1500) {
            return 70;
        }
        if (v > 1000) {
            return 80;
        }
        if (v > 500) {
            return 85;
        }
        if (v > 100) {
            return 90;
        }
        return 100;
    }
}
