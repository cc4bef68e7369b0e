/*
 * Treats any throwable whose stack passes StackInPackageStrategy for the danmaku package prefix as
 * recoverable, recording an error event with the current live-room class plan id and the
 * throwable's text.
 */
package com.zy.zxx.application.crash.handler.strategy;

import com.zy.zxx.application.crash.stackparse.StackTraceUtil;
import com.zy.zxx.application.crash.stackparse.strategy.StackInPackageStrategy;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;

public class DanmakuExceptionStrategy implements ExceptionHandlerStrategy {
    @Override
    public boolean matches(final Throwable e) {
        if (StackTraceUtil.hasMatchingFrame(e, new StackInPackageStrategy("master.flame.danmaku."))) {
            SszStatisticsManager.Event().build(new Builder<EventObject.error_report.danmaku.error_danmaku>() {
                @Override
                public EventObject.error_report.danmaku.error_danmaku build(EventObject.error_report.danmaku.error_danmaku event) {
                    event.clazz_plan_id = StateLiveRoom.clazzPlanId;
                    // e is final so the anonymous builder can read it; toString() gives the class
                    // name followed by the message, if any.
                    event.error_message = e.toString();
                    return event;
                }
            }).record();
            return true;
        }
        return false;
    }
}
