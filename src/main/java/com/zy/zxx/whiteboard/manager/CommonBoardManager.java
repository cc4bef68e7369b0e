/*
 * Forwards every board operation to an implementation that BoardManagerFactory picks at join time
 * from the params' type. Before joinRoom runs, board is null. The drawing toggles, the release
 * calls and isJoined check for that, but setEventListener, the styling setters and the zoom calls
 * dereference board directly, so they must come after joinRoom.
 */
package com.zy.zxx.whiteboard.manager;

import android.content.Context;
import android.view.View;

import com.herewhite.sdk.domain.Promise;
import com.zy.zxx.whiteboard.bean.RoomParamsBean;
import com.zy.zxx.whiteboard.listener.BoardEventListener;

public class CommonBoardManager implements IWhiteBoardOperation{
    private IWhiteBoardOperation board;

    /**
     * Overwritten with params.getType() on each join; this class never reads it.
     */
    private String boardType = "renvivexWhiteBoard";

    @Override
    public void joinRoom(Context context, View boardView, RoomParamsBean params) {
        boardType = params.getType();
        // Every join builds a new implementation, so setEventListener must be called again after
        // each joinRoom for the listener to reach it.
        board = BoardManagerFactory.create(params.getType());
        board.joinRoom(context, boardView, params);
    }

    @Override
    public void setEventListener(BoardEventListener eventListener) {
        board.setEventListener(eventListener);
    }

    @Override
    public void enableDrawing(){
        if (board != null){
            board.enableDrawing();
        }
    }
    @Override
    public void disableDrawing(){
        if (board != null){
            board.disableDrawing();
        }
    }

    @Override
    public void setApplianceName(String name) {
        board.setApplianceName(name);
    }

    @Override
    public void setPenColor(int[] color) {
        board.setPenColor(color);
    }

    @Override
    public void setFillColor(int[] color) {
        board.setFillColor(color);
    }

    @Override
    public void setStrokeWidth(double width) {
        board.setStrokeWidth(width);
    }

    @Override
    public void setTextSize(double textSize) {
        board.setTextSize(textSize);
    }

    @Override
    public void releaseRoom(String uuid) {
        if (board != null){
            board.releaseRoom(uuid);
        }
    }

    @Override
    public void releaseAll(){
        if (board != null){
            board.releaseAll();
        }
    }

    @Override
    public void setZoomScale(double scale) {
        board.setZoomScale(scale);

    }

    @Override
    public void getZoomScale(Promise<Number> promise) {
        board.getZoomScale(promise);

    }

    @Override
    public boolean isJoined(){
        // Returns false before any join instead of throwing.
        if (board != null){
            return board.isJoined();
        }else {
            return false;
        }
    }
}
