/*
 * One falling item of EmoticonRainView: its bitmap, scale, position, speed per frame and the
 * offset (ms from the start of the rain) at which it starts to show. Built with Emoticon.Builder.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.graphics.Bitmap;

/**
 * Only x and y can change after construction, through setX and setY, so a moving item is updated
 * in place rather than rebuilt; every other value is final.
 */
public class Emoticon {
    private final Bitmap bitmap;
    private final float scale;
    private float x;
    private float y;
    private final int velocityX;
    private final int velocityY;
    private final long appearTimestamp;

    /**
     * Each Builder field is copied once here, so later calls on the same Builder do not change an
     * Emoticon that was already built.
     */
    private Emoticon(Builder builder) {
        this.bitmap = builder.bitmap;
        this.scale = builder.scale;
        this.x = builder.x;
        this.y = builder.y;
        this.velocityX = builder.velocityX;
        this.velocityY = builder.velocityY;
        this.appearTimestamp = builder.appearTimestamp;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getScale() {
        return scale;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * Velocities are whole numbers while the position is a float, so stepping a position by its
     * velocity moves it by whole units each time.
     */
    public int getVelocityX() {
        return velocityX;
    }

    public int getVelocityY() {
        return velocityY;
    }

    public long getAppearTimestamp() {
        return appearTimestamp;
    }

    public static class Builder {
        private Bitmap bitmap;
        /**
         * Scale starts at 1f, so an item built without a scale call keeps its bitmap's size; every
         * other unset field stays zero or null.
         */
        private float scale = 1f;
        private float x;
        private float y;
        private int velocityX;
        private int velocityY;
        private long appearTimestamp;

        public Builder bitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder x(float x) {
            this.x = x;
            return this;
        }

        public Builder y(float y) {
            this.y = y;
            return this;
        }

        public Builder velocityX(int velocityX) {
            this.velocityX = velocityX;
            return this;
        }

        public Builder velocityY(int velocityY) {
            this.velocityY = velocityY;
            return this;
        }

        public Builder appearTimestamp(long appearTimestamp) {
            this.appearTimestamp = appearTimestamp;
            return this;
        }

        /**
         * build checks nothing, so a missing bitmap gives an Emoticon whose getBitmap returns
         * null, and one Builder can build several items sharing the same bitmap.
         */
        public Emoticon build() {
            return new Emoticon(this);
        }
    }
}
