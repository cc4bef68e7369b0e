/*
 * Base type for selectable options that requires only a display text.
 */
package com.galvevio.common.bean;

public abstract class SelectBean {
    public abstract String getText();
}
