/*
 * Shows a failure page with a back control, a fixed title and a reload button, and passes clicks
 * on the two controls to a single OperaListener. Child views are looked up in onFinishInflate, so
 * it must be inflated from a layout that holds navigation_back, center_title and reload_button.
 */
package com.zy.zxx.module.main.screen.rn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;

public class ScreenReloadView extends LinearLayout implements View.OnClickListener {

    private FrameLayout navigationBackView;
    private TextView titleView;
    private CustomButton reloadButton;

    /**
     * Stays null until setOperaListener; clicks before then are ignored.
     */
    private OperaListener operaListener;

    public ScreenReloadView(Context context) {
        super(context);
    }

    public ScreenReloadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenReloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The casts throw if an id is missing or names a view of another type.
        navigationBackView = (FrameLayout) findViewById(R.id.navigation_back);
        navigationBackView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.center_title);
        titleView.setText("页面加载失败");

        reloadButton = (CustomButton) findViewById(R.id.reload_button);
        reloadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view identity, so only these two views trigger the listener.
        if (v == reloadButton) {
            if (operaListener != null) {
                operaListener.onReload();
            }
        } else if (v == navigationBackView) {
            if (operaListener != null) {
                operaListener.onBack();
            }
        }
    }

    public void setOperaListener(OperaListener operaListener) {
        this.operaListener = operaListener;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OperaListener {

        void onReload();

        void onBack();
    }
}
