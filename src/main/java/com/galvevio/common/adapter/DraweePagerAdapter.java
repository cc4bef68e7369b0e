/*
 * Feeds a ViewPager with one zoomable Fresco image page per URL string. setImageUrls copies the
 * URLs and makes the pager recount. The pager then calls getCount, calls instantiateItem for each
 * page it needs and calls destroyItem for pages it drops. Each page view is also the key object
 * for its page, so isViewFromObject only needs an identity test. instantiateItem reads the
 * listener fields and writes the most recently built view, so these fields are shared state.
 */
package com.galvevio.common.adapter;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.image.ImageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.R;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class DraweePagerAdapter extends PagerAdapter {
    /**
     * Every PatchProxy.proxy guard below consults this. When a guard reports isSupported, its
     * result is returned and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * This list belongs to the adapter and holds one page per entry, indexed by pager position.
     */
    private List<String> imageUrls = new ArrayList<>();
    private OnViewTapListener tapListener;
    private View.OnLongClickListener longClickListener;

    /**
     * Holds the view from the most recent instantiateItem call, and is null until the first page
     * is built.
     */
    private PhotoDraweeView currentView;


    public void setImageUrls(List<String> imageUrls) {
        if (PatchProxy.proxy(new Object[]{imageUrls}, this, changeRedirect, false, 1236, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first makes this a replace rather than an append. The caller's elements are
        // copied, so later edits to the caller's list do not reach the pager until this is called
        // again. The argument must not be null.
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        notifyDataSetChanged();
    }

    /**
     * This listener and the long-click one are applied only inside instantiateItem. Pages built
     * before a setter call keep whatever listener they received then.
     */
    public void setOnViewTapListener(OnViewTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 1237, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return imageUrls.size();
    }

    /**
     * instantiateItem returns the page view itself as the key, so a key matches only its own view.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeRedirect, false, 1238, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The key object is the view that instantiateItem added, so it can be removed directly.
        container.removeView((View) object);
    }

    public PhotoDraweeView getCurrentView() {
        return currentView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeRedirect, false, 1239, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // A new view is built for every page, and views are never reused across positions.
        currentView = new PhotoDraweeView(container.getContext());
        // the listener must resize this page's view, not whichever page was instantiated last
        final PhotoDraweeView photoView = currentView;
        GenericDraweeHierarchy hierarchy = currentView.getHierarchy();
        // A rotating loading drawable is shown as the progress image until the final image
        // arrives. It is centred and only scaled down to fit.
        AutoRotateDrawable progressBarImage = new AutoRotateDrawable(container.getResources().getDrawable(R.drawable.ic_loading), 1400);
        hierarchy.setProgressBarImage(progressBarImage, ScalingUtils.ScaleType.CENTER_INSIDE);
        currentView.setHierarchy(hierarchy);
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // position must lie within 0 to getCount() - 1. The same URL string is parsed again for
        // the tag below.
        builder.setUri(Uri.parse(imageUrls.get(position)));
        // Animated images start playing as soon as they are ready.
        builder.setAutoPlayAnimations(true);
        builder.setOldController(currentView.getController());
        builder.setControllerListener(new BaseControllerListener() {
            public static ChangeQuickRedirect changeRedirect;

            // Fresco calls this once the final image is set, and it only forwards to updateSize.
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                updateSize(id, (ImageInfo) imageInfo, animatable);
            }

            public void updateSize(String id, ImageInfo imageInfo, Animatable animatable) {

                if (PatchProxy.proxy(new Object[]{id, imageInfo, animatable}, this, changeRedirect, false, 1240, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFinalImageSet(id, imageInfo, animatable);
                // Without image info there are no dimensions to pass on, so the view is left as it
                // is.
                if (imageInfo == null) {
                    return;
                }
                // Passes the decoded size to the zoomable view, for example 1080 by 720, so that
                // it scales against the real image dimensions.
                photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        });
        currentView.setController(builder.build());
        // Code that holds only the page view, such as a tap or long-click handler, can read back
        // the URI of the image it shows.
        currentView.setTag(Uri.parse(imageUrls.get(position)));
        if (tapListener != null) {
            currentView.setOnViewTapListener(tapListener);
        }
        if (longClickListener != null) {
            currentView.setOnLongClickListener(longClickListener);
        }
        // If adding fails, the exception is only printed and the view is still returned as the
        // page key, even though it may not be attached.
        try {
            container.addView(currentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentView;
    }
}
