/*
 * Renders text as a QR code into an ARGB_8888 Bitmap using ZXing. createQRCode and
 * createQRCodeWithMargin fix UTF-8 encoding, error-correction level H and black-on-white colours,
 * and differ only in the margin, which is 2 or a caller value. Both call encodeQRCode, which
 * collects the non-empty settings as ZXing hints and encodes a BitMatrix of the requested size. It
 * then copies that matrix pixel by pixel into a new bitmap. Null is returned for empty content, a
 * negative size or a ZXing WriterException.
 */
package com.zy.zxx.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Hashtable;

public class QRCodeUtil {

    public static ChangeQuickRedirect redirect;

    @Nullable
    public static Bitmap createQRCode(String content, int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, new Integer(width), new Integer(height)},
                null, redirect, true, 10478, new Class[]{String.class, int.class, int.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // The margin hint is given as text and counts quiet-zone modules around the code, not
        // pixels.
        return encodeQRCode(content, width, height, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    @Nullable
    public static Bitmap createQRCodeWithMargin(String content, int width, int height, int margin) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, new Integer(width), new Integer(height),
                new Integer(margin)}, null, redirect, true, 10479,
                new Class[]{String.class, int.class, int.class, int.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // String.valueOf turns the int margin into the text hint ZXing reads; a margin of 0 leaves
        // no quiet-zone border.
        return encodeQRCode(content, width, height, "UTF-8", "H", String.valueOf(margin), Color.BLACK, Color.WHITE);
    }

    /**
     * Null or empty optional strings add no hint, so ZXing falls back to its own default for that
     * setting.
     */
    @Nullable
    public static Bitmap encodeQRCode(String content, int widthPix, int heightPix, @Nullable String character_set, @Nullable String error_correction, @Nullable String margin, @ColorInt int color_black, @ColorInt int color_white) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, new Integer(widthPix),
                new Integer(heightPix), character_set, error_correction, margin, new Integer(color_black),
                new Integer(color_white)}, null, redirect, true, 10480,
                new Class[]{String.class, int.class, int.class, String.class, String.class, String.class, int.class,
                        int.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (TextUtils.isEmpty(content))
            return null;
        if (widthPix < 0 || heightPix < 0)
            return null;
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            if (!TextUtils.isEmpty(character_set)) {
                /** 字符转码格式设置 */
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_correction)) {
                /** 容错率设置 */
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            if (!TextUtils.isEmpty(margin)) {
                /** 空白边距设置 */
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y))
                        //判断是否需要黑色色块
                        pixels[y * widthPix + x] = color_black;
                    else
                        //空白
                        pixels[y * widthPix + x] = color_white;
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // The stride equals widthPix because the array rows are packed with no padding.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            // After a WriterException the method falls through and returns null.
            e.printStackTrace();
        }
        return null;
    }
}
