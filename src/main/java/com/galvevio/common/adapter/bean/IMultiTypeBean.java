/*
 * A clickable item that also reports an integer item type.
 */
package com.galvevio.common.adapter.bean;

public interface IMultiTypeBean extends ClickableBean{

    int getItemType();
}
