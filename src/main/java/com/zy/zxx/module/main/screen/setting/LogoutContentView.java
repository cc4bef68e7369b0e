/*
 * Body view of the account-logout screen. After inflation it finds the customer-service text and
 * its clickable container. A click passes the text's current content to the listener. The listener
 * is read at click time, so it may be set before or after inflation; with none set, clicks do
 * nothing.
 */
package com.zy.zxx.module.main.screen.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zy.zxx.R;

/**
 * 申请注销页面
 */
public class LogoutContentView extends RelativeLayout {
    private ViewListener viewListener;
    private TextView customerServiceText;

    public LogoutContentView(Context context) {
        super(context);
    }

    public LogoutContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LogoutContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        customerServiceText = findViewById(R.id.tv_customer_service);
        findViewById(R.id.ll_customer_service).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewListener != null) {
                    // The text is read at click time, so the listener gets what the view shows
                    // then, not what it showed at inflation.
                    viewListener.onCustomerServiceClick(customerServiceText.getText().toString());
                }
            }
        });
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public interface ViewListener {
        void onCustomerServiceClick(String customerServiceText);
    }
}
