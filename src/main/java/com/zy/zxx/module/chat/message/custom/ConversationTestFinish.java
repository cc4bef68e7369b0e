/*
 * Declares no members, so all its content is inherited from SpeakingTestFinish.
 */
package com.zy.zxx.module.chat.message.custom;

public class ConversationTestFinish extends SpeakingTestFinish {
}
