/*
 * Empty marker interface that declares no constants or methods for implementers.
 */
package com.galvevio.common.permission;

public interface RequestCode
{
}
