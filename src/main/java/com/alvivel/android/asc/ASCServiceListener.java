/*
 * Callbacks the host passes to ASCSDK.startBySession. ASCSDK calls onError itself when the SDK is
 * not initialized or when the context, the session or its fields are invalid.
 */
package com.alvivel.android.asc;

public interface ASCServiceListener {
    /**
     * Fires when the session exits.
     *
     * @param session the session info
     */
    void ascSessionExit(ASCSession session);

    /**
     * Fires when the session starts.
     *
     * @param session the session info
     */
    void ascSessionStart(ASCSession session);

    /**
     * Fires when an error occurs.
     */
    void onError(ASCError error);
}
