/*
 * Checks the batches that the statistics server receives once the app is stopped, using the
 * backend's list of every batch it got. Each test drives the app into a situation: a tab click, a
 * vote in the live room, or a connection to the live room's message server. It then pauses and
 * stops the activity and polls sent until a batch holding the expected event appears. sent looks
 * only at batches from a given index on, so a test can skip batches received before it began. find
 * collects views of a type for tests that search a window.
 */
package com.zy.zxx.statistic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvevio.base.component.pager.MultiBottomBarItemView;
import com.galvevio.base.ui.FrameView;
import com.zy.zxx.manage.NATSManager;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.screen.liveroom.LiveRoomInteractionsTest;
import com.zy.zxx.module.main.screen.liveroom.ScreenLiveRoom;
import com.zy.zxx.module.main.screen.liveroom.ScreenLiveRoomTest;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomVotingView;
import com.zy.zxx.module.main.screen.liveroom.helper.VoteHelper;
import com.zy.zxx.start.SignedInApp;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** What the student does on the main page and in the live room reaches the statistics server when the app goes to the background. */
@RunWith(RobolectricTestRunner.class)
public class SszStatisticsManagerTest {
    @Test
    public void aTabClickLeavesInTheBatchSentWhenTheAppStops() throws Exception {
        Backend backend = PersonManagerTest.backend();
        ActivityController<MainActivity> main = MainFlowTest.startFromSplash().visible();
        // The count of batches already received; the tab event is looked for only in batches
        // arriving after this, since other tests share the same backend.
        int before = backend.statisticsBatches().size();

        List<MultiBottomBarItemView> tabs = MainFlowTest.tabs(main.get());

        tabs.get(1).performClick();
        // pause().stop() sends the app to the background, which is when the batch is expected to
        // go out.
        main.pause().stop();

        // The event is matched as raw text in the key=value&... form that the batch carries.
        MainFlowTest.await(() -> sent(backend, before, "et=my_course&ei=click&en=my_course_tab"));
        // the start's hot-patch check is reported under its event's class, action and name
        MainFlowTest.await(() -> sent(backend, 0, "et=download&ei=h5&en=hot_config"));
    }

    /** In the live room entered from the course page, the teacher's vote, the student's answer and the vote's end are in the batch sent when the app stops. */
    @Test
    public void aLiveRoomVoteAndItsAnswerLeaveInTheBatchSentWhenTheAppStops() throws Exception {
        // The message server has to be running before the app enters the room and connects to it.
        LiveRoomInteractionsTest.startNatsServer();
        SignedInApp app = SignedInApp.start();
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // clazz_type is passed as an Integer, so route stores it with putInt; the plan id stays a
        // String.
        app.route("live", "clazz_plan_id", "3001", "clazz_type", 1);
        FrameView frame = ReflectionHelpers.getField(app.controller.uiManager, "frameView");
        // The room's screen has to be on top before the pushes that follow, so that they reach an
        // open room.
        MainFlowTest.await(() -> frame.getTopScreen() instanceof ScreenLiveRoom);

        // Vote 8301 is pushed on the subject for plan 3001, matching the routed room; push returns
        // once a shown voting view exists.
        LiveRoomInteractionsTest.push("clazz.plan.vote.ask.3001", "vote_push", "{\"vote_id\":\"8301\",\"vote_type\":1,\"duration\":60,\"answer\":\"A\","
                + "\"options\":[{\"key\":\"A\"},{\"key\":\"B\"}]}", () -> ScreenLiveRoomTest.find(frame, LiveRoomVotingView.class, View::isShown) != null);
        LiveRoomVotingView voting = ScreenLiveRoomTest.find(frame, LiveRoomVotingView.class, View::isShown);
        // The option is picked by the text view that reads "A", the vote's correct answer.
        ScreenLiveRoomTest.find(voting, TextView.class, v -> "A".contentEquals(v.getText())).performClick();
        voting.findViewById(com.zy.zxx.R.id.btn_upload).performClick();
        // The end of the vote is confirmed once VoteHelper's votesById no longer holds 8301, so
        // the vote is closed before the app stops.
        LiveRoomInteractionsTest.push("clazz.plan.vote.finish.3001", "vote_finish", "{\"vote_id\":\"8301\"}",
                () -> !ReflectionHelpers.<java.util.Map<String, ?>>getStaticField(VoteHelper.class, "votesById").containsKey("8301"));
        app.activityController.pause().stop();

        // All three events are searched from index 0, in any batch received so far.
        MainFlowTest.await(() -> sent(PersonManagerTest.backend(), 0, "en=vote_start_single") && sent(PersonManagerTest.backend(), 0, "en=vote_answer_single")
                && sent(PersonManagerTest.backend(), 0, "en=vote_end_single"));
    }

    /** The live room's channel is reported to the statistics server by its server's address, without the account that it signs in with. */
    @Test
    public void theLiveRoomsChannelIsReportedWithoutItsAccount() throws Exception {
        LiveRoomInteractionsTest.startNatsServer();
        SignedInApp app = SignedInApp.start();
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.route("live", "clazz_plan_id", "3001", "clazz_type", 1);
        // Waiting for the connection makes sure the connect event is recorded before the app
        // stops.
        MainFlowTest.await(() -> NATSManager.getInstance().isConnected());
        app.activityController.pause().stop();

        MainFlowTest.await(() -> sent(PersonManagerTest.backend(), 0, "en=connect_success"));
        // the recorded url is nats://127.0.0.1:<port>, and no record names the account zxx:classroom
        assertTrue(sent(PersonManagerTest.backend(), 0, "%22url%22%3A%22nats%3A%2F%2F127.0.0.1%3A"));
        // Every batch the backend holds is checked, including those from earlier tests.
        for (String batch : PersonManagerTest.backend().statisticsBatches()) {
            assertFalse(batch, batch.contains("classroom"));
        }
    }

    private static boolean sent(Backend backend, int from, String event) {
        // Example: with five batches and from = 3, only batches 3 and 4 are searched; only batches
        // starting with "/log " count, and a from larger than the size throws.
        List<String> batches = backend.statisticsBatches();
        return batches.subList(from, batches.size()).stream().anyMatch(batch -> batch.startsWith("/log ") && batch.contains(event));
    }

    /**
     * Walks the tree depth first, parent before children, and matches the starting view too; it
     * only appends, so callers clear the list between walks.
     */
    public static <T extends View> void find(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }
}
