/*
 * Reports the live room's real-time audio channel activity to the statistics pipeline.
 * ScreenLiveRoom holds the class plan id, and the static connectId is shared by every instance;
 * the inner ContentView widget owns the RTC engine wiring. ContentView's initRtcEventHandler
 * builds one IRtcEngineEventHandler and adds it to the engine returned by getRtcEngine(). About a
 * dozen engine callbacks each build an EventObject through SszStatisticsManager, fill it with
 * clazzPlanId, connectId and the callback's own arguments, and record it; the rest only forward to
 * the base handler. Leaving the channel also hands control back to ContentView. Nearly every
 * method first asks Robust's PatchProxy whether a redirect takes over, and returns early if one
 * does.
 */
package com.zy.zxx.module.main.screen.liveroom;
import android.graphics.Rect;
import com.bm.library.PhotoView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.ICommandReceiver;
import com.tencent.rtmp.TXLivePlayer;
import com.zy.mvvm.widget.dialog.live.CastScreenDialog;
import com.zy.zxx.helper.ScreenRotateHelper;
import com.zy.zxx.module.main.screen.DefaultScreen;
import com.zy.zxx.module.main.screen.liveroom.component.LiveAreaWidget;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomBitrateView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomEditView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomGameView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveStatusView;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * A DefaultScreen that also receives rotation callbacks as a
 * ScreenRotateHelper.ScreenRotateListener. Its clazzPlanId field and the static connectId are the
 * two identifiers that every RTC statistics event built in ContentView carries.
 */
public class ScreenLiveRoom extends DefaultScreen implements ScreenRotateHelper.ScreenRotateListener {


    /**
     * Static, so one value is shared by all ScreenLiveRoom instances and all their handlers. Each
     * fill method reads it at the moment it runs and writes it as a decimal string, so a connectId
     * of 3 becomes id "3" on every event, whichever screen produced the event.
     */
    public static int connectId;
    public static long lastEventTime2;
    private boolean backgroundPlaying = false;
    private long startTime;
    private PhotoView photoView;
    private long decodeStartTime;

    /**
     * Not copied into the handlers: each fill method reads the current value through the enclosing
     * instance. An event therefore carries whatever plan id is set when the builder runs, and
     * carries null if the field was never assigned.
     */
    private String clazzPlanId;

