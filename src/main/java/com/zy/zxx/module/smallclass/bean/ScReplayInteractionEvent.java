/*
 * One interaction event of a small-class replay (type 0 starts a vote, 1 stops it); times in seconds.
 */
package com.zy.zxx.module.smallclass.bean;

public class ScReplayInteractionEvent {
    private String event_id;
    private int event_type;
    private String event_name;
    private int event_time;
    private int stop_time;

    public String getEvent_id() {
        return event_id;
    }

    public int getEvent_type() {
        return event_type;
    }

    public String getEvent_name() {
        return event_name;
    }

    public int getEvent_time() {
        return event_time;
    }

    public int getStop_time() {
        return stop_time;
    }

    public void setStop_time(int stop_time) {
        this.stop_time = stop_time;
    }
}
