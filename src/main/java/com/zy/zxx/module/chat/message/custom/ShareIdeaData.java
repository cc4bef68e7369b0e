/*
 * The share-idea answers the teacher picked; the students are listed by the heartbeat too.
 */
package com.zy.zxx.module.chat.message.custom;

public class ShareIdeaData {
    public static class Student {
    }
}
