/*
 * Constants of the room UI: which tool a drawing setting comes from, and which state a resource
 * set colours.
 */
package com.baijiayun.liveuibase.base;

public class BaseUIConstant {
    public enum SelectSrc {Brush, Marker, Graph, Text}

    public enum ResStateType {enable, selected}
}
