/*
 * Stand-in for the vendor engine's award (like) message (com.baijiayun.livecore, not served).
 */
package com.baijiayun.livecore.models;

import java.util.HashMap;

public class LPInteractionAwardModel {
    public String userNumber;
    public AwardValue value = new AwardValue();

    public static class AwardValue {
        public HashMap<String, AwardRecord> recordAward = new HashMap<>();
    }

    public static class AwardRecord {
        public int count;
        public String name;
    }
}
