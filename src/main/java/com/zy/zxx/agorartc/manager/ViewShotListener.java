/*
 * Receives the captured frame as a bitmap, or null for zero size.
 */
package com.zy.zxx.agorartc.manager;

import android.graphics.Bitmap;

public interface ViewShotListener {
    void onShotSuccess(Bitmap bmp);
}
