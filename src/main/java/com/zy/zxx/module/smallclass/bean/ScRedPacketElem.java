/*
 * Holds one record with an int id, an int countdown, a creation time kept as a String, and an int
 * is_get value; the accessors only read or write the fields.
 */
package com.zy.zxx.module.smallclass.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class ScRedPacketElem {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int red_packet_id;
    private int count_down;
    /**
     * Stored as raw text; nothing here parses or checks its format.
     */
    private String create_time;
    /**
     * Kept as an int, not a boolean, so any value is stored as given and callers compare it
     * themselves.
     */
    private int is_get;

    public int getRed_packet_id() {
        return red_packet_id;
    }

    public void setRed_packet_id(int red_packet_id) {
        this.red_packet_id = red_packet_id;
    }

    public int getCount_down() {
        return count_down;
    }

    public void setCount_down(int count_down) {
        this.count_down = count_down;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIs_get() {
        return is_get;
    }

    public void setIs_get(int is_get) {
        this.is_get = is_get;
    }
}
