/*
 * A command that goes on the IM ("multi") channel rather than on NATS: raising and lowering a
 * hand. It carries the same fields as every other command.
 */
package com.zy.zxx.module.smallclass.bean.command;

public class IMOperationCommandBean extends OperationCommandBean {
}
