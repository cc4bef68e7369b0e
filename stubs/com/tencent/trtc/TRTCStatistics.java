/*
 * Stand-in for the Tencent TRTC SDK (see TRTCCloudDef): the connection statistics.
 */
package com.tencent.trtc;

public class TRTCStatistics {
    public int upLoss;
    public int downLoss;
    public int rtt;
}
