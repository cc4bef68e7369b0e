/*
 * An event that a web page hands over as JSON: event_class, event_action, event_name and
 * event_value set the event, every other key becomes one of its values.
 */
package com.zy.zxx.statistic.action;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class ActionJson extends ActionMap<ActionJson> {

    /** Records the event the JSON describes; text that is no JSON object records nothing. */
    public void record(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = object.optString(key);
                switch (key) {
                    case "event_class":
                        setEventClass(value);
                        break;
                    case "event_action":
                        setEventAction(value);
                        break;
                    case "event_name":
                        setEventName(value);
                        break;
                    case "event_value":
                        setEventValue(value);
                        break;
                    default:
                        put(key, value);
                }
            }
        } catch (JSONException | NullPointerException e) {
            return;
        }
        record();
    }
}
