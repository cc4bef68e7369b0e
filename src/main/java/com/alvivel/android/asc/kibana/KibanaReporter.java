/*
 * Static helpers that build BusinessEvent analytics events and send them through the Kibana
 * library. Lesson, H5 and error reports share one shape: a name, an "extended" map holding the
 * session id, and extras serialised as a JSON string with event-specific keys. Session-start and
 * interrupt events carry only a name and extras. syncUserId copies the SDK session's user id into
 * Kibana's shared commonInfo, so events sent afterwards carry it.
 */
package com.alvivel.android.asc.kibana;

import android.text.TextUtils;

import com.alvivel.android.asc.ASCLessonMode;
import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.kibana.model.BusinessEvent;
import com.alvivel.android.kibana.model.KibanaBaseEvent;
import com.alvivel.android.kibana.util.Kibana;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class KibanaReporter {

    /**
     * Extras end up as a JSON string such as {"lesson_id":"42"}, while the session sits in a
     * separate plain map under "extended".
     */
    public static void reportLessonEvent(String eventName, String session, String lessonId) {
        JsonObject extrasJson = new JsonObject();
        extrasJson.addProperty("lesson_id", lessonId);

        Map<String, String> extendedJsonMap = new HashMap<>();
        extendedJsonMap.put("session", session);

        KibanaBaseEvent kibanaBaseEvent = new BusinessEvent();
        kibanaBaseEvent.event.put("extended", extendedJsonMap);
        kibanaBaseEvent.event.put("name", eventName);
        kibanaBaseEvent.withExtras(extrasJson.toString()).send(true);
    }

    public static void reportInteractiveH5Event(String eventName, String session, String h5Url) {
        JsonObject extrasJson = new JsonObject();
        extrasJson.addProperty("interactiveH5Url", h5Url);

        Map<String, String> extendedJsonMap = new HashMap<>();
        extendedJsonMap.put("session", session);

        KibanaBaseEvent kibanaBaseEvent = new BusinessEvent();
        kibanaBaseEvent.event.put("extended", extendedJsonMap);
        kibanaBaseEvent.event.put("name", eventName);
        kibanaBaseEvent.withExtras(extrasJson.toString()).send(true);
    }

    /**
     * Code and message both go into extras as strings, e.g.
     * {"error_code":"500","error_message":"..."}.
     */
    public static void reportErrorEvent(String eventName, String session, String errorCode, String errorMessage) {
        JsonObject extrasJson = new JsonObject();
        extrasJson.addProperty("error_code", errorCode);
        extrasJson.addProperty("error_message", errorMessage);

        Map<String, String> extendedJsonMap = new HashMap<>();
        extendedJsonMap.put("session", session);

        KibanaBaseEvent kibanaBaseEvent = new BusinessEvent();
        kibanaBaseEvent.event.put("extended", extendedJsonMap);
        kibanaBaseEvent.event.put("name", eventName);
        kibanaBaseEvent.withExtras(extrasJson.toString()).send(true);
    }

    public static void reportSessionStart(ASCLessonMode lessonMode, String userId) {
        JsonObject extraInfos = new JsonObject();
        if (lessonMode != null) {
            // The mode is chosen by ordinal position, not by constant name: ordinal 1 gives "vod",
            // 2 gives "replay", and every other ordinal "normal". Reordering ASCLessonMode
            // therefore changes what is reported. A null mode is reported as the literal string
            // "null".
            switch (lessonMode.ordinal()){
                case 1:
                    extraInfos.addProperty("mode","vod");
                    break;
                case 2:
                    extraInfos.addProperty("mode","replay");
                    break;
                default:
                    extraInfos.addProperty("mode", "normal");
                    break;
            }
        }
        else{
            extraInfos.addProperty("mode", "null");
        }
        extraInfos.addProperty("user_id",userId);

        KibanaBaseEvent kibanaBaseEvent = new BusinessEvent();
        kibanaBaseEvent.event.put("name", "asc_start_session");
        kibanaBaseEvent.withExtras(extraInfos.toString()).send(true);
    }

    public static void reportInterrupt(String extra){
        JsonObject extraInfos = new JsonObject();
        extraInfos.addProperty("extra", extra);

        // Extras are nested as {"reason":"permission","parameters":{"extra":...}}, and the name is
        // set with withName instead of through the event map.
        JsonObject obj = new JsonObject();
        obj.addProperty("reason","permission");
        obj.add("parameters", extraInfos);
        new BusinessEvent().withExtras(obj.toString()).withName("start_lesson_interrupt").send(true);
    }

    /**
     * With no session or an empty userId, the Kibana user id is reset to an empty string rather
     * than left as it was; uid is always cleared.
     */
    public static void syncUserId() {
        String userId = "";
        //如果ASC-SDK初始化了，那么
        if (ASCSDK.getSession() != null && !TextUtils.isEmpty(ASCSDK.getSession().userId)) {
            userId = ASCSDK.getSession().userId;
        }
        Kibana.commonInfo.userId = userId;
        Kibana kibana = Kibana.instance;
        Kibana.commonInfo.uid = "";
        Kibana kibanaAgain = Kibana.instance;
    }
}
