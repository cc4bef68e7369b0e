/*
 * Stand-in for the vendor engine's media link statistics (com.baijiayun.livecore, not served):
 * loss rates, bitrates and qualities of the up and down links.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;

public class LPMediaLinkStats {
    public double upLossRate;
    public double downLossRate;
    public double upVideoBitrate;
    public double upAudioBitrate;
    public double downVideoBitrate;
    public double downAudioBitrate;
    public LPConstants.MediaNetworkQuality upQuality = LPConstants.MediaNetworkQuality.EXCELLENT;
    public LPConstants.MediaNetworkQuality downQuality = LPConstants.MediaNetworkQuality.EXCELLENT;
}
