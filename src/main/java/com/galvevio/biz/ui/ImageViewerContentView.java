/*
 * Displays a swipeable, zoomable gallery of image URLs with a dot indicator, an optional tool bar
 * and a short-lived save confirmation. The constructor inflates the layout and wires a
 * DraweePagerAdapter into the MultiTouchViewPager; setImages then fills the adapter and picks the
 * starting page. Once shown, the tool bar's route and save buttons report the adapter's current
 * page view through ToolsListener, and the owner can answer with showSaveSuccessTip or
 * rotateCurrentImage. The rotation field keeps its value between calls on the same page view, so
 * each rotation of that image adds to the earlier ones.
 */
package com.galvevio.biz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.R;
import com.galvevio.common.adapter.DraweePagerAdapter;
import com.galvevio.common.component.MultiTouchViewPager;
import com.galvevio.common.utils.ImageUtils;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;
import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class ImageViewerContentView extends FrameLayout {
    /**
     * Every PatchProxy.proxy guard in this class consults this redirect; when the result reports
     * isSupported the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    // Accumulated rotation of the current image in degrees
    private int rotation = 0;
    // Page view that rotation belongs to
    private PhotoDraweeView rotatedView;

    /**
     * Both callbacks receive the adapter's current PhotoDraweeView rather than the tapped button,
     * so the handler works on the page being viewed.
     */
    public interface ToolsListener {

        void onRouteClick(View view);

        void onSaveClick(View view);
    }

    public static int modeOne = 1, modeTwo = 2;
    private MultiTouchViewPager viewPager;
    private DraweePagerAdapter adapter;
    private CircleIndicator indicator;
    private RelativeLayout toolsLayout;
    private RelativeLayout saveSuccessLayout;
    private ImageView saveButton;
    private ImageView routeButton;

    private ToolsListener toolsListener;

    public ImageViewerContentView(@NonNull Context context) {
        this(context, null);
    }

    public ImageViewerContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so initViews runs once on every construction path and
     * all child views exist before any setter is called.
     */
    public ImageViewerContentView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ToolsListener getOnToolsListener() {
        return toolsListener;
    }

    public void setOnToolsListener(ToolsListener onToolsListener) {
        this.toolsListener = onToolsListener;
    }

    /**
     * Inflating with a null root drops the layout root's own layout parameters, and addView then
     * applies default ones; the tree must be added before the findViewById lookups, which search
     * only this view's descendants.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 加载容器布局
        addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_image_viewer, null));

        // 初始化ViewPager
        viewPager = (MultiTouchViewPager) findViewById(R.id.view_pager);
        // The adapter is created once and kept; the image, tap and long-click setters all delegate
        // to it.
        adapter = new DraweePagerAdapter();
        viewPager.setAdapter(adapter);

        // 初始化指示器
        indicator = (CircleIndicator) findViewById(R.id.indicator);

        // 初始化图片工具
        toolsLayout = (RelativeLayout) findViewById(R.id.rl_tools);
        saveSuccessLayout = (RelativeLayout) findViewById(R.id.rl_save_success);
        saveButton = (ImageView) findViewById(R.id.iv_save);
        routeButton = (ImageView) findViewById(R.id.iv_route);
    }

    /**
     * Sets the URL list first, then clamps showIndex into the list's range: with three URLs, 5
     * becomes 2 and -1 becomes 0.
     */
    public void setImages(@NonNull List<String> urls, int showIndex) {
        if (PatchProxy.proxy(new Object[]{urls, new Integer(showIndex)}, this, patchRedirect, false, 665, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        adapter.setImageUrls(urls);
        rotatedView = null;
        if (showIndex >= urls.size()) {
            showIndex = urls.size() - 1;
        } else if (showIndex <= 0) {
            showIndex = 0;
        }
        viewPager.setCurrentItem(showIndex);
        // The indicator is bound after the page is selected, so its dots start on showIndex.
        indicator.setViewPager(viewPager);
        if (urls.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            // A single image hides the dots with INVISIBLE rather than GONE, so the indicator
            // keeps its space in the layout.
            indicator.setVisibility(View.INVISIBLE);
        }
    }


    public void setOnViewTapListener(@NonNull OnViewTapListener onViewTapListener) {
        if (PatchProxy.proxy(new Object[]{onViewTapListener}, this, patchRedirect, false, 666, new Class[]{OnViewTapListener.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.setOnViewTapListener(onViewTapListener);
    }

    public void setItemOnLongClickListener(OnLongClickListener onLongClickListener) {
        if (PatchProxy.proxy(new Object[]{onLongClickListener}, this, patchRedirect, false, 667, new Class[]{OnLongClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.setOnLongClickListener(onLongClickListener);
    }

    public void showToolsLayout() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Click listeners are reassigned on every call and replace earlier ones; toolsListener is
        // read at click time, so it may be set before or after this call.
        toolsLayout.setVisibility(VISIBLE);
        routeButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 671, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (toolsListener != null) {
                    toolsListener.onRouteClick(adapter.getCurrentView());
                }
            }
        });

        saveButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 672, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (toolsListener != null) {
                    toolsListener.onSaveClick(adapter.getCurrentView());
                }
            }
        });
    }

    public void showSaveSuccessTip() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets to fully opaque so a repeated call starts again from visible, then holds for 2000
        // ms and fades out over 500 ms, 2500 ms in all.
        saveSuccessLayout.setVisibility(View.VISIBLE);
        saveSuccessLayout.setAlpha(1f);
        saveSuccessLayout.animate()
                .alpha(0f)
                .setDuration(500)
                .setStartDelay(2000)
                .setListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 673, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Once faded, the tip is taken out of layout with GONE instead of staying
                        // as a zero-alpha view.
                        saveSuccessLayout.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    public void rotateCurrentImage(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, patchRedirect, false, 670, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the adapter has no current view, nothing happens and rotation stays unchanged.
        PhotoDraweeView currentView = adapter.getCurrentView();
        if (currentView != null) {
            if (currentView != rotatedView) {
                rotation = 0;
                rotatedView = currentView;
            }
            // Each call subtracts another 90 degrees from the running total, and the whole total
            // is applied to the bitmap passed in: the third call rotates it by -270.
            rotation = rotation - 90;
            currentView.setImageBitmap(ImageUtils.rotateBitmap(bitmap, rotation));
            // The caller's bitmap is recycled after the rotated result is set, so it must not be
            // drawn or reused afterwards; with no current view it is left untouched.
            bitmap.recycle();
        }
    }
}
