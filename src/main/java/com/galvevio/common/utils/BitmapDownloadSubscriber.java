/*
 * Forwards a Fresco bitmap fetch to the listener, which must be set before the subscriber is used:
 * success passes the bitmap and failure passes null, so the listener learns both outcomes through
 * onDownloadFinished.
 */
package com.galvevio.common.utils;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BitmapDownloadSubscriber extends BaseBitmapDataSubscriber {
    public static ChangeQuickRedirect quickRedirect;
    FrescoUtils.OnDownloadImageStateListener listener;
    @Override
    public void onNewResultImpl(@Nullable Bitmap bitmap) {
        // When the PatchProxy call reports the call as supported, the method returns early and the
        // listener is not told.
        if(PatchProxy.proxy(new Object[]{bitmap}, this,quickRedirect,false,2031,new Class[]{Bitmap.class},Void.TYPE).isSupported){
            return;
        }

        this.listener.onDownloadFinished(bitmap);
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        if(PatchProxy.proxy(new Object[]{dataSource}, this,quickRedirect,false,2032,new Class[]{DataSource.class},Void.TYPE).isSupported){
            return;
        }

        this.listener.onDownloadFinished(null);
    }
}
