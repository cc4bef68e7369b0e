/*
 * Ids of the bindable variables of this module's data-binding layouts (data-binding generated
 * code, written by hand).
 */
package com.baijiayun.liveuibase;

public class BR {
    public static final int _all = 0;
    public static final int chatFragment = 1;
    public static final int message = 2;
}
