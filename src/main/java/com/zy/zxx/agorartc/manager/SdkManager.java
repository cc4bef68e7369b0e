/*
 * Abstract generic base holding four protected boolean flags, each starting true.
 */
package com.zy.zxx.agorartc.manager;

public abstract class SdkManager<Sdk> {

    protected boolean audioOn = true;
    protected boolean videoOn = true;
    protected boolean localOn = true;
    protected boolean remoteOn = true;

}
