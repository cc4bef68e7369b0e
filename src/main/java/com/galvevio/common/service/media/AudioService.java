/*
 * Holds one lazily created MediaPlayer, plus a recorder slot, and drives it through reset, source,
 * preparation and release. Playback goes through setDataSourceStrategy: a strategy object writes
 * the source into the player, preparation then runs asynchronously, and the caller's prepared
 * listener takes over. Amplitude polling turns the recorder's peak reading into decibels and
 * reposts itself every 200 ms through the handler, gated by the polling flag that
 * AmplitudePollRunnable checks. Most setters return this, so calls can be chained.
 */
package com.galvevio.common.service.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AudioService {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String dataPath = "";

    private MediaRecorder recorder;
    private MediaPlayer player;
    private Handler handler;
    private Runnable pollRunnable;
    private OnAmplitudeChangListener amplitudeListener;
    private OnAudioInfoUpdateListener audioInfoListener;
    /**
     * Read by AmplitudePollRunnable; clearing it ends the 200 ms loop at its next run.
     */
    boolean polling;

    public AudioService() {
    }
    /**
     * Creates the player if needed, so the listener can be attached before any source is set; a
     * null listener leaves any earlier one in place.
     */
    public AudioService setOnCompletionListener(MediaPlayer.OnCompletionListener listener){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1924, new Class[]{MediaPlayer.OnCompletionListener.class}, AudioService.class);
        if (proxyResult.isSupported) {
            return (AudioService) proxyResult.result;
        }
        if(this.player==null){
            this.ensurePlayer();
        }
        if(listener!=null){
            this.player.setOnCompletionListener(listener);
        }
        return this;
    }

    final void pollAmplitude() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1925, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (this.recorder != null) {
            // Integer division by 600 means peaks below 1200 give a ratio of 0 or 1, and therefore
            // 0 dB. For example, a peak of 6000 gives ratio 10, so db = 20 * log10(10) = 20.
            int ratio = this.recorder.getMaxAmplitude() / 600;
            int db = 0;// 分贝
            // Skipping ratios 0 and 1 avoids taking log10 of 0 and avoids a zero result.
            if (ratio > 1) {
                db = (int) (20 * Math.log10(ratio));
            }
            // Reposted on every call while a recorder exists; the loop ends only when the recorder
            // is null or polling is cleared.
            handler.postDelayed(pollRunnable,
                    200);
            // A ratio of 2 already gives 6 dB, so in practice this fires whenever the peak reaches
            // 1200. The second argument is the raw log10 of the ratio, for example 1.0 for a ratio
            // of 10.
            if (db > 3 && amplitudeListener != null) {
                amplitudeListener.onAmplitudeChanged(db, Math.log10(ratio));
            }
        }
    }

    public AudioService ensurePlayer() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1927, new Class[0], AudioService.class);
        if (proxyResult.isSupported) {
            return (AudioService) proxyResult.result;
        }
        // Idempotent: an existing player is kept along with its listeners.
        if (this.player == null) {
            this.player = new MediaPlayer();
            this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        return this;
    }

    public void stop() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1928, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // 停止播放
        if (this.player != null && this.player.isPlaying()) {
            // The isPlaying guard leaves an idle or merely prepared player alone; the player is
            // not reset here.
            this.player.stop();
        }
    }

    public boolean isPlaying() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1929, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // With no player, nothing can be playing, so the result is false.
        if (this.player != null) {
            return this.player.isPlaying();
        }
        return false;
    }

    public AudioService setDataSource(final String path, MediaPlayer.OnPreparedListener preparedListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, preparedListener}, this, changeQuickRedirect, false, 1930, new Class[]{String.class, MediaPlayer.OnPreparedListener.class}, AudioService.class);
        if (proxyResult.isSupported) {
            return (AudioService) proxyResult.result;
        }
        // The path is captured by an anonymous strategy. Any exception from setDataSource is
        // caught and dropped, so the prepared listener is the only sign that the source was
        // accepted.
        return setDataSourceStrategy(new MediePlayerDataSourceStrategy() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            void applyDataSource(MediaPlayer mp) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 1935, new Class[]{MediaPlayer.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                try {
                    mp.setDataSource(path);
                } catch (Exception e) {
                }
            }
        }, preparedListener);
    }

    private AudioService setDataSourceStrategy(@NonNull MediePlayerDataSourceStrategy dataSource, MediaPlayer.OnPreparedListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dataSource, listener}, this, changeQuickRedirect, false, 1932, new Class[]{MediePlayerDataSourceStrategy.class, MediaPlayer.OnPreparedListener.class}, AudioService.class);
        if (proxyResult.isSupported) {
            return (AudioService) proxyResult.result;
        }
        // A null strategy is a no-op that returns this.
        if (dataSource == null){

            return this;
        }
        if(this.player ==null){
            this.ensurePlayer();
        }

        // The order matters: playback is stopped first and then the player is reset, because
        // MediaPlayer accepts a new data source only from its idle state.
        this.stop();

        this.player.reset();
        if(this.audioInfoListener!=null){
            // Installed only when an info listener exists. Any info code other than
            // MEDIA_INFO_BUFFERING_START, including the end of buffering, is reported as false.
            this.player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 1937, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (Boolean) proxyResult.result;
                    }
                    AudioService.this.audioInfoListener.onBufferingChanged(what == MediaPlayer.MEDIA_INFO_BUFFERING_START);
                    return true;
                }
            });
        }
        if(listener!=null){
            this.player.setOnPreparedListener(listener);
        }
        // The strategy runs after reset and before prepareAsync; prepareAsync returns at once, and
        // the prepared listener fires later.
        dataSource.applyDataSource(this.player);
        try {
            this.player.prepareAsync();
        } catch (IllegalStateException e) {
            // No source was accepted, so the player is still idle and cannot be prepared.
        }

        return  this;
    }

    public interface OnAmplitudeChangListener {
        void onAmplitudeChanged(int db, double ratio);
    }

    /**
     * Both fields end up null, so the next player call builds a fresh MediaPlayer through
     * ensurePlayer.
     */
    public void release() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1933, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (this.recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }

        if (this.player != null) {
            if (player.isPlaying()) player.stop();
            player.reset();
            player.release();
            player = null;
        }
    }

    public interface OnAudioInfoUpdateListener {
        void onBufferingChanged(boolean start);
    }

    public interface OnPlayerBufferingUpdateListener {
    }

}
