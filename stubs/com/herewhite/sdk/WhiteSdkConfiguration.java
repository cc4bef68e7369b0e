/*
 * Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk), which no registry serves here and whose board runs on the maker's servers: the application the board belongs to.
 */
package com.herewhite.sdk;

public class WhiteSdkConfiguration {
    private final String appIdentifier;

    public WhiteSdkConfiguration(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }
}
