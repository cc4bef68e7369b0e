package com.galvevio.common.permission.throwable;

/**
 * An empty Throwable subclass; as a checked type it must be declared or caught.
 */
public class PermissionGrantedException extends Throwable {
}
