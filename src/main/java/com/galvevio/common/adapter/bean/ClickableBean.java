/*
 * Lists the child view ids of an item that react to clicks and to long clicks.
 */
package com.galvevio.common.adapter.bean;

import java.util.List;

public interface ClickableBean {

    List<Integer> getClickViewIds();

    List<Integer> getLongClickViewIds();
}
