/*
 * Shows a Fresco-loaded image as the drawable of a ScrawlView. The constructor creates a
 * DraweeHolder whose top-level drawable calls back into this view. Attach, detach,
 * temporary-detach and touch events are forwarded to the holder so it can start or release its
 * image. setImageUri builds a request and a controller whose listener, on each intermediate and
 * final image, passes the decoded size to setDrawableSize, hands the holder's drawable to
 * setScrawlDrawable, and reports start, finish or failure to the optional OnLoadImageListener.
 * Every method first checks the Robust PatchProxy, and runs the patch instead of its own body if
 * one claims the call.
 */
package com.galvevio.base.component.fresco;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.util.ScreenUtil;
import com.zy.zxx.module.main.screen.answer.ScrawlView;

public class ScrawlDraweeView extends ScrawlView {
    /**
     * When this is non-null and PatchProxy.isSupport accepts a call, each method dispatches to
     * PatchProxy and skips its own body. When it is null, every method runs as written.
     */
    public static ChangeQuickRedirect patchRedirect2;
    /**
     * Created once in initAddTipIcon and never replaced. All other methods dereference it without
     * a null check, so they rely on the constructor having run initAddTipIcon.
     */
    private DraweeHolder<GenericDraweeHierarchy> draweeHolder;
    private GenericDraweeHierarchy hierarchy;

    /**
     * Optional, and every callback checks it for null. It can be set or cleared at any time,
     * including while a load is running.
     */
    private OnLoadImageListener loadImageListener;
    /**
     * Field initializers run after super(context) returns, so getContext() is already set here.
     * Both values are read once and later used as the decode size limit in setImageUri, so a
     * screen rotation after construction does not change them.
     */
    private int screenWidth = ScreenUtil.getScreenWidth(getContext());
    private int screenHeight = ScreenUtil.getScreenHeight(getContext());

    public ScrawlDraweeView(Context context) {
        super(context);
        initAddTipIcon();
    }

