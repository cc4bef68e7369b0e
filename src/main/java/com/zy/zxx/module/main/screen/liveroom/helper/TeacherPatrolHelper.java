/*
 * Reports live-room patrol events to the statistics pipeline and shows the toast for the end of a
 * patrol. Each public method first offers its call to PatchProxy with the static changeRedirect.
 * When the result is supported, a loaded patch has handled the call and the method body is
 * skipped. Otherwise the method builds an anonymous Builder whose typed build fills an event
 * object with StateLiveRoom.clazzPlanId, an id and, for some events, a status text, then hands it
 * to SszStatisticsManager.Event() to record. Integer status codes become text through the shared
 * statusTexts table, and a code missing from that table records nothing.
 */
package com.zy.zxx.module.main.screen.liveroom.helper;

import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.module.chat.message.custom.VotePushElem;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;
import com.zy.zxx.utils.ExceptionUtil;

import java.util.HashMap;
import java.util.Map;

public class TeacherPatrolHelper {
    /**
     * Patch hook read by every static PatchProxy.proxy call in this class; while it yields no
     * supported result, the plain method bodies run.
     */
    public static ChangeQuickRedirect changeRedirect;

    public interface STATE_FEEDBACK{
    }

    public interface STATE_ENTRANCE{
    }

    // patrol status code -> status text reported with the statistics events
    private static Map<Integer, String> statusTexts = new HashMap<>();
    static {
        // Negative keys and keys 0 to 6 share this one table, so these ten codes are the only ones
        // recordPatrolEntrance and recordPatrolStatus accept; any other code, such as 7 or -4,
        // fails containsKey and nothing is recorded.
        statusTexts.put(-1, "巡堂开始");
        statusTexts.put(-2, "已发送图片");
        statusTexts.put(-3, "超时未发生图片");

        statusTexts.put(0, "未批改");
        statusTexts.put(1, "已批改");
        statusTexts.put(2, "打回");
        statusTexts.put(3, "优秀");
        statusTexts.put(4, "惩罚");
        statusTexts.put(5, "重新提交未批改");
        statusTexts.put(6, "批改中");
    }

    /**
     * Records patrol_start for a pushed patrol message whose vote id becomes the event id. A null
     * element records nothing. An element of another type throws ClassCastException at the cast,
     * which goes to ExceptionUtil.handleException instead of reaching the caller.
     */
    public static void recordPatrolStart(Object customElement) {
        if (PatchProxy.proxy(new Object[]{customElement}, null, changeRedirect, true, 6321, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (customElement != null) {
            try {
                final VotePushElem votePushElem = (VotePushElem) customElement;
                Builder builder = new Builder<EventObject.live.patrol.patrol_start>() {
                    public static ChangeQuickRedirect changeRedirect;

                    public EventObject.live.patrol.patrol_start build(EventObject.live.patrol.patrol_start patrol_start) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{patrol_start}, this, changeRedirect, false, 6327, new Class[]{EventObject.live.patrol.patrol_start.class}, EventObject.live.patrol.patrol_start.class);
                        if (result.isSupported) {
                            return (EventObject.live.patrol.patrol_start) result.result;
                        }
                        // clazzPlanId is read inside build, so the event gets whatever value
                        // StateLiveRoom holds when the statistics manager invokes the builder.
                        patrol_start.clazz_plan_id = StateLiveRoom.clazzPlanId;
                        patrol_start.id = votePushElem.getVoteId();
                        return patrol_start;
                    }
                };
                SszStatisticsManager.Event().build(builder).record();
            } catch (Exception e) {
                ExceptionUtil.report(e);
            }
        }
    }

