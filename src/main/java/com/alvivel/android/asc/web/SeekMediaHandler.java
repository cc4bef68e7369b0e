/*
 * Handles the page's seek request. It parses a position from JSON, checks the position and the
 * player state, and reports a business event with the position and duration. It then seeks and
 * answers with errorCode/errorMessage JSON. Nothing is answered when the view or player is
 * missing.
 */
package com.alvivel.android.asc.web;

import android.util.Log;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;
import com.alvivel.android.kibana.model.BusinessEvent;
import com.alvivel.android.kibana.model.KibanaBaseEvent;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class SeekMediaHandler implements BridgeHandler {

  public final MediaEventListener host;

  public SeekMediaHandler(MediaEventListener listener) {
    this.host = listener;
  }

  @Override
  public void handler(String data, CallBackFunction f) {
    // Returns without invoking the callback, so the page gets no reply in this case.
    if (host.view == null || host.player == null) {
      return;
    }

    if (host.debug) {
      Log.e(host.tag, "seekMediaTo, param: " + data);
    }
    Map<String, Object> response = new HashMap<>();
    Map<String, Object> pojo = null;

    try {
      pojo =
          ASCSDK.getGson().fromJson(data, new TypeToken<Map<String, Object>>() {}.getType());
    } catch (Exception e) {
      e.printStackTrace();
    }

    // -1 marks "no usable position", and any parse failure leaves it in place.
    long position = -1;

    if (pojo != null) {
      try {
        // Gson maps JSON numbers in a Map<String, Object> to Double, so the cast holds for numeric
        // input. A fractional 12.7 becomes 12, while a missing key or a string value throws and is
        // caught, which leaves -1.
        position = ((Double) pojo.get("position")).longValue();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (position < 0) {
      response.put("errorCode", -100006);
      response.put("errorMessage", "invalid parameter: invalid seek position");
      f.onCallBack(ASCSDK.getGson().toJson(response));
    } else {
      // Seeking is allowed only for states 3 through 5 inclusive, which the message names
      // prepared/playing/paused; a state-error reply still goes out through the shared callback
      // below.
      if (!(host.player.getState() >= 3
          && host.player.getState() <= 5)) {
        response.put("errorCode", -100005);
        response.put("errorMessage",
            "invalid player state: player can only be seek when state is prepared/playing/paused");
      } else {
        long duration = 0;

        // A failing duration lookup leaves 0 in the reported event rather than aborting the seek.
        try {
          duration = host.player.getDuration();
        } catch (Exception ignore) {
        }

        //ASC上报Elk
        String elkSessionId = host.sessionId;
        JsonObject extras = new JsonObject();
        extras.addProperty("position", position);
        extras.addProperty("duration", duration);
        Map<String, Object> session = new HashMap<>();
        session.put("session", elkSessionId);
        KibanaBaseEvent businessEvent = new BusinessEvent();
        businessEvent.event.put("extended", session);
        businessEvent.withName("asc_seek_video")
            .withExtras(extras.toString())
            .send(true);

        // The event is sent before the seek, so it records the requested position; 0 is accepted
        // as a valid target.
        host.player.seekTo(position);
        response.put("errorCode", 0);
        response.put("errorMessage", "");
      }

      f.onCallBack(ASCSDK.getGson().toJson(response));
    }
  }

}
