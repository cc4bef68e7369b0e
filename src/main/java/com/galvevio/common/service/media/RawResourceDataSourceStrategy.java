/*
 * Strategy that plays a packaged raw resource by opening it as an asset file descriptor and
 * handing the player that descriptor.
 */
package com.galvevio.common.service.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Uses a raw resource as the player's data source.
 */
public class RawResourceDataSourceStrategy extends MediePlayerDataSourceStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields must be set before AudioService applies the strategy.
     */
    Context context;
    int resId;

    @Override
    void applyDataSource(MediaPlayer mp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 1936, new Class[]{MediaPlayer.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
            // A null descriptor leaves the player untouched.
            if (afd == null) return;
            try {
                mp.reset();
                // Offset and length are needed because the descriptor covers the whole package file,
                // and the resource is only a slice of it.
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // Closed once setDataSource has taken it or failed; any failure on the way is
                // swallowed by the catch.
                afd.close();
            }
        } catch (Exception e) {
        }
    }
}
