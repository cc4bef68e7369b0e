/*
 * Owns one engine event handler that fans most engine callbacks out to a list of RtcEventListener
 * objects and keeps a joined flag in step with channel membership. The handler reads the listeners
 * field at each callback, so listeners added later still receive events. Join success is both
 * recorded and forwarded, while rejoin and leave only update joined. Remote audio and video stats
 * and errors go only to the base handler and never reach listeners. The constructor is private, so
 * only code in this class can create an instance.
 */
package com.zy.zxx.agorartc.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.agorartc.listener.RtcEventListener;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.List;

public final class RtcManager extends SdkManager<RtcEngine> {
    /**
     * True after a join or rejoin success and false after leaving; it starts false, and no other
     * shown code changes it.
     */
    private boolean joined = false;

    /**
     * This handler is declared before listeners, but the anonymous handler touches listeners only
     * when a callback runs, after field initialization has finished.
     */
    private IRtcEngineEventHandler engineHandler = new IRtcEngineEventHandler() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Each callback first offers the call to PatchProxy; a supported patch replaces the
            // rest of the body, including the joined update.
            if (PatchProxy.proxy(new Object[]{channel, Integer.valueOf(uid), Integer.valueOf(elapsed)}, this, patchRedirect, false, 2969, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            joined = true;

            // Listeners are called in list order, and an empty list drops the event. Adding or
            // removing listeners from inside a callback makes the ArrayList iterator throw
            // ConcurrentModificationException.
            for (RtcEventListener listener : listeners) {
                listener.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            if (PatchProxy.proxy(new Object[]{channel, Integer.valueOf(uid), Integer.valueOf(elapsed)}, this, patchRedirect, false, 2970, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Rejoin is not forwarded to listeners; only the base handler and the flag see it.
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            joined = true;
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            if (PatchProxy.proxy(new Object[]{stats}, this, patchRedirect, false, 2971, new Class[]{RtcStats.class}, Void.TYPE).isSupported) {
                return;
            }
            // Leaving is likewise not forwarded, and joined drops back to false after the base
            // handler runs.
            super.onLeaveChannel(stats);
            joined = false;
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(uid), Integer.valueOf(txQuality), Integer.valueOf(rxQuality)}, this, patchRedirect, false, 2972, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // No callback catches exceptions, so one listener that throws stops the remaining
            // listeners for that event.
            for (RtcEventListener listener : listeners) {
                listener.onNetworkQuality(uid, txQuality, rxQuality);
            }
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            if (PatchProxy.proxy(new Object[]{stats}, this, patchRedirect, false, 2973, new Class[]{RtcStats.class}, Void.TYPE).isSupported) {
                return;
            }
            for (RtcEventListener listener : listeners) {
                listener.onRtcStats(stats);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(uid), Integer.valueOf(elapsed)}, this, patchRedirect, false, 2974, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            for (RtcEventListener listener : listeners) {
                listener.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(uid), Integer.valueOf(reason)}, this, patchRedirect, false, 2975, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            for (RtcEventListener listener : listeners) {
                listener.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onUserEnableLocalVideo(int uid, boolean enabled) {
            // The boolean is boxed as a Byte, 1 or 0, for the patch hook's argument array.
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(uid), Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 2976, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            for (RtcEventListener listener : listeners) {
                listener.onUserEnableLocalVideo(uid, enabled);
            }
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            if (PatchProxy.proxy(new Object[]{stats}, this, patchRedirect, false, 2977, new Class[]{RemoteAudioStats.class}, Void.TYPE).isSupported) {
                return;
            }
            // Stats go only to the base handler, and no listener is told.
            super.onRemoteAudioStats(stats);
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            if (PatchProxy.proxy(new Object[]{stats}, this, patchRedirect, false, 2978, new Class[]{RemoteVideoStats.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onRemoteVideoStats(stats);
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(uid), Integer.valueOf(state), Integer.valueOf(reason), Integer.valueOf(elapsed)}, this, patchRedirect, false, 2979, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            for (RtcEventListener listener : listeners) {
                listener.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            }
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(uid), Integer.valueOf(state), Integer.valueOf(reason), Integer.valueOf(elapsed)}, this, patchRedirect, false, 2980, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            for (RtcEventListener listener : listeners) {
                listener.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            if (PatchProxy.proxy(new Object[]{speakers, Integer.valueOf(totalVolume)}, this, patchRedirect, false, 2981, new Class[]{AudioVolumeInfo[].class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Every listener receives the same speakers array instance, so a change one listener
            // makes is seen by the next.
            for (RtcEventListener listener : listeners) {
                listener.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(state), Integer.valueOf(reason)}, this, patchRedirect, false, 2982, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            for (RtcEventListener listener : listeners) {
                listener.onConnectionStateChanged(state, reason);
            }
        }

        @Override
        public void onError(int err) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(err)}, this, patchRedirect, false, 2983, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Errors stop at the base handler; listeners get no error callback from this class.
            super.onError(err);
        }
    };

    //-------------------------------------------------------------
    // Java listeners
    //-------------------------------------------------------------
    private List<RtcEventListener> listeners = new ArrayList<>();

    /**
     * Private and empty: fields are set by their declarations, with the handler initialized before
     * the list.
     */
    private RtcManager() {
    }

}
