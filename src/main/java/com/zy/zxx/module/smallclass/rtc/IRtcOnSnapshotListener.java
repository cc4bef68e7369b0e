/*
 * Single-method callback that receives the Bitmap produced by a takeSnapshot request.
 */
package com.zy.zxx.module.smallclass.rtc;

import android.graphics.Bitmap;

public interface IRtcOnSnapshotListener {
    void onSnapshotSuccess(Bitmap bitmap);
}
