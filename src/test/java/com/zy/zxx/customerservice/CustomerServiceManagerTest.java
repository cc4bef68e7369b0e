/*
 * Exercises the customer-service chat from the real main page. openChat selects the last bottom
 * tab, waits for the feedback entry, clicks it and builds CustomerServiceActivity from the intent
 * the main activity started. Service replies are fed in through the BotKitClient instance's
 * appendMessage. listed searches every TextView under a view for a line ending with the given
 * text. The tests cover a reply shown in the open chat, replies after leaving that become
 * notification 512 with a badge count, a typed question kept in the session, and a long session
 * scrolled to its newest line.
 */
package com.zy.zxx.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvevio.base.component.pager.MultiBottomBarItemView;
import com.paradigm.botkit.BotKitClient;
import com.paradigm.botlib.Message;
import com.paradigm.botlib.MessageContentText;
import com.zy.zxx.R;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.activity.customerservice.CustomerServiceActivity;
import com.zy.zxx.statistic.SszStatisticsManagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** "My customer service" on the person page opens the chat, which lists what the service says. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceManagerTest {
    @Test
    public void theChatOpensFromThePersonPageAndShowsTheServicesReply() throws Exception {
        CustomerServiceActivity activity = openChat(MainFlowTest.startFromSplash().visible());
        BotKitClient.getInstance().appendMessage(new Message(1, 1, new MessageContentText("您好，请问有什么可以帮您？")));
        // the service's line begins with the name the service gives its robot
        assertTrue(listed(activity.getWindow().getDecorView(), "在线客服: 您好，请问有什么可以帮您？"));
    }

    /** A reply that comes after the student left the chat is notified, and its count goes to the launcher's badge. */
    @Test
    public void aReplyAfterLeavingTheChatIsNotifiedWithTheUnreadCount() throws Exception {
        ActivityController<MainActivity> main = MainFlowTest.startFromSplash().visible();
        // Pressing back on the chat leaves it, so the two replies that follow arrive while the
        // student is away.
        openChat(main).onBackPressed();

        BotKitClient.getInstance().appendMessage(new Message(1, 1, new MessageContentText("老师已回复您的问题")));
        BotKitClient.getInstance().appendMessage(new Message(2, 1, new MessageContentText("请查看")));
        // The notification and the badge broadcast are checked only after the main looper has run
        // the work the replies posted.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = main.get().getSystemService(NotificationManager.class);
        // Notification 512 is expected to carry the later reply's text under the robot's name and
        // to open CustomerServiceActivity when tapped.
        Notification shown = shadowOf(notifications).getNotification(512);
        assertEquals("请查看", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("在线客服", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(CustomerServiceActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        List<Intent> badges = shadowOf(main.get().getApplication()).getBroadcastIntents();
        // Every other broadcast is removed, so the last one left is the newest badge update. Two
        // unread replies give a badge_count of 2, and -1 would mean the extra was missing.
        badges.removeIf(intent -> !"android.intent.action.BADGE_COUNT_UPDATE".equals(intent.getAction()));
        assertEquals(2, badges.get(badges.size() - 1).getIntExtra("badge_count", -1));
    }

    /** The student's question goes to the service and shows; the chat reopened from the answer's notice shows the session so far. */
    @Test
    public void aQuestionTypedInTheChatReachesTheServiceAndTheChatReopensWithTheSession() throws Exception {
        ActivityController<MainActivity> main = MainFlowTest.startFromSplash().visible();
        CustomerServiceActivity chat = openChat(main);
        ((EditText) chat.findViewById(R.id.pd_chat_input)).setText("回放在哪里看？");
        // Sending is expected both to add the question to the chat's lines and to append it as the
        // last message of the client's session list.
        chat.findViewById(R.id.pd_chat_send).performClick();
        assertTrue(listed(chat.getWindow().getDecorView(), "回放在哪里看？"));
        List<Message> session = BotKitClient.getInstance().getMessageList();
        assertEquals("回放在哪里看？", ((MessageContentText) session.get(session.size() - 1).getContent()).getText());

        chat.onBackPressed();
        BotKitClient.getInstance().appendMessage(new Message(2, 1, new MessageContentText("在课程页的回放里")));
        shadowOf(Looper.getMainLooper()).idle();
        Notification answer = shadowOf(main.get().getSystemService(NotificationManager.class)).getNotification(512);
        // The chat is rebuilt from the intent saved in the notification's PendingIntent, as a tap
        // would start it. It must show both the earlier question and the new answer.
        View reopened = Robolectric.buildActivity(CustomerServiceActivity.class, shadowOf(answer.contentIntent).getSavedIntent()).setup().get().getWindow().getDecorView();
        assertTrue(listed(reopened, "回放在哪里看？") && listed(reopened, "在课程页的回放里"));
    }

    /** The newest reply below a long session scrolls into view, where the student reads it. */
    @Test
    public void theNewestReplyOfALongSessionIsScrolledIntoView() throws Exception {
        CustomerServiceActivity chat = openChat(MainFlowTest.startFromSplash().visible());
        // Thirty replies make the session long. The test expects the newest one to end up visible.
        for (int i = 1; i <= 30; i++) {
            BotKitClient.getInstance().appendMessage(new Message(1, 1, new MessageContentText("第" + i + "条回复")));
        }
        // The clock is advanced by one second, so any delayed scroll after the new items has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<TextView> lines = new ArrayList<>();
        SszStatisticsManagerTest.find(chat.getWindow().getDecorView(), TextView.class, lines);
        // get() throws when no line ends with the thirtieth reply, so the test fails if that reply
        // was never rendered.
        TextView newest = lines.stream().filter(line -> line.getText().toString().endsWith("第30条回复")).findFirst().get();
        // getGlobalVisibleRect returns false when no part of the view is on screen, so true means
        // the newest reply is at least partly visible.
        assertTrue(newest.getGlobalVisibleRect(new Rect()));
    }

    /** Whether a line of the chat ends with the text (the service's lines begin with its name). */
    private static boolean listed(View chat, String text) {
        List<TextView> lines = new ArrayList<>();
        SszStatisticsManagerTest.find(chat, TextView.class, lines);
        // Every TextView under the given view is searched, so a match can come from any line, not
        // only the chat's rows.
        return lines.stream().anyMatch(line -> line.getText().toString().endsWith(text));
    }

    /** "My customer service" on the person page opens the chat. */
    private static CustomerServiceActivity openChat(ActivityController<MainActivity> main) throws Exception {
        List<MultiBottomBarItemView> tabs = MainFlowTest.tabs(main.get());
        // The last bottom tab is the person page, where the feedback entry is.
        tabs.get(tabs.size() - 1).performClick();
        // The entry is waited for, because the person page's views need not exist right after the
        // tab click.
        MainFlowTest.await(() -> main.get().findViewById(R.id.feedback) != null);
        main.get().findViewById(R.id.feedback).performClick();

        // The chat is not started for real. Its intent is taken from the main activity's started
        // list and checked before the activity is built from it.
        Intent chat = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CustomerServiceActivity.class.getName(), chat.getComponent().getClassName());
        return Robolectric.buildActivity(CustomerServiceActivity.class, chat).setup().get();
    }
}
