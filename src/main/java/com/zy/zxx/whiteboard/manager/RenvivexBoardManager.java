/*
 * The courseware board ("renvivexWhiteBoard"): the board service's page in a BoardWebView
 * (com.zentezo.paas.board). Joining hands the page the room's access code, token, room id, user
 * id and resource host, and loads the page. Tools, colours and zoom live inside the page, so the
 * native tool calls leave it as it is and the zoom reads as 1.
 */
package com.zy.zxx.whiteboard.manager;

import android.content.Context;
import android.view.View;

import com.herewhite.sdk.domain.Promise;
import com.zentezo.paas.board.BoardConfigInfo;
import com.zentezo.paas.board.BoardWebView;
import com.zy.zxx.whiteboard.bean.RoomParamsBean;
import com.zy.zxx.whiteboard.listener.BoardEventListener;

public class RenvivexBoardManager implements IWhiteBoardOperation {
    private BoardWebView board;
    private String roomId;

    @Override
    public void joinRoom(Context context, View boardView, RoomParamsBean params) {
        board = (BoardWebView) boardView;
        roomId = params.getRoomId();
        board.registerConfig(BoardConfigInfo.build()
                .setAccessCode(params.getAccessCode())
                .setToken(params.getRoomToken())
                .setRoomId(params.getRoomId())
                .setUid(params.getUid())
                .setResourceHost(params.getResourceHost()));
        board.loadUrl(params.getFullActivityUrl());
    }

    /**
     * The page reports no room phase, scene or member events.
     */
    @Override
    public void setEventListener(BoardEventListener eventListener) {
    }

    @Override
    public void enableDrawing() {
        if (board != null) {
            board.setEnabled(true);
        }
    }

    @Override
    public void disableDrawing() {
        if (board != null) {
            board.setEnabled(false);
        }
    }

    @Override
    public void setApplianceName(String name) {
    }

    @Override
    public void setPenColor(int[] color) {
    }

    @Override
    public void setFillColor(int[] color) {
    }

    @Override
    public void setStrokeWidth(double width) {
    }

    @Override
    public void setTextSize(double textSize) {
    }

    @Override
    public void releaseRoom(String uuid) {
        if (uuid != null && uuid.equals(roomId)) {
            releaseAll();
        }
    }

    @Override
    public void releaseAll() {
        if (board != null) {
            board.loadUrl("about:blank");
            board = null;
        }
    }

    /**
     * True from joinRoom until the board is released.
     */
    @Override
    public boolean isJoined() {
        return board != null;
    }

    @Override
    public void setZoomScale(double scale) {
    }

    @Override
    public void getZoomScale(Promise<Number> promise) {
        promise.then(1);
    }
}
