/*
 * Stand-in for the vendor engine's roll-call result (com.baijiayun.livecore, not served): who
 * answered and who did not.
 */
package com.baijiayun.livecore.models;

import java.util.ArrayList;
import java.util.List;

public class LPRoomRollCallResultModel {
    public List<User> ackList = new ArrayList<>();
    public List<User> nackList = new ArrayList<>();

    public static class User {
        public String userNumber;
        public String name;

        public User(String userNumber, String name) {
            this.userNumber = userNumber;
            this.name = name;
        }
    }
}
