/*
 * What one error report of the RTC SDK tells its server: which app, room and user, the RTC
 * engine, the signature, and the error.
 */
package org.jaltavia.sdk.adapter;

public class BRTCReportParams {
    public String appId;
    public String roomId;
    public String userId;
    public String rtcType;
    public String sig;
    public int errCode;
    public String errMsg;
}
