/*
 * An empty Throwable subclass; being neither Exception nor Error, it is checked.
 */
package com.galvevio.common.permission.throwable;

public class PermissionDeniedException extends Throwable {
}
