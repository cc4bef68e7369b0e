/*
 * Marker type for the recording JavaScript bridge; it adds no methods to JsBridgeObject.
 */
package com.alvivel.android.jsvideorecording;

import com.alvivel.android.frameworkbase.jsbridge.JsBridgeObject;

public interface RecordingBridge extends JsBridgeObject {}
