/*
 * Joins a CommonBoardManager to a room of type "renvivexWhiteBoard" on a bare Activity and checks
 * its effect on the BoardWebView: a WebView child loads the room's full activity URL. Releasing
 * then shows that the manager leaves only when the id given matches its room, and that leaving
 * loads about:blank into the same page.
 */
package com.zy.zxx.whiteboard.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import com.zentezo.paas.board.BoardWebView;
import com.zy.zxx.whiteboard.bean.RoomParamsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The room's board manager picks the courseware board for a "renvivexWhiteBoard" room: joining
 * loads the board page into the room's BoardWebView, and releasing that room leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonBoardManagerTest {

    @Test
    public void coursewareBoardLoadsItsPageAndIsReleasedWithItsRoom() {
        // A plain Activity that has been set up gives the board views a context with a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BoardWebView boardView = new BoardWebView(activity);
        RoomParamsBean params = new RoomParamsBean();
        params.setType("renvivexWhiteBoard");
        params.setRoomId("room-7");
        params.setRoomToken("token-7");
        params.setFullActivityUrl("http://localhost/board/index.html");

        CommonBoardManager manager = new CommonBoardManager();
        manager.joinRoom(activity, boardView, params);

        assertTrue(manager.isJoined());
        // The board view's first child is taken as the page WebView that the manager loaded.
        WebView page = (WebView) boardView.getChildAt(0);
        assertEquals("http://localhost/board/index.html", shadowOf(page).getLastLoadedUrl());

        // A different room id is ignored, so the manager stays joined.
        manager.releaseRoom("another-room");
        assertTrue(manager.isJoined());
        manager.releaseRoom("room-7");
        assertFalse(manager.isJoined());
        // The same WebView's last URL shows that the blank page was loaded on leaving.
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
    }
}
