/*
 * Stand-in for the vendor engine's lottery result (com.baijiayun.livecore, not served): the winners.
 */
package com.baijiayun.livecore.models;

import java.util.ArrayList;
import java.util.List;

public class LPLotteryResultModel {
    public long beginTime;
    public String lotteryName;
    public List<LPUserModel> hitList = new ArrayList<>();
}
