/*
 * Empty class with no members; its instances carry no data.
 */
package com.galvevio.base.bean;

public class JsOpenImageViewerBean {}
