/*
 * RxJava consumer that, on each tick, sends an asc_play_progress business event. The extras hold
 * the current line id, its livePlayFlvUrl and the player's current position, and the listener's
 * session goes under the extended attachment. The tick value is not used; only the listener's
 * state at that moment matters.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.asc.model.LiveSource;
import com.alvivel.android.kibana.model.BusinessEvent;
import com.alvivel.android.kibana.model.KibanaBaseEvent;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class PlayProgressReporter implements Consumer<Long> {

    public final MediaEventListener player;

    public PlayProgressReporter(MediaEventListener player) {
        this.player = player;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        // 上报播放进度
        MediaEventListener listener = player;
        LiveSource source = listener.source;
        // A tick before a source is set, or after the player is gone, sends nothing.
        if (source == null || listener.player == null) {
            return;
        }

        String session = listener.sessionId;
        String id = source.id;
        String playProgress = source.livePlayFlvUrl;
        long currentPosition = listener.player.getCurrentPosition();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("line_id", id);
        jsonObject.addProperty("livePlayFlvUrl", playProgress);
        jsonObject.addProperty("playProgress", currentPosition);

        HashMap<String, String> attachMap = new HashMap<>();
        attachMap.put("session", session);

        KibanaBaseEvent event = new BusinessEvent();
        event.event.put("extended", attachMap);
        event.withName("asc_play_progress")
                .withExtras(jsonObject.toString())
                .send(true);
    }
}