    /**
     * Builds the default hierarchy and holder only when none exists, so a second call keeps the
     * first holder. Setting this view as the drawable's callback routes the drawable's
     * invalidations into invalidateDrawable below.
     */
    private void initAddTipIcon() {
        if (patchRedirect2 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, 141, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect2, false, 141, new Class[0], Void.TYPE);
        } else {
            if (draweeHolder == null) {
                hierarchy = new GenericDraweeHierarchyBuilder(getResources()).build();
                draweeHolder = DraweeHolder.create(hierarchy, getContext());
                draweeHolder.getTopLevelDrawable().setCallback(this);
            }
        }
    }

    @Override
    public Drawable getScrawlDrawable() {
        // Returns the holder's top-level drawable. The same object is reused across loads, and the
        // controller changes what it shows.
        return (patchRedirect2 == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, 142, new Class[0], Drawable.class)) ? draweeHolder.getTopLevelDrawable() : (Drawable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, 142, new Class[0], Drawable.class);
    }

    /**
     * Detaching the holder lets Fresco release its image while the view is off screen;
     * onAttachedToWindow reattaches it.
     */
    @Override
    public void onDetachedFromWindow() {
        if (patchRedirect2 == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, 143, new Class[0], Void.TYPE)) {
            super.onDetachedFromWindow();
            draweeHolder.onDetach();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect2, false, 143, new Class[0], Void.TYPE);
    }

    @Override
    public void onAttachedToWindow() {
        if (patchRedirect2 == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, 144, new Class[0], Void.TYPE)) {
            super.onAttachedToWindow();
            draweeHolder.onAttach();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect2, false, 144, new Class[0], Void.TYPE);
    }

    /**
     * The holder's top-level drawable must be accepted here, or View would ignore invalidations
     * from it and image updates would not redraw.
     */
    @Override
    public boolean verifyDrawable(Drawable drawable) {
        return (patchRedirect2 == null || !PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect2, false, 145, new Class[]{Drawable.class}, Boolean.TYPE)) ? drawable == this.draweeHolder.getHierarchy().getTopLevelDrawable() || super.verifyDrawable(drawable) : ((Boolean) PatchProxy.accessDispatch(new Object[]{drawable}, this, patchRedirect2, false, 145, new Class[]{Drawable.class}, Boolean.TYPE)).booleanValue();
    }

    /**
     * A temporary detach is treated like a full detach, and onFinishTemporaryDetach like an
     * attach, so the holder's attach state always follows the view.
     */
    @Override
    public void onStartTemporaryDetach() {
        if (patchRedirect2 == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, 146, new Class[0], Void.TYPE)) {
            super.onStartTemporaryDetach();
            draweeHolder.onDetach();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect2, false, 146, new Class[0], Void.TYPE);
    }

    @Override
    public void onFinishTemporaryDetach() {
        if (patchRedirect2 == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, 147, new Class[0], Void.TYPE)) {
            super.onFinishTemporaryDetach();
            draweeHolder.onAttach();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect2, false, 147, new Class[0], Void.TYPE);
    }

    /**
     * The holder sees each event first. ScrawlView's own handling runs only when the holder does
     * not consume the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (patchRedirect2 == null || !PatchProxy.isSupport(new Object[]{event}, this, patchRedirect2, false, 148, new Class[]{MotionEvent.class}, Boolean.TYPE)) ? !this.draweeHolder.onTouchEvent(event) ? super.onTouchEvent(event) : true : ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect2, false, 148, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
    }

    /**
     * Reached for the top-level drawable's invalidations because initAddTipIcon set this view as
     * its callback. computeFitRect runs before the redraw is requested, so the fit is recomputed
     * from the latest drawable.
     */
    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (patchRedirect2 == null || !PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect2, false, 149, new Class[]{Drawable.class}, Void.TYPE)) {
            computeFitRect();
            super.invalidateDrawable(drawable);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{drawable}, this, patchRedirect2, false, 149, new Class[]{Drawable.class}, Void.TYPE);
    }

    /**
     * A null or empty uri returns at once and leaves the current image and transform in place.
     */
    public void setImageUri(final String uri) {
        if (patchRedirect2 == null || !PatchProxy.isSupport(new Object[]{uri}, this, patchRedirect2, false, 150, new Class[]{String.class}, Void.TYPE)) {
            if (TextUtils.isEmpty(uri)) {
                return;
            }

            // The transform is reset and clearAll is called before the new request, so the new
            // image starts from the default state.
            this.resetTransform();
            clearAll();
            // Progressive rendering lets partial scans arrive through onIntermediateImageSet.
            // autoRotate applies the image's orientation metadata. The resize options let the
            // pipeline downsample large images toward the screen size captured at construction: on
            // a 1080x1920 screen, a 4000x3000 photo is decoded smaller rather than at full size.
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(uri))
                    .setProgressiveRenderingEnabled(true)
                    .setRotationOptions(RotationOptions.autoRotate())
                    .setResizeOptions(new ResizeOptions(screenWidth, screenHeight))
                    .build();

            // Passing the old controller lets the builder reuse it instead of allocating a new
            // one.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeHolder.getController())
                    .setControllerListener(new BaseControllerListener() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                            // The final image goes through applyFinalImageInfo, which also reports
                            // onLoadFinished.
                            applyFinalImageInfo(id, (ImageInfo) imageInfo, animatable);
                        }

                        @Override
                        public void onIntermediateImageSet(String id, Object imageInfo) {
                            // Intermediate images update the size and drawable but report nothing
                            // to the listener.
                            applyImageInfo(id, (ImageInfo) imageInfo);
                        }

                        // onSubmit fires when the request starts, so onLoadStart comes before any
                        // image or failure callback.
                        @Override
                        public void onSubmit(String id, Object callerContext) {
                            if (PatchProxy.isSupport(new Object[]{id, callerContext}, this, patchRedirect, false, 151, new Class[]{String.class, Object.class}, Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[]{id, callerContext}, this, patchRedirect, false, 151, new Class[]{String.class, Object.class}, Void.TYPE);
                                return;
                            }
                            super.onSubmit(id, callerContext);
                            if (loadImageListener != null) {
                                loadImageListener.onLoadStart();
                            }
                        }

                        // Passes the decoded width and height to setDrawableSize before calling
                        // setScrawlDrawable, so the size is already in place when the drawable is
                        // set.
                        public void applyImageInfo(String id, ImageInfo info) {
                            if (PatchProxy.isSupport(new Object[]{id, info}, this, patchRedirect, false, 152, new Class[]{String.class, ImageInfo.class}, Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[]{id, info}, this, patchRedirect, false, 152, new Class[]{String.class, ImageInfo.class}, Void.TYPE);
                                return;
                            }
                            setDrawableSize(info.getWidth(), info.getHeight());
                            setScrawlDrawable(getScrawlDrawable());
                        }

                        // Same two steps as applyImageInfo, then onLoadFinished once the final
                        // image is set.
                        public void applyFinalImageInfo(String id, ImageInfo info, Animatable animatable) {
                            if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{id, info, animatable}, this, patchRedirect, false, 153, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE)) {
                                setDrawableSize(info.getWidth(), info.getHeight());
                                setScrawlDrawable(getScrawlDrawable());
                                if (loadImageListener != null) {
                                    loadImageListener.onLoadFinished();
                                    return;
                                }
                                return;
                            }
                            PatchProxy.accessDispatchVoid(new Object[]{id, info, animatable}, this, patchRedirect, false, 153, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE);
                        }

                        // The failure is reported with the uri captured from setImageUri, so the
                        // listener knows which address failed to load.
                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            if (PatchProxy.isSupport(new Object[]{id, throwable}, this, patchRedirect, false, 154, new Class[]{String.class, Throwable.class}, Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[]{id, throwable}, this, patchRedirect, false, 154, new Class[]{String.class, Throwable.class}, Void.TYPE);
                                return;
                            }
                            super.onFailure(id, throwable);
                            if (loadImageListener != null) {
                                loadImageListener.onLoadFailed(uri, throwable);
                            }
                        }
                    })
                    .setImageRequest(request)
                    .build();

            // The holder submits the request when it is attached. If it is already attached, the
            // new controller is attached at once and replaces the old one.
            this.draweeHolder.setController(controller);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{uri}, this, patchRedirect2, false, 150, new Class[]{String.class}, Void.TYPE);
            return;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnLoadImageListener(OnLoadImageListener listener) {
        this.loadImageListener = listener;
    }

    /**
     * For each request, onLoadStart comes first, followed by either onLoadFinished or
     * onLoadFailed. Intermediate images trigger none of these.
     */
    public interface OnLoadImageListener {
        void onLoadStart();

        void onLoadFailed(String uri, Throwable e);

        void onLoadFinished();
    }
}
