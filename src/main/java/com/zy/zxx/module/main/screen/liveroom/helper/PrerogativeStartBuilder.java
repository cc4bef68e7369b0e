/*
 * Builds the prerogative start event by stamping the current class plan id from StateLiveRoom onto
 * the event object, then returns that same object for recording.
 */
package com.zy.zxx.module.main.screen.liveroom.helper;

import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;

public final class PrerogativeStartBuilder implements Builder<EventObject.live.prerogative.prerogative_start> {
    PrerogativeStartBuilder() {
    }

    @Override
    public EventObject.live.prerogative.prerogative_start build(EventObject.live.prerogative.prerogative_start prerogativeStart) {
        prerogativeStart.clazz_plan_id = StateLiveRoom.clazzPlanId;
        return prerogativeStart;
    }
}
