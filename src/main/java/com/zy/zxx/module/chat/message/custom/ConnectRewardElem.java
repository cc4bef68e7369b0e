/*
 * Coins given to the student linked on the mic; nothing of it is read yet.
 */
package com.zy.zxx.module.chat.message.custom;

public class ConnectRewardElem {
}
