/*
 * Where an element of the room sits: position and size in pixels and as fractions of the content area, its layer, its window status and its drag offset.
 */
package com.zy.zxx.module.smallclass.bean;

/**
 * Nothing in this class keeps the pixel fields and the fraction fields in step, so a caller that
 * changes one set has to update the other itself.
 */
public class RoomElementProperty {
    private float left;
    private float top;
    private float width;
    private float height;
    /**
     * The four fraction fields have no bounds check here and can hold any float the caller sets.
     */
    private float leftPercent;
    private float topPercent;
    private float widthPercent;
    private float heightPercent;
    /**
     * Status is kept as a free string, and this class checks no particular values.
     */
    private String status;
    /**
     * The accessors are spelled getzIndex and setzIndex, and the value is 0 until it is set.
     */
    private int zIndex;
    /**
     * The two drag offsets have setters but no getters, so nothing in this class reads them back.
     */
    private float translateX;
    private float translateY;

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getLeftPercent() {
        return leftPercent;
    }

    public void setLeftPercent(float leftPercent) {
        this.leftPercent = leftPercent;
    }

    public float getTopPercent() {
        return topPercent;
    }

    public void setTopPercent(float topPercent) {
        this.topPercent = topPercent;
    }

    public float getWidthPercent() {
        return widthPercent;
    }

    public void setWidthPercent(float widthPercent) {
        this.widthPercent = widthPercent;
    }

    public float getHeightPercent() {
        return heightPercent;
    }

    public void setHeightPercent(float heightPercent) {
        this.heightPercent = heightPercent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getzIndex() {
        return zIndex;
    }

    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    /**
     * Each offset is stored as given, with no clamping and no link to left or top.
     */
    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }
}
