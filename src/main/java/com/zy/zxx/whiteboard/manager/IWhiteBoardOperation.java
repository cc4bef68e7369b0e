/*
 * Common contract that lets callers drive either whiteboard backend the same way: a join with a
 * view and room parameters comes first, after which drawing state, tool styling and zoom can be
 * changed and rooms released by uuid or all at once.
 */
package com.zy.zxx.whiteboard.manager;

import android.content.Context;
import android.view.View;

import com.herewhite.sdk.domain.Promise;
import com.zy.zxx.whiteboard.bean.RoomParamsBean;
import com.zy.zxx.whiteboard.listener.BoardEventListener;

public interface IWhiteBoardOperation {
    public void joinRoom(Context context, View boardView, RoomParamsBean params);

    public void setEventListener(BoardEventListener eventListener);

    void enableDrawing();
    void disableDrawing();

    public void setApplianceName(String name);

    void setPenColor(int[] color);

    void setFillColor(int[] color);

    void setStrokeWidth(double width);

    void setTextSize(double textSize);

    void releaseRoom(String uuid);

    void releaseAll();

    void setZoomScale(double scale);

    void getZoomScale(final Promise<Number> promise);

    boolean isJoined();

}
