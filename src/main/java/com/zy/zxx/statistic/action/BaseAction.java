/*
 * One statistics event under construction: its class (the screen area), action (click, page,
 * scan ...), name and value, plus named values. The k1 to k7 slots hold a name and a value each.
 * record hands the event to the galvevio Statistics library, which queues and sends it.
 */
package com.zy.zxx.statistic.action;

import com.galvevio.statistics.Event;
import com.galvevio.statistics.Statistics;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseAction<T extends BaseAction> {
    protected String eventClass;
    protected String eventAction;
    protected String eventName;
    protected String eventValue;
    protected final Map<String, Object> params = new LinkedHashMap<>();

    public BaseAction() {
    }

    protected BaseAction(String eventAction) {
        this.eventAction = eventAction;
    }

    public T setEventClass(String eventClass) {
        this.eventClass = eventClass;
        return (T) this;
    }

    public T setEventAction(String eventAction) {
        this.eventAction = eventAction;
        return (T) this;
    }

    public T setEventName(String eventName) {
        this.eventName = eventName;
        return (T) this;
    }

    public T setEventValue(String eventValue) {
        this.eventValue = eventValue;
        return (T) this;
    }

    public T put(String key, Object value) {
        params.put(key, value == null ? null : String.valueOf(value));
        return (T) this;
    }

    /** Fills a numbered slot (k1 ...) with a name and its value. */
    public T put(String slot, String name, Object value) {
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("name", name);
        entry.put("value", value == null ? null : String.valueOf(value));
        params.put(slot, entry);
        return (T) this;
    }

    /** Copies another action's values into this one. */
    public T putAll(BaseAction other) {
        params.putAll(other.params);
        return (T) this;
    }

    public T setKey1(String name, Object value) {
        return put("k1", name, value);
    }

    public T setKey2(String name, Object value) {
        return put("k2", name, value);
    }

    public T setKey3(String name, Object value) {
        return put("k3", name, value);
    }

    public T setKey4(String name, Object value) {
        return put("k4", name, value);
    }

    public T setKey5(String name, Object value) {
        return put("k5", name, value);
    }

    public T setKey6(String name, Object value) {
        return put("k6", name, value);
    }

    public T setKey7(String name, Object value) {
        return put("k7", name, value);
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /** Builds the library's event from what is set now; the action can be recorded again. */
    public Event toEvent() {
        Event event = new Event();
        event.setEventType(eventClass);
        event.setEventId(eventAction);
        event.setEventName(eventName);
        event.setEventValue(eventValue);
        event.setParams(new LinkedHashMap<>(params));
        return event;
    }

    public void record() {
        Statistics.getInstance().trackEvent(toEvent());
    }
}
