/*
 * A vote withdrawn by the teacher; only its type is acted on.
 */
package com.zy.zxx.module.chat.message.custom;

public class WithdrawElem {
}
