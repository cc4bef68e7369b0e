/*
 * Holds one drawn stroke: its track points, several rectangles, the erased, hidden, locked and
 * highlighted flags, and a random uuid fixed at creation. A writing order is handed out from a
 * counter shared by every instance, so assignOrder calls across beans produce increasing values
 * until resetOrderCounter starts the sequence again at 1.
 */
package com.zy.zxx.module.main.screen.answer;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ScrawlBean {
    /**
     * Shared by all instances; holds the next value assignOrder will hand out.
     */
    private static int idCounter = 1;
    private int kind;

    public String getUuid() {
        return uuid;
    }

    /**
     * Generated once per instance; no setter exists, so it stays fixed for the bean's lifetime.
     */
    private String uuid = UUID.randomUUID().toString();

    /**
     * 标记书写层级
     */
    private int order = 0;
    private RectF bounds;
    private RectF rangeRect;
    private RectF cropRect;
    private RectF selectionRect;
    private boolean erased;
    private boolean hidden;
    private boolean locked;
    private boolean highlighted;
    private RectF eraseRect;

    private List<TrackPoint> trackPoints = new ArrayList<>();

    private String tag;

    /**
     * Appends to the existing points rather than replacing them; a null list is ignored.
     */
    public void addTrackPoints(List<TrackPoint> points) {
        if (points != null) {
            trackPoints.addAll(points);
        }
    }

    public RectF getBounds() {
        return bounds;
    }


    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public int getKind() {
        return kind;
    }

    /**
     * Each call takes a fresh value, even on a bean that already has one: after a reset, beans A
     * then B get 1 and 2, and calling A again gives it 3.
     */
    public void assignOrder() {
        this.order = idCounter++;
    }

    public int getOrder() {
        return order;
    }

    /**
     * 0 is the default and the counter starts at 1, so any assigned order is positive.
     */
    public boolean hasOrder() {
        return this.order > 0;
    }

    public static final void resetOrderCounter() {
        idCounter = 1;
    }

    public RectF getRangeRect() {
        return rangeRect;
    }

    public void setRangeRect(RectF rangeRect) {
        this.rangeRect = rangeRect;
    }

    public RectF getCropRect() {
        return cropRect;
    }

    public void setCropRect(RectF cropRect) {
        this.cropRect = cropRect;
    }

    public RectF getSelectionRect() {
        return selectionRect;
    }

    public void setSelectionRect(RectF selectionRect) {
        this.selectionRect = selectionRect;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isErased() {
        return erased;
    }

    public void setErased(boolean erased) {
        this.erased = erased;
    }

    /**
     * Returns the live list, so points added by the caller become part of this bean.
     */
    public List<TrackPoint> getTrackPoints() {
        return trackPoints;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public RectF getEraseRect() {
        return eraseRect;
    }

    public void setEraseRect(RectF eraseRect) {
        this.eraseRect = eraseRect;
    }

    /**
     * 归一化坐标：x，y介于0~1之间
     */
    public static class TrackPoint {
        /**
         * -1 marks a point whose position was never set; such a point fails isNormalized.
         */
        public float x = -1.0f;
        public float y = -1.0f;

        public TrackPoint() {

        }

        public TrackPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
        }


        /**
         * Both bounds are exclusive: (0.5, 0.5) passes, while (0.0, 0.5), (0.5, 1.0) and the unset
         * (-1, -1) fail.
         */
        public boolean isNormalized() {
            return Float.compare(x, 0.0f) > 0
                    && Float.compare(x, 1.0f) < 0
                    && Float.compare(y, 0.0f) > 0
                    && Float.compare(y, 1.0f) < 0;
        }
    }

}
