/*
 * Shows a CircularAnimatedDrawable ring that fills while the user long-presses and drains once the
 * finger lifts, and reports each step to an OnRaiseHandListener. A long press starts filling, the
 * touch listener switches the drawable to draining on ACTION_UP or ACTION_CANCEL, and the
 * drawable's callbacks report the full ring and the return to empty. A short tap instead reports
 * onRaiseHandClick.
 */
package com.zy.zxx.module.smallclass.widget.raisehand;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.galvevio.base.util.ScreenUtil;

public class RaiseHandProgressView extends AppCompatImageView
{
    private int progressWidth;
    private CircularAnimatedDrawable arcDrawable;
    /**
     * True from a long press until the ring drains to empty; it suppresses the click that follows
     * the release.
     */
    private boolean holding;
    /**
     * Cleared on the first full callback and set again on empty, so onProgressFull reaches the
     * listener at most once per fill-and-drain cycle.
     */
    private boolean canFinish = true;
    private OnRaiseHandListener raiseHandListener;

    public RaiseHandProgressView(@NonNull Context context)
    {
        this(context, null);
    }

    public RaiseHandProgressView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RaiseHandProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setOnRaiseHandListener(OnRaiseHandListener raiseHandListener)
    {
        this.raiseHandListener = raiseHandListener;
    }

    public int getProgressWidth()
    {
        return progressWidth;
    }

    public interface OnRaiseHandListener
    {
        /**
         * 举手按钮点击回调
         */
        void onRaiseHandClick();

        /**
         * 开始长按
         */
        void onRaiseHandStart();

        /**
         * 举手完毕，进度画满
         */
        void onProgressFull();

        /**
         * 进度回退为空
         */
        void onRaiseHandCancel();
    }

    private void initView()
    {
        // The ring stroke is 8 dp, also exposed through getProgressWidth.
        progressWidth = ScreenUtil.dp2px(getContext(), 8.0f);
        arcDrawable = new CircularAnimatedDrawable(Color.parseColor("#FCAE00"), progressWidth);
        setImageDrawable(arcDrawable);
        arcDrawable.setProgressChangeListener(new CircularAnimatedDrawable.onProgressChangeListener()
        {
            @Override
            public void onProgressFull()
            {
                if (canFinish)
                {
                    canFinish = false;
                    if (raiseHandListener != null)
                    {
                        raiseHandListener.onProgressFull();
                    }
                }
            }

            @Override
            public void onProgressEmpty()
            {
                // Empty ends the hold, so a later tap is reported as a click again.
                holding = false;
                if (!canFinish)
                {
                    canFinish = true;
                }
                if (raiseHandListener != null)
                {
                    raiseHandListener.onRaiseHandCancel();
                }
            }
        });

        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Because onLongClick returns false, the view still performs a click on release
                // after a long press; this check drops that click.
                if (holding)
                {
                    return;
                }
                if (raiseHandListener != null)
                {
                    raiseHandListener.onRaiseHandClick();
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                holding = true;
                arcDrawable.setIncreasing(true);
                arcDrawable.start();
                if (raiseHandListener != null)
                {
                    raiseHandListener.onRaiseHandStart();
                }
                return false;
            }
        });

        setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // A release or cancel while the ring is active switches it to draining instead of
                // stopping it, so the arc shrinks back and ends in onProgressEmpty; returning false
                // leaves click and long-press handling to the view.
                if ((event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) && arcDrawable.isRunning())
                {
                    arcDrawable.setIncreasing(false);
                }
                return false;
            }
        });
    }
}
