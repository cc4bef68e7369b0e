/*
 * Declares no members, so all its content is inherited from SpeakingTestPublish.
 */
package com.zy.zxx.module.chat.message.custom;

public class ConversationTestPublish extends SpeakingTestPublish {
}