    /**
     * A non-static inner class, so the anonymous handler and builders created inside it can read
     * the outer screen's clazzPlanId and call back into this widget through ContentView.this. It
     * is the live-area widget and also serves as a view contract, a command receiver and the
     * remind-click listener of LiveAreaWidget.
     */
    private class ContentView extends LiveAreaWidget implements SszViewContract, ICommandReceiver,
            LiveAreaWidget.RemindClick {
        /**
         * Robust looks up this static field for ContentView's guarded methods. Those methods run
         * their own body only when PatchProxy reports that no redirect is supported.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private RtcEngine rtcEngine;
        private LiveRoomEditView editView;
        private LiveRoomBitrateView bitrateView;
        private LiveRoomGameView gameView;
        private LiveStatusView statusView;
        private CastScreenDialog castScreenDialog;
        /**
         * Holds the handler built by initRtcEventHandler; this same reference is the one passed to
         * addHandler. Each call of initRtcEventHandler replaces it with a new handler, and the
         * field keeps only the newest.
         */
        private IRtcEngineEventHandler rtcEventHandler;
        public int chatMode;
        private TXLivePlayer livePlayer;
        private String channelKey = "";
        private boolean isConnected;

        // Registers a handler that reports the RTC engine's callbacks as statistics events
        private void initRtcEventHandler() {
            // When a Robust redirect claims this method, it returns at once, so no handler is
            // built and nothing is added to the engine.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5167, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // An anonymous subclass of the engine's handler type. Only the callbacks overridden
            // below change behaviour; each override calls super before doing its own work, so
            // base-class handling always comes first.
            rtcEventHandler = new IRtcEngineEventHandler() {
                // The handler's own Robust lookup field, separate from ContentView's, so the
                // callbacks below can be redirected independently of the widget's methods.
                public static ChangeQuickRedirect changeQuickRedirect;

                // Records each engine warning as a mic warning error report. The warning code is
                // captured by the anonymous builder and written as a string, so warn 17 becomes
                // code "17".
                @Override
                public void onWarning(int warn) {
                    if (PatchProxy.proxy(new Object[]{new Integer(warn)}, this, changeQuickRedirect, false, 5271, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onWarning(warn);
                    // Event() supplies the statistics entry point. build(...) is handed a Builder
                    // whose build(Object) fills the event object it receives, and record() submits
                    // the result. The builder captures warn, so the value reported is the one
                    // passed to this call.
                    SszStatisticsManager.Event().build(new Builder() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Object build(Object o) {
                            // The cast assumes the object passed in is an error_mic_warn. Any
                            // other type would throw ClassCastException before fill runs.
                            return fill((EventObject.error_report.mic.error_mic_warn) o);
                        }

                        public EventObject.error_report.mic.error_mic_warn fill(EventObject.error_report.mic.error_mic_warn event) {
                            // The builder's fill has its own redirect check. If a redirect is
                            // supported, its returned object becomes the event and none of the
                            // fields below are set here.
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5323, new Class[]{EventObject.error_report.mic.error_mic_warn.class}, EventObject.error_report.mic.error_mic_warn.class);
                            if (result.isSupported) {
                                return (EventObject.error_report.mic.error_mic_warn) result.result;
                            }
                            // Plan id and connection id come from the enclosing screen and the
                            // static field, and the warning code comes from the callback. For
                            // connectId 3 and warn 17, the event carries id "3" and code "17".
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            event.code = String.valueOf(warn);
                            return event;
                        }
                    }).record();
                }

                // Handles engine errors the same way as warnings, but builds an error_mic_error
                // report instead. The error code becomes the event's code string.
                @Override
                public void onError(int err) {
                    if (PatchProxy.proxy(new Object[]{new Integer(err)}, this, changeQuickRedirect, false, 5272, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onError(err);
                    SszStatisticsManager.Event().build(new Builder() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Object build(Object o) {
                            // Same cast contract as the warning builder: the object passed in must
                            // be an error_mic_error.
                            return fill((EventObject.error_report.mic.error_mic_error) o);
                        }

                        public EventObject.error_report.mic.error_mic_error fill(EventObject.error_report.mic.error_mic_error event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5326, new Class[]{EventObject.error_report.mic.error_mic_error.class}, EventObject.error_report.mic.error_mic_error.class);
                            if (result.isSupported) {
                                return (EventObject.error_report.mic.error_mic_error) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            // Only the numeric error code is stored, as text. For err 110 the
                            // event gets code "110"; no message text is attached.
                            event.code = String.valueOf(err);
                            return event;
                        }
                    }).record();
                }

                // Records a successful channel join as a mic_sdk_join_success event. The channel
                // name and uid are passed to super but are not written into the event.
                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    if (PatchProxy.proxy(new Object[]{channel, new Integer(uid), new Integer(elapsed)}, this, changeQuickRedirect, false, 5273, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onJoinChannelSuccess(channel, uid, elapsed);
                    SszStatisticsManager.Event().build(new Builder() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Object build(Object o) {
                            return fill((EventObject.live.mic.mic_sdk_join_success) o);
                        }

                        // Fills the join event. When a redirect supports this builder, the
                        // redirect's object is returned in place of the filled one.
                        public EventObject.live.mic.mic_sdk_join_success fill(EventObject.live.mic.mic_sdk_join_success event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5327, new Class[]{EventObject.live.mic.mic_sdk_join_success.class}, EventObject.live.mic.mic_sdk_join_success.class);
                            if (result.isSupported) {
                                return (EventObject.live.mic.mic_sdk_join_success) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            // elapsed goes into spend as text, so an elapsed of 350 is stored as
                            // "350". The number is recorded exactly as the engine gives it, with
                            // no unit conversion.
                            event.spend = String.valueOf(elapsed);
                            return event;
                        }
                    }).record();
                }

                // A rejoin is recorded as a separate mic_sdk_rejoin_success event, so joins and
                // rejoins can be counted apart even though they carry the same fields.
                @Override
                public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
                    if (PatchProxy.proxy(new Object[]{channel, new Integer(uid), new Integer(elapsed)}, this, changeQuickRedirect, false, 5274, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRejoinChannelSuccess(channel, uid, elapsed);
                    SszStatisticsManager.Event().build(new Builder() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Object build(Object o) {
                            return fill((EventObject.live.mic.mic_sdk_rejoin_success) o);
                        }

                        public EventObject.live.mic.mic_sdk_rejoin_success fill(EventObject.live.mic.mic_sdk_rejoin_success event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5328, new Class[]{EventObject.live.mic.mic_sdk_rejoin_success.class}, EventObject.live.mic.mic_sdk_rejoin_success.class);
                            if (result.isSupported) {
                                return (EventObject.live.mic.mic_sdk_rejoin_success) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            // As with the first join, only elapsed is recorded, in spend. An
                            // elapsed of 120 becomes "120".
                            event.spend = String.valueOf(elapsed);
                            return event;
                        }
                    }).record();
                }

                // Records the leave event and then hands control back to ContentView. RtcStats is
                // passed to super but none of its values reach the event.
                @Override
                public void onLeaveChannel(RtcStats stats) {
                    if (PatchProxy.proxy(new Object[]{stats}, this, changeQuickRedirect, false, 5275, new Class[]{RtcStats.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onLeaveChannel(stats);
                    SszStatisticsManager.Event().build(new Builder() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Object build(Object o) {
                            return fill((EventObject.live.mic.mic_sdk_leave_success) o);
                        }

                        public EventObject.live.mic.mic_sdk_leave_success fill(EventObject.live.mic.mic_sdk_leave_success event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5329, new Class[]{EventObject.live.mic.mic_sdk_leave_success.class}, EventObject.live.mic.mic_sdk_leave_success.class);
                            if (result.isSupported) {
                                return (EventObject.live.mic.mic_sdk_leave_success) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            // The leave event carries only the two identifiers, with no timing or
                            // cause.
                            return event;
                        }
                    }).record();
                    // ContentView.this is needed because a bare this here would be the anonymous
                    // handler. The call runs after record(), so the leave event is submitted
                    // before ContentView reacts to leaving the channel.
                    ContentView.this.onRtcChannelLeft();
                }

                // Role, user join and user offline callbacks are forwarded to the base handler
                // only and produce no statistics.
                @Override
                public void onClientRoleChanged(int oldRole, int newRole) {
                    if (PatchProxy.proxy(new Object[]{new Integer(oldRole), new Integer(newRole)}, this, changeQuickRedirect, false, 5276, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onClientRoleChanged(oldRole, newRole);
                }

                @Override
                public void onUserJoined(int uid, int elapsed) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(elapsed)}, this, changeQuickRedirect, false, 5277, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onUserJoined(uid, elapsed);
                }

                @Override
                public void onUserOffline(int uid, int reason) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(reason)}, this, changeQuickRedirect, false, 5278, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onUserOffline(uid, reason);
                }

                // Records connection state changes. Both the new state and its reason are kept, so
                // a change can be read later as a state/reason pair.
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    if (PatchProxy.proxy(new Object[]{new Integer(state), new Integer(reason)}, this, changeQuickRedirect, false, 5279, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onConnectionStateChanged(state, reason);
                    SszStatisticsManager.Event().build(new Builder() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Object build(Object o) {
                            return fill((EventObject.live.mic.mic_sdk_connection_state_changed) o);
                        }

                        public EventObject.live.mic.mic_sdk_connection_state_changed fill(EventObject.live.mic.mic_sdk_connection_state_changed event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5330, new Class[]{EventObject.live.mic.mic_sdk_connection_state_changed.class}, EventObject.live.mic.mic_sdk_connection_state_changed.class);
                            if (result.isSupported) {
                                return (EventObject.live.mic.mic_sdk_connection_state_changed) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            // state goes into status and reason into code. A callback of state 5
                            // with reason 3 is recorded as status "5", code "3".
                            event.status = String.valueOf(state);
                            event.code = String.valueOf(reason);
                            return event;
                        }
                    }).record();
                }

                // Unlike most callbacks here, this one has no redirect check, so its body always
                // runs; it only forwards to super.
                @Override
                public void onConnectionInterrupted() {
                    super.onConnectionInterrupted();
                }

                // Connection loss is forwarded without a statistics event. The connection state
                // callback above is the only place in this handler where connection changes are
                // recorded.
                @Override
                public void onConnectionLost() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5280, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onConnectionLost();
                }

                // Also has no redirect check and only forwards to super.
                @Override
                public void onConnectionBanned() {
                    super.onConnectionBanned();
                }

                // Forwarded only; the error code, API name and result are not logged from here.
                @Override
                public void onApiCallExecuted(int error, String api, String result) {
                    if (PatchProxy.proxy(new Object[]{new Integer(error), api, result}, this, changeQuickRedirect, false, 5281, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onApiCallExecuted(error, api, result);
                }

                // The token callbacks only forward to super. Nothing in this handler renews a
                // token in response.
                @Override
                public void onTokenPrivilegeWillExpire(String token) {
                    if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 5282, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onTokenPrivilegeWillExpire(token);
                }

                @Override
                public void onRequestToken() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5283, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRequestToken();
                }


                // The boolean reaches the proxy as a Byte of 1 or 0, while the signature array
                // still lists Boolean.TYPE. The other boolean callbacks below follow the same
                // convention.
                @Override
                public void onMicrophoneEnabled(boolean enabled) {
                    if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5284, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onMicrophoneEnabled(enabled);
                    SszStatisticsManager.Event().build(new Builder() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Object build(Object o) {
                            return fill((EventObject.live.mic.mic_sdk_microphone_enabled) o);
                        }

                        public EventObject.live.mic.mic_sdk_microphone_enabled fill(EventObject.live.mic.mic_sdk_microphone_enabled event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5331, new Class[]{EventObject.live.mic.mic_sdk_microphone_enabled.class}, EventObject.live.mic.mic_sdk_microphone_enabled.class);
                            if (result.isSupported) {
                                return (EventObject.live.mic.mic_sdk_microphone_enabled) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            // String.valueOf on a boolean gives "true" or "false", so status holds
                            // one of those two strings for this event.
                            event.status = String.valueOf(enabled);
                            return event;
                        }
                    }).record();
                }

                // Volume indications are forwarded only; no per-speaker data is recorded.
                @Override
                public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                    if (PatchProxy.proxy(new Object[]{speakers, new Integer(totalVolume)}, this, changeQuickRedirect, false, 5285, new Class[]{AudioVolumeInfo[].class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAudioVolumeIndication(speakers, totalVolume);
                }


                @Override
                public void onActiveSpeaker(int uid) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid)}, this, changeQuickRedirect, false, 5286, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onActiveSpeaker(uid);
                }

                @Override
                public void onFirstLocalAudioFrame(int elapsed) {
                    if (PatchProxy.proxy(new Object[]{new Integer(elapsed)}, this, changeQuickRedirect, false, 5287, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFirstLocalAudioFrame(elapsed);
                }

                // Records the first remote audio frame as an event with only the identifiers. The
                // uid and elapsed arguments are not written into it.
                @Override
                public void onFirstRemoteAudioFrame(int uid, int elapsed) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(elapsed)}, this, changeQuickRedirect, false, 5288, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFirstRemoteAudioFrame(uid, elapsed);
                    SszStatisticsManager.Event().build(new Builder() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Object build(Object o) {
                            return fill((EventObject.live.mic.mic_sdk_first_remote_audio_frame) o);
                        }

                        public EventObject.live.mic.mic_sdk_first_remote_audio_frame fill(EventObject.live.mic.mic_sdk_first_remote_audio_frame event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5332, new Class[]{EventObject.live.mic.mic_sdk_first_remote_audio_frame.class}, EventObject.live.mic.mic_sdk_first_remote_audio_frame.class);
                            if (result.isSupported) {
                                return (EventObject.live.mic.mic_sdk_first_remote_audio_frame) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            return event;
                        }
                    }).record();
                }

                // The video callbacks from here to the mute callbacks only forward to super. Among
                // them, only audio mute changes are recorded.
                @Override
                public void onVideoStopped() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5289, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onVideoStopped();
                }


