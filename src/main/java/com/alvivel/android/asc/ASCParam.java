/*
 * Fluent holder for the app id and the key/secret pair passed to ASCSDK.initialize: call create()
 * and then chain the setters; fields that are never set stay null.
 */
package com.alvivel.android.asc;

public final class ASCParam {
    public String iflytekAppId;
    public String singsoundKey;
    public String singsoundSecret;

    public static ASCParam create() {
        return new ASCParam();
    }

    public ASCParam iflytekParam(String appId) {
        this.iflytekAppId = appId;
        return this;
    }

    public ASCParam singsoundParam(String key, String secret) {
        this.singsoundKey = key;
        this.singsoundSecret = secret;
        return this;
    }
}
