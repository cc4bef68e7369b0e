/*
 * A TextureView that measures itself from the video size the adapter reports, so the frame keeps
 * its aspect ratio. onMeasure first, in mode 1, reshapes the video height to the parent's ratio.
 * It then swaps the measure specs for 90 or 270 degree rotation and fits the video inside the
 * specs, keeping its ratio. Last, in mode 2, it scales that fitted size up until it covers the
 * parent. Changing the rotation forces a new measure pass.
 */
package com.alvivel.android.asc.player;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

public final class AspectTextureView extends TextureView {
    // 1: height follows the parent's aspect ratio, 2: crop to fill the parent, 3: keep the video's own size
    public int displayMode = 0;
    /**
     * Stays 0 until the first size event, and while either value is 0 the view takes
     * getDefaultSize results.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;

    public AspectTextureView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int videoWidth = this.videoWidth;
        int videoHeight = this.videoHeight;
        // Truncated to int, so only exactly 90 or 270 count as sideways.
        int rotation = (int) this.getRotation();

        // May be 0 on an early pass, which skips the parent-based modes.
        int boundHeight =
                ((View) this.getParent()).getMeasuredHeight();
        int boundWidth =
                ((View) this.getParent()).getMeasuredWidth();
        if (boundWidth != 0
                && boundHeight != 0
                && videoWidth != 0
                && videoHeight != 0) {
            if (displayMode == 1) {
                if (rotation == 90 || rotation == 270) {
                    int tmp = boundWidth;
                    boundWidth = boundHeight;
                    boundHeight = tmp;
                }
                // Width stays and height takes the parent's ratio: 1280x720 video in a 1080x1920
                // parent gives 1280*1920/1080 = 2275.
                videoHeight = videoWidth * boundHeight / boundWidth;
            }
        }

        int originalWidthMeasureSec = widthMeasureSpec;
        int originalHeightMeasureSec = heightMeasureSpec;
        // Swapped so the fitting below works in the video's unrotated frame.
        if (rotation == 90 || rotation == 270) {
            originalWidthMeasureSec = heightMeasureSpec;
            originalHeightMeasureSec = widthMeasureSpec;
        }

        int defaultWidth, defaultHeight;
        defaultWidth = getDefaultSize(videoWidth, originalWidthMeasureSec);
        defaultHeight = getDefaultSize(videoHeight, originalHeightMeasureSec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(originalWidthMeasureSec);
            int widthSpecSize = MeasureSpec.getSize(originalWidthMeasureSec);
            int heightSpecMode = MeasureSpec.getMode(originalHeightMeasureSec);
            int heightSpecSize = MeasureSpec.getSize(originalHeightMeasureSec);
            // Both sides fixed: the side that would stretch shrinks. Spec 1080x1080 with 1920x1080
            // video gives height 1080*1080/1920 = 607.
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                defaultWidth = widthSpecSize;
                defaultHeight = heightSpecSize;
                if (videoWidth * heightSpecSize < widthSpecSize * videoHeight) {
                    defaultWidth = videoWidth * heightSpecSize / videoHeight;
                } else if (videoWidth * heightSpecSize > widthSpecSize * videoHeight) {
                    defaultHeight = widthSpecSize * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                defaultWidth = widthSpecSize;
                defaultHeight = widthSpecSize * videoHeight / videoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && defaultHeight > heightSpecSize) {
                    defaultHeight = heightSpecSize;
                    defaultWidth = heightSpecSize * videoWidth / videoHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                defaultWidth = heightSpecSize * videoWidth / videoHeight;
                defaultHeight = heightSpecSize;
                if (widthSpecMode == MeasureSpec.AT_MOST && defaultWidth > widthSpecSize) {
                    defaultWidth = widthSpecSize;
                    defaultHeight = widthSpecSize * videoHeight / videoWidth;
                }
            } else {
                defaultWidth = videoWidth;
                defaultHeight = videoHeight;
                if (heightSpecMode == MeasureSpec.AT_MOST && videoHeight > heightSpecSize) {
                    defaultHeight = heightSpecSize;
                    defaultWidth = heightSpecSize * videoWidth / videoHeight;
                }

                if (widthSpecMode == MeasureSpec.AT_MOST && defaultWidth > widthSpecSize) {
                    defaultWidth = widthSpecSize;
                    defaultHeight = widthSpecSize * videoHeight / videoWidth;
                }
            }
        }

        if (boundWidth != 0
                && boundHeight != 0
                && videoWidth != 0
                && videoHeight != 0) {
            switch (displayMode) {
                case 3: {
                    break;
                }
                case 2: {
                    if (rotation == 90 || rotation == 270) {
                        int tmp = boundWidth;
                        boundWidth = boundHeight;
                        boundHeight = tmp;
                    }

                    // Cover mode. A 1080x607 fit in a 1080x1920 parent is flatter than the window,
                    // so height becomes 1920 and width (1920/607)*1080 = 3416.
                    double ratioVideoH2W = (double) videoHeight / videoWidth;
                    double ratioWindowH2W = (double) boundHeight / (double) boundWidth;
                    if (ratioVideoH2W > ratioWindowH2W) {
                        videoHeight = (int) ((double) boundWidth / defaultWidth * defaultHeight);
                        videoWidth = boundWidth;
                    } else if (ratioVideoH2W < ratioWindowH2W) {
                        videoWidth = (int) ((double) boundHeight / defaultHeight * defaultWidth);
                        videoHeight = boundHeight;
                    } else {
                        videoWidth = defaultWidth;
                        videoHeight = defaultHeight;
                    }

                    break;
                }
                default: {
                    videoWidth = defaultWidth;
                    videoHeight = defaultHeight;
                }
            }
        } else {
            videoWidth = defaultWidth;
            videoHeight = defaultHeight;
        }

        setMeasuredDimension(videoWidth, videoHeight);
    }

    @Override
    public void setRotation(float rotation) {
        // Layout is requested only on a real change, because onMeasure depends on rotation.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    /**
     * Nothing is re-laid out here; the new mode applies on the next measure pass.
     */
    public void setVideoDisplayType(int displayType) {
        this.displayMode = displayType;
    }
}