                @Override
                public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
                    if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(elapsed)}, this, changeQuickRedirect, false, 5290, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFirstLocalVideoFrame(width, height, elapsed);
                }


                @Override
                public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(width), new Integer(height), new Integer(elapsed)}, this, changeQuickRedirect, false, 5291, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
                }


                @Override
                public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(width), new Integer(height), new Integer(elapsed)}, this, changeQuickRedirect, false, 5292, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
                }


                // Records a remote user's audio mute change. The event keeps the muted flag, but
                // the callback's uid is not written to it.
                @Override
                public void onUserMuteAudio(int uid, boolean muted) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Byte(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5293, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onUserMuteAudio(uid, muted);
                    SszStatisticsManager.Event().build(new Builder() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Object build(Object o) {
                            return fill((EventObject.live.mic.mic_sdk_user_mute_audio) o);
                        }

                        public EventObject.live.mic.mic_sdk_user_mute_audio fill(EventObject.live.mic.mic_sdk_user_mute_audio event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5333, new Class[]{EventObject.live.mic.mic_sdk_user_mute_audio.class}, EventObject.live.mic.mic_sdk_user_mute_audio.class);
                            if (result.isSupported) {
                                return (EventObject.live.mic.mic_sdk_user_mute_audio) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            // muted is written as "true" or "false". Unmuting is recorded as well,
                            // as "false", so both directions of the change are tracked.
                            event.muted = String.valueOf(muted);
                            return event;
                        }
                    }).record();
                }

                // Video mute and enable changes only forward to super and produce no statistics.
                @Override
                public void onUserMuteVideo(int uid, boolean muted) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Byte(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5294, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onUserMuteVideo(uid, muted);
                }

                @Override
                public void onUserEnableVideo(int uid, boolean enabled) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5295, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onUserEnableVideo(uid, enabled);
                }


                @Override
                public void onUserEnableLocalVideo(int uid, boolean enabled) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5296, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onUserEnableLocalVideo(uid, enabled);
                }


                // Size, remote video state and fallback callbacks are forwarded to the base
                // handler without recording anything.
                @Override
                public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(width), new Integer(height), new Integer(rotation)}, this, changeQuickRedirect, false, 5297, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onVideoSizeChanged(uid, width, height, rotation);
                }


                @Override
                public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(state), new Integer(reason), new Integer(elapsed)}, this, changeQuickRedirect, false, 5298, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
                }


                @Override
                public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isFallbackOrRecover ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5299, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onLocalPublishFallbackToAudioOnly(isFallbackOrRecover);
                }

                @Override
                public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Byte(isFallbackOrRecover ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5300, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover);
                }


                // Records audio output route changes. The route number goes into status as text,
                // so routing 3 becomes "3".
                @Override
                public void onAudioRouteChanged(int routing) {
                    if (PatchProxy.proxy(new Object[]{new Integer(routing)}, this, changeQuickRedirect, false, 5301, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAudioRouteChanged(routing);
                    SszStatisticsManager.Event().build(new Builder() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Object build(Object o) {
                            return fill((EventObject.live.mic.mic_sdk_audio_route_changed) o);
                        }

                        public EventObject.live.mic.mic_sdk_audio_route_changed fill(EventObject.live.mic.mic_sdk_audio_route_changed event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5324, new Class[]{EventObject.live.mic.mic_sdk_audio_route_changed.class}, EventObject.live.mic.mic_sdk_audio_route_changed.class);
                            if (result.isSupported) {
                                return (EventObject.live.mic.mic_sdk_audio_route_changed) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            event.status = String.valueOf(routing);
                            return event;
                        }
                    }).record();
                }

                // Camera callbacks are forwarded only. Nothing in this handler acts on camera
                // readiness, focus or exposure.
                @Override
                public void onCameraReady() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5302, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onCameraReady();
                }


                @Override
                public void onCameraFocusAreaChanged(Rect rect) {
                    if (PatchProxy.proxy(new Object[]{rect}, this, changeQuickRedirect, false, 5303, new Class[]{Rect.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onCameraFocusAreaChanged(rect);
                }


                @Override
                public void onCameraExposureAreaChanged(Rect rect) {
                    if (PatchProxy.proxy(new Object[]{rect}, this, changeQuickRedirect, false, 5304, new Class[]{Rect.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onCameraExposureAreaChanged(rect);
                }


                // No redirect check: this override always runs and only forwards to super.
                @Override
                public void onAudioQuality(int uid, int quality, short delay, short lost) {
                    super.onAudioQuality(uid, quality, delay, lost);
                }

                // Periodic channel statistics are forwarded only; this handler records no RtcStats
                // values.
                @Override
                public void onRtcStats(RtcStats stats) {
                    if (PatchProxy.proxy(new Object[]{stats}, this, changeQuickRedirect, false, 5305, new Class[]{RtcStats.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRtcStats(stats);
                }

                // Last-mile quality is forwarded only. Per-user network quality is what gets
                // recorded, in the next callback.
                @Override
                public void onLastmileQuality(int quality) {
                    if (PatchProxy.proxy(new Object[]{new Integer(quality)}, this, changeQuickRedirect, false, 5306, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onLastmileQuality(quality);
                }

                // Records network quality for one user per callback, so a single report interval
                // can produce several events, one for each uid the engine reports on.
                @Override
                public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(txQuality), new Integer(rxQuality)}, this, changeQuickRedirect, false, 5307, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onNetworkQuality(uid, txQuality, rxQuality);
                    SszStatisticsManager.Event().build(new Builder() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Object build(Object o) {
                            return fill((EventObject.live.mic.mic_sdk_network_quality) o);
                        }

                        public EventObject.live.mic.mic_sdk_network_quality fill(EventObject.live.mic.mic_sdk_network_quality event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5325, new Class[]{EventObject.live.mic.mic_sdk_network_quality.class}, EventObject.live.mic.mic_sdk_network_quality.class);
                            if (result.isSupported) {
                                return (EventObject.live.mic.mic_sdk_network_quality) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            // id comes from the static connectId, while other_id carries the
                            // callback's uid. For uid 1002, tx 1 and rx 2, the fields become
                            // "1002", "1" and "2".
                            event.other_id = String.valueOf(uid);
                            event.tx_quality = String.valueOf(txQuality);
                            event.rx_quality = String.valueOf(rxQuality);
                            return event;
                        }
                    }).record();
                }

                // Local and remote video and audio statistics are forwarded to super only and
                // never recorded.
                @Override
                public void onLocalVideoStats(LocalVideoStats stats) {
                    if (PatchProxy.proxy(new Object[]{stats}, this, changeQuickRedirect, false, 5308, new Class[]{LocalVideoStats.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onLocalVideoStats(stats);
                }

                @Override
                public void onRemoteVideoStats(RemoteVideoStats stats) {
                    if (PatchProxy.proxy(new Object[]{stats}, this, changeQuickRedirect, false, 5309, new Class[]{RemoteVideoStats.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRemoteVideoStats(stats);
                }

                @Override
                public void onRemoteAudioStats(RemoteAudioStats stats) {
                    if (PatchProxy.proxy(new Object[]{stats}, this, changeQuickRedirect, false, 5310, new Class[]{RemoteAudioStats.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRemoteAudioStats(stats);
                }

                // Neither this override nor the next has a redirect check; both always run and
                // only forward to super.
                @Override
                public void onLocalVideoStat(int sentBitrate, int sentFrameRate) {
                    super.onLocalVideoStat(sentBitrate, sentFrameRate);
                }

                @Override
                public void onRemoteVideoStat(int uid, int delay, int receivedBitrate, int receivedFrameRate) {
                    super.onRemoteVideoStat(uid, delay, receivedBitrate, receivedFrameRate);
                }

                // Transport statistics are forwarded only; delay, loss and bitrate values are not
                // reported.
                @Override
                public void onRemoteAudioTransportStats(int uid, int delay, int lost, int rxKBitRate) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(delay), new Integer(lost), new Integer(rxKBitRate)}, this, changeQuickRedirect, false, 5311, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRemoteAudioTransportStats(uid, delay, lost, rxKBitRate);
                }

                @Override
                public void onRemoteVideoTransportStats(int uid, int delay, int lost, int rxKBitRate) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(delay), new Integer(lost), new Integer(rxKBitRate)}, this, changeQuickRedirect, false, 5312, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRemoteVideoTransportStats(uid, delay, lost, rxKBitRate);
                }


                // Audio mixing and effect completion are forwarded only.
                @Override
                public void onAudioMixingFinished() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5313, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAudioMixingFinished();
                }

                @Override
                public void onAudioEffectFinished(int soundId) {
                    if (PatchProxy.proxy(new Object[]{new Integer(soundId)}, this, changeQuickRedirect, false, 5314, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAudioEffectFinished(soundId);
                }


                // The stream publishing, transcoding and injection callbacks only forward to
                // super.
                @Override
                public void onStreamPublished(String url, int error) {
                    if (PatchProxy.proxy(new Object[]{url, new Integer(error)}, this, changeQuickRedirect, false, 5315, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onStreamPublished(url, error);
                }

                @Override
                public void onStreamUnpublished(String url) {
                    if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 5316, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onStreamUnpublished(url);
                }

                @Override
                public void onTranscodingUpdated() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5317, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onTranscodingUpdated();
                }

                @Override
                public void onStreamInjectedStatus(String url, int uid, int status) {
                    if (PatchProxy.proxy(new Object[]{url, new Integer(uid), new Integer(status)}, this, changeQuickRedirect, false, 5318, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onStreamInjectedStatus(url, uid, status);
                }

                // Stream messages and stream message errors are forwarded to super; the payload
                // bytes and error counts are not inspected here.
                @Override
                public void onStreamMessage(int uid, int streamId, byte[] data) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(streamId), data}, this, changeQuickRedirect, false, 5319, new Class[]{Integer.TYPE, Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onStreamMessage(uid, streamId, data);
                }

                @Override
                public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(streamId), new Integer(error), new Integer(missed), new Integer(cached)}, this, changeQuickRedirect, false, 5320, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onStreamMessageError(uid, streamId, error, missed, cached);
                }

                // Media engine lifecycle callbacks only forward to super and produce no events.
                @Override
                public void onMediaEngineLoadSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5321, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onMediaEngineLoadSuccess();
                }

                @Override
                public void onMediaEngineStartCallSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5322, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onMediaEngineStartCallSuccess();
                }
            };
            // Registration happens only after the handler object is fully built. Each call to
            // initRtcEventHandler adds another handler to the engine, and every registered handler
            // records its own copy of each event.
            getRtcEngine().addHandler(rtcEventHandler);
        }

    }
}
