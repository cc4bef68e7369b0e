/*
 * Stand-in for the vendor engine's courseware and whiteboard view (com.baijiayun.livecore, not
 * served). The renderer cannot run here: this view keeps the whiteboard's state (pages, edit mode,
 * tool, colour, widths, animation and remarks settings) that the room UI sets and reads.
 */
package com.baijiayun.livecore.ppt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.ppt.listener.OnPPTStateListener;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;

import java.util.ArrayList;
import java.util.List;

public class PPTView extends FrameLayout {
    public interface OnPPTErrorListener {
        void onAnimPPTLoadError(int code, String message);

        void onAnimPPTLoadStart();

        void onAnimPPTLoadFinish();
    }

    public interface OnShapeSelectedListener {
        void onShapeSelected(boolean selected);
    }

    public interface PPTStatusListener {
        void onPageChange(int page);
    }

    private LiveRoom liveRoom;
    private final List<String> pages = new ArrayList<>();
    private int currentPageIndex;
    private LPConstants.PPTEditMode editMode = LPConstants.PPTEditMode.Normal;
    private LPConstants.ShapeType shapeType;
    private LPConstants.LPPPTShowWay showWay = LPConstants.LPPPTShowWay.SHOW_COVERED;
    private int paintColor;
    private int paintTextSize;
    private float shapeStrokeWidth;
    private float customShapeStrokeWidth;
    private boolean animPPTEnable = true;
    private boolean remarksEnable;
    private OnPPTStateListener stateListener;
    private OnPPTErrorListener errorListener;
    private OnShapeSelectedListener shapeSelectedListener;
    private PPTStatusListener statusListener;

    public PPTView(Context context) {
        this(context, null);
    }

    public PPTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Seeds one whiteboard page so that page 0 is valid from the start; the stub never loads
        // the room's documents, so pages come only from this seed and addPPTWhiteboardPage.
        pages.add("0");
    }

    public void attachLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public void setOnPPTStateListener(OnPPTStateListener listener) {
        stateListener = listener;
    }

    public void setPPTErrorListener(OnPPTErrorListener listener) {
        errorListener = listener;
    }

    public void setOnShapeSelectedListener(OnShapeSelectedListener listener) {
        shapeSelectedListener = listener;
    }

    public void setPPTStatusListener(PPTStatusListener listener) {
        statusListener = listener;
    }

    public boolean isHavePPT() {
        return !pages.isEmpty();
    }

    /**
     * A fixed false in this stub, whatever courseware the room holds; setAnimPPTEnable returns it,
     * so it always reports nothing to switch.
     */
    public boolean didRoomContainsAnimPPT() {
        return false;
    }

    /**
     * Also a fixed false in this stub.
     */
    public boolean didRoomContainsH5PPT() {
        return false;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public int getMaxPage() {
        return pages.size() - 1;
    }

    public void switchPPTPage(String docId, int page) {
        updatePage(page, true, false);
    }

    public void updatePage(int page, boolean notify, boolean isRemote) {
        if (page < 0 || page >= pages.size()) {
            return;
        }
        currentPageIndex = page;
        if (notify && statusListener != null) {
            statusListener.onPageChange(page);
        }
    }

    public void gotoNextPage() {
        updatePage(currentPageIndex + 1, true, false);
    }

    public void gotoPrevPage() {
        updatePage(currentPageIndex - 1, true, false);
    }

    public void addPPTWhiteboardPage() {
        pages.add(String.valueOf(pages.size()));
        updatePage(pages.size() - 1, true, false);
    }

    public void deletePPTWhiteboardPage(int page) {
        if (page > 0 && page < pages.size()) {
            pages.remove(page);
            updatePage(Math.min(currentPageIndex, pages.size() - 1), true, false);
        }
    }

    public void invalidateCurrentPage() {
        invalidate();
    }

    public void setPPTEditMode(LPConstants.PPTEditMode mode) {
        editMode = mode;
        if (mode != LPConstants.PPTEditMode.SelectMode && shapeSelectedListener != null) {
            shapeSelectedListener.onShapeSelected(false);
        }
    }

    public LPConstants.PPTEditMode getPPTEditMode() {
        return editMode;
    }

    public void setShapeType(LPConstants.ShapeType type) {
        shapeType = type;
    }

    public LPConstants.ShapeType getPptShapeType() {
        return shapeType;
    }

    public LPConstants.LPPPTShowWay getPPTShowWay() {
        return showWay;
    }

    public void setPPTShowWay(LPConstants.LPPPTShowWay showWay) {
        this.showWay = showWay;
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    public int getPaintColor() {
        return paintColor;
    }

    public void setPaintTextSize(int size) {
        paintTextSize = size;
    }

    public void setShapeStrokeWidth(float width) {
        shapeStrokeWidth = width;
    }

    public float getShapeStrokeWidth() {
        return shapeStrokeWidth;
    }

    public void setCustomShapeStrokeWidth(float width) {
        customShapeStrokeWidth = width;
    }

    public void eraseShapes() {
        if (shapeSelectedListener != null) {
            shapeSelectedListener.onShapeSelected(false);
        }
    }

    /**
     * Empty in this stub: no text shape is drawn or sent to the room.
     */
    public void sendDrawTextConfirmed(String beforeText, String afterText) {
    }

    /**
     * Empty in this stub: writing-board pen packets are dropped and no stroke appears.
     */
    public void onZXYBMotionEvent(LPMotionEvent event) {
    }

    public void getPPTPagePositionInfo(LaserShapeLayer.PositionInfo info) {
        info.width = getWidth();
        info.height = getHeight();
    }

    /** Switches animated courseware on or off; false when the room has none to switch. */
    public boolean setAnimPPTEnable(boolean enable) {
        animPPTEnable = enable;
        return didRoomContainsAnimPPT();
    }

    public boolean isAnimPPTEnable() {
        return animPPTEnable;
    }

    public void reloadAnimPPT() {
        // Reports start and finish at once with no load, so this stub never calls
        // onAnimPPTLoadError.
        if (errorListener != null) {
            errorListener.onAnimPPTLoadStart();
            errorListener.onAnimPPTLoadFinish();
        }
    }

    public void setRemarksEnable(boolean enable) {
        remarksEnable = enable;
    }

    public boolean isRemarksEnable() {
        return remarksEnable;
    }

    public void destroy() {
        stateListener = null;
        errorListener = null;
        shapeSelectedListener = null;
        statusListener = null;
    }
}
