/*
 * Forwards a click to onDebounceClick only if at least one second has passed since the last
 * forwarded click.
 */
package com.zy.zxx.component;

import android.view.View;

public abstract class DebounceClickListener implements View.OnClickListener{

    private long mLastClickTime; // 上一次点击时间
    private final int mInterval = 1000; // 两次点击最小间隔

    public abstract void onDebounceClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime < mInterval) {
            return;
        }
        // Dropped clicks leave this timestamp unchanged.
        mLastClickTime = currentTime;
        onDebounceClick(v);
    }
}
