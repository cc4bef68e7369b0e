/*
 * Records contest start and end analytics events. Each method passes SszStatisticsManager an
 * anonymous Builder that stamps the current StateLiveRoom.clazzPlanId and the given contest id
 * onto the event object it receives, then records it.
 */
package com.zy.zxx.module.main.screen.liveroom.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;

public class ContestHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ContestHelper() {
    }

    /**
     * contestId is captured by the builder and copied into the event unchanged, including when it
     * is null.
     */
    public static void recordContestStart(final String contestId) {
        if (PatchProxy.proxy(new Object[]{contestId}, null, changeQuickRedirect, true, 6254, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SszStatisticsManager.Event()
                .build(new Builder<EventObject.live.contest.contest_start>() {
                    @Override
                    public EventObject.live.contest.contest_start build(EventObject.live.contest.contest_start o) {
                        return fillContestStart(o);
                    }

                    public EventObject.live.contest.contest_start fillContestStart(EventObject.live.contest.contest_start event) {
                        event.clazz_plan_id = StateLiveRoom.clazzPlanId;//课程id
                        event.id = contestId;
                        return event;
                    }
                }).record();
    }

    /**
     * Mirror of recordContestStart, filling a contest_end event with the same two fields.
     */
    public static void recordContestEnd(final String contestId) {
        if (PatchProxy.proxy(new Object[]{contestId}, null, changeQuickRedirect, true, 6255, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SszStatisticsManager.Event()
                .build(new Builder<EventObject.live.contest.contest_end>() {
                    @Override
                    public EventObject.live.contest.contest_end build(EventObject.live.contest.contest_end o) {
                        return fillContestEnd(o);
                    }

                    public EventObject.live.contest.contest_end fillContestEnd(EventObject.live.contest.contest_end event) {
                        event.clazz_plan_id = StateLiveRoom.clazzPlanId;//课程id
                        event.id = contestId;
                        return event;
                    }
                }).record();
    }
}
