/*
 * Wraps Fresco for two jobs: fetching a decoded image as a Bitmap and handing it to a Handler, and
 * building circular GenericDraweeHierarchy objects with a placeholder, failure image and
 * CENTER_CROP scaling. Fetches go fetchBitmapDefault to fetchBitmap to the image pipeline, whose
 * subscriber posts a Message with the result. The hierarchy factories funnel into three builders
 * that differ only in the border: none, a colour given as a resource id, or a colour given as a
 * packed ARGB int. Every method first consults PatchProxy and returns early when it reports a
 * supported redirect; the class keeps no other state.
 */
package com.zy.zxx.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;

public class FrescoHelper {
    /**
     * Passed to every static PatchProxy.proxy call in this class as the redirect to consult.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts an asynchronous decode of url and reports back only through handler, so the caller
     * must read the result in its Handler.handleMessage rather than from a return value.
     */
    public static void fetchBitmap(Handler handler,
                                   Uri url,
                                   Context context,
                                   int what) {
        // Each method starts with this check: its arguments, boxed into an array with a per-method
        // id and the parameter types, go to PatchProxy, and when the result reports isSupported
        // the method returns at once (with the redirected result for non-void methods) and the
        // body below never runs.
        if (PatchProxy.proxy(new Object[]{handler, url, context, new Integer(what)}, null, changeQuickRedirect, true, 3194,
                new Class[]{Handler.class, Uri.class, Context.class, int.class}, void.class).isSupported) {
            return;
        }

        // Progressive rendering lets a progressive JPEG be decoded in passes, so the subscriber
        // may be called more than once with partial bitmaps, each sent as its own Message.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(url)
                .setProgressiveRenderingEnabled(true)
                .build();
        // context is passed as the pipeline's caller context; the returned DataSource delivers its
        // results only to subscribers.
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        // CallerThreadExecutor runs the callbacks on whatever thread delivers the result, so the
        // Handler is what moves the bitmap onto the thread that owns it.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 3205,
                        new Class[]{Bitmap.class}, void.class).isSupported) {
                    return;
                }
                // A null bitmap is reported like a failure: an empty message with what 0 and no
                // obj.
                if(bitmap == null){
                    handler.sendEmptyMessage(0);
                    return;
                }

                Message message = new Message();
                // The pipeline's bitmap is valid only for the duration of this callback, so a
                // mutable ARGB_8888 copy is sent instead; the receiver owns that copy and its
                // memory.
                message.obj = bitmap.copy(Bitmap.Config.ARGB_8888,true);
                // what lets one Handler tell several fetches apart; failures always arrive as what
                // 0 with a null obj, so a caller using what 0 for a real request has to check obj.
                message.what = what;
                handler.sendMessage(message);
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 3206,
                        new Class[]{DataSource.class}, void.class).isSupported) {
                    return;
                }
                // Same signal as the null-bitmap case, so the receiver sees no difference between
                // a failed decode and a missing bitmap.
                handler.sendEmptyMessage(0);
            }

        }, CallerThreadExecutor.getInstance());
    }


    /**
     * Uses what 0, so success and failure share the same code and differ only by whether obj holds
     * a Bitmap.
     */
    public static void fetchBitmapDefault(Handler handler,
                                   Uri url,
                                   Context context) {
        if (PatchProxy.proxy(new Object[]{handler, url, context}, null, changeQuickRedirect, true, 3195,
                new Class[]{Handler.class, Uri.class, Context.class}, void.class).isSupported) {
            return;
        }
        fetchBitmap(handler,url,context,0);
    }

    /**
     * Circular hierarchy whose placeholder and failure image are both ic_default_avatar_s, with no
     * border.
     */
    public static GenericDraweeHierarchy createSmallAvatarHierarchy(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3196,
                new Class[]{Context.class}, GenericDraweeHierarchy.class);
        if (result.isSupported) {
            return (GenericDraweeHierarchy) result.result;
        }
        return createCircleHierarchy(context, R.mipmap.ic_default_avatar_s);
    }


    /**
     * Same as createSmallAvatarHierarchy but with ic_default_avatar_t as placeholder and failure
     * image.
     */
    public static GenericDraweeHierarchy createAvatarHierarchyT(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3199,
                new Class[]{Context.class}, GenericDraweeHierarchy.class);
        if (result.isSupported) {
            return (GenericDraweeHierarchy) result.result;
        }
        return createCircleHierarchy(context, R.mipmap.ic_default_avatar_t);
    }

    private static GenericDraweeHierarchy createCircleHierarchy(Context context, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null, changeQuickRedirect,
                true, 3200, new Class[]{Context.class, int.class}, GenericDraweeHierarchy.class);
        if (result.isSupported) {
            return (GenericDraweeHierarchy) result.result;
        }
        // Rounding as circle crops the drawn image to a circle inscribed in the view bounds; no
        // border is set here.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);

        // The placeholder and failure image are the same drawable, so a view looks identical while
        // loading and after a failed load; both, and the real image, are CENTER_CROP scaled so
        // they fill the circle.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(ResourcesManager.getInstance().getDrawable(resId))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(ResourcesManager.getInstance().getDrawable(resId))
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setRoundingParams(roundingParams)
                .build();
        return hierarchy;
    }


    /**
     * Shortcut for a white border at the default width of 1dp.
     */
    public static GenericDraweeHierarchy createWhiteBorderedHierarchy(Context context, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null, changeQuickRedirect,
                true, 3201, new Class[]{Context.class, int.class}, GenericDraweeHierarchy.class);
        if (result.isSupported) {
            return (GenericDraweeHierarchy) result.result;
        }
        return createBorderedCircleHierarchyDefaultWidth(context,resId,R.color.white);
    }

    /**
     * Fixes the border width at 1dp; colorId must be a colour resource id, not a colour value.
     */
    public static GenericDraweeHierarchy createBorderedCircleHierarchyDefaultWidth(Context context, int resId, int colorId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(resId), new Integer(colorId)}, null,
                changeQuickRedirect, true, 3202, new Class[]{Context.class, int.class, int.class},
                GenericDraweeHierarchy.class);
        if (result.isSupported) {
            return (GenericDraweeHierarchy) result.result;
        }
        return createBorderedCircleHierarchy(context, resId,colorId, 1);
    }

    /**
     * colorId is resolved through ContextCompat.getColor, so passing a raw ARGB int here would
     * fail the resource lookup; use createBorderedCircleHierarchyWithColor for raw colours.
     */
    public static GenericDraweeHierarchy createBorderedCircleHierarchy(
            Context context,
            int resId,
            int colorId,
            int widthDp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(resId), new Integer(colorId),
                new Integer(widthDp)}, null, changeQuickRedirect, true, 3203,
                new Class[]{Context.class, int.class, int.class, int.class}, GenericDraweeHierarchy.class);
        if (result.isSupported) {
            return (GenericDraweeHierarchy) result.result;
        }
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        roundingParams.setBorderColor(ContextCompat.getColor(context, colorId));
        // widthDp is converted to pixels through ResourcesManager, so the border scales with
        // screen density.
        roundingParams.setBorderWidth(ResourcesManager.getInstance().dpToPx((float) widthDp));

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(ResourcesManager.getInstance().getDrawable(resId))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(ResourcesManager.getInstance().getDrawable(resId))
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setRoundingParams(roundingParams)
                .build();
        return hierarchy;
    }


    /**
     * Identical to createBorderedCircleHierarchy except that color is already a packed ARGB value
     * and is used as is, with no resource lookup.
     */
    public static GenericDraweeHierarchy createBorderedCircleHierarchyWithColor(
            Context context,
            int resId,
            int color,
            int widthDp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(resId), new Integer(color),
                new Integer(widthDp)}, null, changeQuickRedirect, true, 3204,
                new Class[]{Context.class, int.class, int.class, int.class}, GenericDraweeHierarchy.class);
        if (result.isSupported) {
            return (GenericDraweeHierarchy) result.result;
        }
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        roundingParams.setBorderColor(color);
        roundingParams.setBorderWidth(ResourcesManager.getInstance().dpToPx((float) widthDp));

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(ResourcesManager.getInstance().getDrawable(resId))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(ResourcesManager.getInstance().getDrawable(resId))
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setRoundingParams(roundingParams)
                .build();
        return hierarchy;
    }
}
