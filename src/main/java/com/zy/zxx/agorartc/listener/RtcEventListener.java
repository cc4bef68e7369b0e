/*
 * Abstract subclass of the engine event handler that adds nothing; RtcManager forwards events to
 * it.
 */
package com.zy.zxx.agorartc.listener;

import io.agora.rtc.IRtcEngineEventHandler;

public abstract class RtcEventListener extends IRtcEngineEventHandler {

}
