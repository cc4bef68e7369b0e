/*
 * Abstract base for selectable items that must supply a display title.
 */
package com.galvevio.base.bean;

import com.meituan.robust.ChangeQuickRedirect;

abstract public class SelectBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    abstract public String getTitle();
}
