/*
 * A room window with a title bar (title and close button), a content area that subclasses fill
 * and a footer, in a frame the user may drag and resize. A mask covers the content until the
 * window hides it; a single tap on the content goes to the window's single-tap listener.
 */
package com.baijiayun.groupclassui.window;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.QueryPlus;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.liveuibase.utils.DisplayUtils;

public abstract class BaseTitledWindow extends InteractiveBaseWindow {
    protected DragScaleRelativeLayout dragScaleRelativeLayout;
    protected RelativeLayout rlTitleContainer;
    protected RelativeLayout rlContentContainer;
    protected RelativeLayout rlFooterContainer;
    protected ImageView ivClose;
    /**
     * Rooted at the drag frame and kept for subclasses, so they can find the views they inflate in
     * onCreateContentView and onCreateFooterView through the same cache.
     */
    protected QueryPlus $;
    private TextView tvTitle;
    private View contentMask;
    private OnSingleTapListener onSingleTapListener;

    public interface OnSingleTapListener {
        void onSingleTap(MotionEvent event);
    }

    public BaseTitledWindow(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(Context context) {
        dragScaleRelativeLayout = new DragScaleRelativeLayout(context);
        LayoutInflater.from(context).inflate(R.layout.bjy_group_window_titled, dragScaleRelativeLayout, true);
        // Gives the frame a starting size of 360 by 240 dp, converted to pixels for the device's
        // density.
        dragScaleRelativeLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(DisplayUtils.dip2px(context, 360), DisplayUtils.dip2px(context, 240)));
        $ = QueryPlus.with(dragScaleRelativeLayout);
        rlTitleContainer = (RelativeLayout) $.id(R.id.bjy_group_window_title_container).view();
        rlContentContainer = (RelativeLayout) $.id(R.id.bjy_group_window_content_container).view();
        rlFooterContainer = (RelativeLayout) $.id(R.id.bjy_group_window_footer_container).view();
        ivClose = (ImageView) $.id(R.id.bjy_group_window_close).view();
        tvTitle = (TextView) $.id(R.id.bjy_group_window_title).view();
        contentMask = $.id(R.id.bjy_group_window_content_mask).view();
        // onSingleTapConfirmed fires only once the double-tap timeout passes with no second tap. A
        // quick double tap therefore never reaches the single-tap listener.
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if (onSingleTapListener != null) {
                    onSingleTapListener.onSingleTap(event);
                }
                return true;
            }
        });
        // Claiming ACTION_DOWN keeps the rest of the gesture coming to this listener, so the
        // detector also sees the up event it needs to confirm a tap. Other events count as handled
        // only when the detector uses them.
        rlContentContainer.setOnTouchListener((v, event) -> detector.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN);
        // The subclass hooks run only after every container, the close button and $ are set, so
        // they can safely add views to rlContentContainer and rlFooterContainer.
        onCreateContentView(context);
        onCreateFooterView(context);
        return dragScaleRelativeLayout;
    }

    protected abstract void onCreateContentView(Context context);

    protected void onCreateFooterView(Context context) {
    }

    protected void title(String title) {
        tvTitle.setText(title);
    }

    public void showTitle() {
        rlTitleContainer.setVisibility(View.VISIBLE);
    }

    public void hideTitle() {
        rlTitleContainer.setVisibility(View.GONE);
    }

    public void hideContentMask() {
        contentMask.setVisibility(View.GONE);
    }

    /**
     * The flag is passed to the drag frame; the window keeps no copy of it.
     */
    public void setCanScale(boolean canScale) {
        dragScaleRelativeLayout.setCanScale(canScale);
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        onSingleTapListener = listener;
    }

    @Override
    public void setOnWindowRepositionListener(OnWindowRepositionListener listener) {
        super.setOnWindowRepositionListener(listener);
        dragScaleRelativeLayout.setOnWindowRepositionListener(listener);
    }

    /** Where the window stands in its layer, for the room to place its video alike. */
    public LPPlayerViewUpdateModel.PlayerPosition getPlayerPosition() {
        // Worked example: a window at x 120.7 and y 40.2 reports x 120 and y 40, because the cast
        // to int truncates. The values are the view's offsets within its parent layer in pixels,
        // tagged with the window's id.
        LPPlayerViewUpdateModel.PlayerPosition position = new LPPlayerViewUpdateModel.PlayerPosition();
        position.id = getId();
        position.x = (int) view.getX();
        position.y = (int) view.getY();
        position.width = view.getWidth();
        position.height = view.getHeight();
        return position;
    }
}
