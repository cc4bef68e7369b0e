/*
 * Checks two routes that a page can send to a signed-in app. Each test starts a fresh app, routes
 * an action with alternating keys and values, and waits until the frame's top screen is the one
 * that the action opens. Both pictures come from addresses served by the main screen test's
 * helper.
 */
package com.zy.zxx.module.main.screen.answer;

import static org.junit.Assert.assertTrue;


import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.ui.FrameView;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.screen.loadwebpic.ScreenLoadWebPic;
import com.zy.zxx.module.main.screen.main.ScreenMainTest;
import com.zy.zxx.module.main.state.StateAnswerDetail;
import com.zy.zxx.start.SignedInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** What a student's homework pages open in the app: the answer's correction, and a picture to look at. */
@RunWith(RobolectricTestRunner.class)
public class AnswersTest {

    @Test
    public void seeSolutionShowsTheAnswerPicture() throws Exception {
        SignedInApp app = SignedInApp.start();
        // After the action name, the arguments alternate key and value, and the url is a served
        // picture so that the detail screen has a real address to load.
        app.route("see_solution", "homework_id", "h-1", "question_no", "2", "url", ScreenMainTest.servedPicture("answer.png"));
        FrameView frame = ReflectionHelpers.getField(app.controller.uiManager, "frameView");
        // The state is checked as soon as route returns, but the screen is only awaited, since it
        // is pushed onto the frame later.
        assertTrue(app.stateManager.currentState() instanceof StateAnswerDetail);
        MainFlowTest.await(() -> frame.getTopScreen() instanceof ScreenAnswerDetail);
    }

    @Test
    public void aWebPictureOpensUnderItsTitle() throws Exception {
        SignedInApp app = SignedInApp.start();
        String url = ScreenMainTest.servedPicture("notes.png");
        app.route("load_web_pic", "url", url, "title", "课堂笔记");
        FrameView frame = ReflectionHelpers.getField(app.controller.uiManager, "frameView");
        MainFlowTest.await(() -> frame.getTopScreen() instanceof ScreenLoadWebPic && MainFlowTest.shows(frame.getTopScreen(), "课堂笔记"));
        // The picture view sits two private fields deep, inside the screen's content view, so it
        // is read by reflection twice.
        SimpleDraweeView picture = ReflectionHelpers.getField(ReflectionHelpers.getField(frame.getTopScreen(), "contentView"), "imageView");
        // the picture is asked for from its address (the image pipeline draws nothing in this host)
        assertTrue(picture.getController().toString().contains("uri=" + url + ","));
    }
}
