/*
 * Live stream source entry. initialSource is transient, so serialisation skips it.
 */
package com.alvivel.android.asc.model;

public final class LiveSource {

    public String id;
    public String name;
    public String livePlayFlvUrl;

    public transient boolean initialSource;
}