    /**
     * Same recording as recordPatrolStart, but for patrol_end.
     */
    public static void recordPatrolEnd(Object customElement) {
        if (!PatchProxy.proxy(new Object[]{customElement}, null, changeRedirect, true, 6322, new Class[]{Object.class}, Void.TYPE).isSupported) {
            if (customElement != null) {
                try {
                    final VotePushElem votePushElem = (VotePushElem) customElement;
                    Builder builder = new Builder<EventObject.live.patrol.patrol_end>() {
                        public static ChangeQuickRedirect changeRedirect;

                        public EventObject.live.patrol.patrol_end build(EventObject.live.patrol.patrol_end patrol_end) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{patrol_end}, this, changeRedirect, false, 6328, new Class[]{EventObject.live.patrol.patrol_end.class}, EventObject.live.patrol.patrol_end.class);
                            if (result.isSupported) {
                                return (EventObject.live.patrol.patrol_end) result.result;
                            }
                            patrol_end.clazz_plan_id = StateLiveRoom.clazzPlanId;
                            patrol_end.id = votePushElem.getVoteId();
                            return patrol_end;
                        }
                    };
                    SszStatisticsManager.Event().build(builder).record();
                } catch (Exception e) {
                    ExceptionUtil.report(e);
                }
            }
            // Placed outside the null check and the try, so the end toast shows even when
            // customElement is null or recording failed.
            showPatrolEndToast();
        }
    }

    /**
     * With no application context from LiveCommonHelper, it does nothing rather than pass null to
     * Toast; duration 0 is Toast.LENGTH_SHORT.
     */
    public static void showPatrolEndToast() {
        if (!PatchProxy.proxy(new Object[0], null, changeRedirect, true, 6323, new Class[0], Void.TYPE).isSupported && LiveCommonHelper.getAppContext() != null) {
            Toast.makeText(LiveCommonHelper.getAppContext(), "巡堂结束啦", 0).show();
        }
    }

    /**
     * The containsKey check runs before anything is built, so an unknown code such as 9 records no
     * event at all, rather than an event with a null status.
     */
    public static void recordPatrolEntrance(final String messageId, final int status) {
        if (!PatchProxy.proxy(new Object[]{messageId, new Integer(status)}, null, changeRedirect, true, 6324, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported && statusTexts.containsKey(Integer.valueOf(status))) {
            SszStatisticsManager.Event().build(new Builder<EventObject.live.patrol.patrol_show_entrance>() {
                public static ChangeQuickRedirect changeRedirect;

                public EventObject.live.patrol.patrol_show_entrance build(EventObject.live.patrol.patrol_show_entrance patrol_show_entrance) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{patrol_show_entrance}, this, changeRedirect, false, 6329, new Class[]{EventObject.live.patrol.patrol_show_entrance.class}, EventObject.live.patrol.patrol_show_entrance.class);
                    if (result.isSupported) {
                        return (EventObject.live.patrol.patrol_show_entrance) result.result;
                    }
                    patrol_show_entrance.clazz_plan_id = StateLiveRoom.clazzPlanId;
                    patrol_show_entrance.id = messageId;
                    // For status 1, the event's status field gets the text stored under key 1; the
                    // lookup cannot return null here because of the containsKey check above.
                    patrol_show_entrance.status = TeacherPatrolHelper.statusTexts.get(Integer.valueOf(status));
                    return patrol_show_entrance;
                }
            }).record();
        }
    }

    /**
     * Turns the numeric status into its text and reuses recordPictureReupload, so status changes
     * are logged as patrol_click_check_picture_reupload events. For example, status 2 records that
     * event with the text under key 2.
     */
    public static void recordPatrolStatus(String messageId, int status) {
        if (!PatchProxy.proxy(new Object[]{messageId, new Integer(status)}, null, changeRedirect, true, 6325, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported && statusTexts.containsKey(Integer.valueOf(status))) {
            recordPictureReupload(messageId, statusTexts.get(Integer.valueOf(status)));
        }
    }

    /**
     * The status text is taken as given and not checked against statusTexts; unlike the other
     * builders in this class, this build has no patch hook.
     */
    public static void recordPictureReupload(final String messageId, final String status) {
        if (!PatchProxy.proxy(new Object[]{messageId, status}, null, changeRedirect, true, 6326, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            Builder build = new Builder<EventObject.live.patrol.patrol_click_check_picture_reupload>() {
                public EventObject.live.patrol.patrol_click_check_picture_reupload build(EventObject.live.patrol.patrol_click_check_picture_reupload entity) {
                    entity.clazz_plan_id = StateLiveRoom.clazzPlanId;
                    entity.id = messageId;
                    entity.status = status;
                    return entity;
                }
            };
            SszStatisticsManager.Event().build(build).record();
        }
    }
}
