/*
 * Records live-room microphone analytics events and shows toasts when a mic link ends. Each record
 * method fills an event object with the current class plan id from StateLiveRoom and the given id,
 * then records it through the statistics manager. A shared static connected flag pairs
 * recordMicConnectStart with recordMicConnectEnd, so the end event and its toast fire once per
 * start. resetConnected clears that flag without recording anything. Every public method first
 * offers the call to the patch proxy and skips its own body when a patch handles it.
 */
package com.zy.zxx.module.main.screen.liveroom.helper;

import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;

public class MicConnectHelper {
    // Hot-patch redirect, set by the patch loader
    public static ChangeQuickRedirect patchRedirect;

    /**
     * True from recordMicConnectStart until the next recordMicConnectEnd or resetConnected; it is
     * static, so every caller shares one flag.
     */
    private static boolean connected = false;

    /**
     * Clears the pairing without recording an end event or showing a toast, so a later
     * recordMicConnectEnd does nothing until a new start.
     */
    public static void resetConnected() {
        connected = false;
    }

    public static void recordMicStart(final String id) {
        // When the patch redirect reports the call as handled, the patched code has already run
        // and this body is skipped; the same guard opens every method in these helpers.
        if (PatchProxy.proxy(new Object[]{id}, null, patchRedirect, true, 6288, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // The builder fills the event object handed in by the statistics manager; clazz_plan_id is
        // read from StateLiveRoom when the builder runs and is not checked for null here.
        SszStatisticsManager
                .Event()
                .build(new Builder<EventObject.live.mic.mic_start>() {
                    @Override
                    public EventObject.live.mic.mic_start build(EventObject.live.mic.mic_start data) {
                        data.clazz_plan_id = StateLiveRoom.clazzPlanId;
                        data.id = id;
                        return data;
                    }
                })
                .record();
    }

    /**
     * Records the mic end event and then always shows the session-end toast, unlike
     * recordMicConnectEnd, which is gated by the connected flag.
     */
    public static void recordMicEnd(final String id) {
        if (PatchProxy.proxy(new Object[]{id}, null, patchRedirect, true, 6289, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        SszStatisticsManager
                .Event()
                .build(new Builder<EventObject.live.mic.mic_end>() {
                    @Override
                    public EventObject.live.mic.mic_end build(EventObject.live.mic.mic_end data) {
                        data.clazz_plan_id = StateLiveRoom.clazzPlanId;
                        data.id = id;
                        return data;
                    }
                })
                .record();
        showConnectEndToast();
    }

    /**
     * Uses the app context from LiveCommonHelper and returns silently when that context is null,
     * so it can be called from any of the record paths without a check.
     */
    public static void showConnectEndToast() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 6290, new Class[0], void.class).isSupported) {
            return;
        }
        if (LiveCommonHelper.getAppContext() == null) {
            return;
        }
        Toast.makeText(LiveCommonHelper.getAppContext(), "本次连麦结束啦", Toast.LENGTH_SHORT).show();
    }

    public static void recordMicConnectStart(final String id) {
        if (PatchProxy.proxy(new Object[]{id}, null, patchRedirect, true, 6291, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Marks the link open; a second start before any end just keeps it true, so only one end
        // event follows.
        connected = true;
        SszStatisticsManager
                .Event()
                .build(new Builder<EventObject.live.mic.mic_connect_start>() {
                    @Override
                    public EventObject.live.mic.mic_connect_start build(EventObject.live.mic.mic_connect_start data) {
                        data.clazz_plan_id = StateLiveRoom.clazzPlanId;
                        data.id = id;
                        return data;
                    }
                })
                .record();
    }

    public static void recordMicConnectEnd(final String id) {
        if (PatchProxy.proxy(new Object[]{id}, null, patchRedirect, true, 6292, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Without an open link this returns with no event and no toast; for example start, end,
        // end records one connect-end event and shows one toast.
        if (!connected) return;
        SszStatisticsManager
                .Event()
                .build(new Builder<EventObject.live.mic.mic_connect_end>() {
                    @Override
                    public EventObject.live.mic.mic_connect_end build(EventObject.live.mic.mic_connect_end data) {
                        data.clazz_plan_id = StateLiveRoom.clazzPlanId;
                        data.id = id;
                        return data;
                    }
                })
                .record();
        showMyConnectEndToast();
        // Cleared only after the event and toast, so a repeated end call is dropped.
        connected = false;
    }

    public static void showMyConnectEndToast() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 6293, new Class[0], void.class).isSupported) {
            return;
        }
        if (LiveCommonHelper.getAppContext() == null) {
            return;
        }
        Toast.makeText(LiveCommonHelper.getAppContext(), "我的连麦结束啦", Toast.LENGTH_SHORT).show();
    }

    /**
     * Records a like sent to another participant; otherId goes into other_id next to the caller's
     * id.
     */
    public static void recordMicClickLike(final String id, final String otherId) {
        if (PatchProxy.proxy(new Object[]{id, otherId}, null, patchRedirect, true, 6294,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        SszStatisticsManager
                .Event()
                .build(new Builder<EventObject.live.mic.mic_click_like>() {
                    @Override
                    public EventObject.live.mic.mic_click_like build(EventObject.live.mic.mic_click_like data) {
                        data.clazz_plan_id = StateLiveRoom.clazzPlanId;
                        data.id = id;
                        data.other_id = otherId;
                        return data;
                    }
                })
                .record();
    }

    /**
     * Same shape as recordMicClickLike but records the mic_like_me event; both ids are passed
     * through unchanged.
     */
    public static void recordMicLikeMe(final String id, final String otherId) {
        if (PatchProxy.proxy(new Object[]{id, otherId}, null, patchRedirect, true, 6295,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        SszStatisticsManager
                .Event()
                .build(new Builder<EventObject.live.mic.mic_like_me>() {
                    @Override
                    public EventObject.live.mic.mic_like_me build(EventObject.live.mic.mic_like_me data) {
                        data.clazz_plan_id = StateLiveRoom.clazzPlanId;
                        data.id = id;
                        data.other_id = otherId;
                        return data;
                    }
                })
                .record();
    }

}
