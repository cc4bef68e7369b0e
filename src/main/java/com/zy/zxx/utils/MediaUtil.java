/*
 * Plays audio from an open file stream through one MediaPlayer held by an eagerly created
 * singleton, and reports start and finish to a single EventListener. setEventListener should run
 * before play, otherwise no onStart is sent. onFinish arrives through MediaPlayer's completion
 * callback, or at once when the track cannot be started.
 */
package com.zy.zxx.utils;

import android.media.MediaPlayer;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileInputStream;
import java.io.IOException;

public class MediaUtil {
    public static ChangeQuickRedirect patchRedirect;
    private static MediaUtil instance = new MediaUtil();
    private MediaPlayer player = new MediaPlayer();
    private MediaUtil.EventListener listener;

    private MediaUtil() {
    }

    public static MediaUtil getInstance() {
        return instance;
    }

    public void setEventListener(MediaUtil.EventListener eventListener) {
        if (!PatchProxy.proxy(new Object[]{eventListener}, this, patchRedirect, false, 10439, new Class[]{MediaUtil.EventListener.class}, Void.TYPE).isSupported) {
            if (this.player != null) {
                // The completion callback calls the listener passed here, not the field, and
                // replaces any earlier callback. Only the latest listener hears onFinish.
                this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (!PatchProxy.proxy(new Object[]{mediaPlayer}, this, patchRedirect, false, 10443, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                            eventListener.onFinish();
                        }
                    }
                });
            }

            this.listener = eventListener;
        }
    }

    public void play(FileInputStream fis) {
        if (!PatchProxy.proxy(new Object[]{fis}, this, patchRedirect, false, 10440, new Class[]{FileInputStream.class}, Void.TYPE).isSupported) {
            try {
                // onStart fires before the player is prepared, so it is reported even when
                // setDataSource or prepare then fails.
                if (this.listener != null) {
                    this.listener.onStart();
                }

                // reset returns the player to its idle state so a new data source can follow a
                // previous track. prepare is synchronous and blocks the calling thread. The stream
                // is read by its descriptor and not closed here, so the caller still owns it.
                this.player.reset();
                this.player.setDataSource(fis.getFD());
                this.player.prepare();
                this.player.start();
            } catch (IOException e) {
                Log.e("MediaUtil", "play error:" + e);
                if (this.listener != null) {
                    this.listener.onFinish();
                }
            }

        }
    }

    public interface EventListener {
        void onStart();

        void onFinish();
    }
}
