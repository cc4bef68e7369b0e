/*
 * Shows a collapsed switch bar whose open button reports to a listener, with a one-time guide
 * bubble. The first show() after the stored preference allows it clears that preference, shows the
 * bubble and removes it 5000 ms later. Hiding the view also removes the bubble.
 */
package com.zy.zxx.module.smallclass.widget.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cpiz.android.bubbleview.BubbleTextView;
import com.zy.zxx.R;
import com.zy.zxx.service.storage.StorageService;

public class SmallTestClassSwitchView extends FrameLayout {
    /**
     * Optional; open clicks are ignored while it is null.
     */
    private OnListener listener;

    private LinearLayout noticeLayout;
    private BubbleTextView bubbleView;

    public SmallTestClassSwitchView(@NonNull Context context) {
        // Every constructor chains to the three-argument one, so inflation and view lookup always
        // run once.
        this(context, null);
    }

    public SmallTestClassSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallTestClassSwitchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.inflate_small_test_class_switch, this);
        initViews();
    }

    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the bar by either INVISIBLE or GONE also removes the guide bubble.
        if (visibility == INVISIBLE || visibility == GONE) {
            hideBubble();
        }
    }

    private void initViews() {
        noticeLayout = findViewById(R.id.ll_notice);
        ((ImageView) findViewById(R.id.iv_open)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOpen();
                }
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
        showGuideIfNeeded();
    }

    private void showGuideIfNeeded() {
        // The flag is cleared before the bubble appears, so the guide shows at most once even if
        // later shows happen quickly.
        if (!StorageService.getInstance().getUserPreferences().isShowed("small_test_class_switch_guide")) {
            StorageService.getInstance().getUserPreferences().setShowed("small_test_class_switch_guide");
            showBubble("点击展开答题详情");
            // The bubble is removed after 5000 ms unless it was already removed by hiding the
            // view.
            postDelayed(this::hideBubble, 5000);
        }
    }

    public void showBubble(String text) {
        // The bubble is inflated only once, at index 0, so it comes before the layout's other
        // children; later calls only change its text.
        if (bubbleView == null) {
            bubbleView = (BubbleTextView) LayoutInflater.from(getContext()).inflate(R.layout.right_arrow_bubble_view, null);
            noticeLayout.addView(bubbleView, 0);
        }
        bubbleView.setText(text);
    }

    public void hideBubble() {
        // Removes the bubble only when the layout holds more than one child and a bubble has been
        // created.
        if (noticeLayout.getChildCount() > 1 && bubbleView != null) {
            noticeLayout.removeView(bubbleView);
        }
    }

    public interface OnListener {
        void onOpen();
    }
}
