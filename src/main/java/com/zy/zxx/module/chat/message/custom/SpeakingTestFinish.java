/*
 * A speaking test handed in; only its type is acted on.
 */
package com.zy.zxx.module.chat.message.custom;

public class SpeakingTestFinish {
}
