/*
 * Exercises ChatPresenter against the IM library on the test classpath. A private send shows its
 * message at once and again on confirmation, a classmate's message reaches an open chat, and a
 * failed group send reaches the screen with both codes. Screen records what the presenter hands to
 * the ChatListener callbacks. Before every test the IM manager is initialised and a fresh user id
 * signs in, and each step that waits on the IM is followed by draining the main looper.
 */
package com.zy.zxx.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galvevio.base.model.IContainer;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMTextElem;
import com.zy.zxx.module.chat.message.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A chat screen's presenter: what is sent shows at once, comes back as history, errors keep their code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatPresenterTest {
    /** A callback that fails the test on an error. */
    public static final TIMCallBack SIGNED_IN = new TIMCallBack() {
        // Throws so that a failed login or quit fails the test instead of passing unnoticed.
        @Override
        public void onError(int code, String desc) {
            throw new AssertionError(code + " " + desc);
        }

        @Override
        public void onSuccess() {
        }
    };

    /**
     * shown keeps every onNewMessage argument in order, null ones included. history keeps only the
     * last list handed over. errors gains three entries per error: the code, then the container's
     * values under 70 and 76, which the group test checks in that order.
     */
    static class Screen implements ChatListener {
        final List<Message> shown = new ArrayList<>();
        List<Message> history;
        final List<Object> errors = new ArrayList<>();

        @Override
        public void showDraft(TIMMessageDraft draft) {
        }

        @Override
        public void onNewMessage(Message msg) {
            shown.add(msg);
        }

        @Override
        public void onNewMessages(List<Message> data) {
            history = data;
        }

        @Override
        public void onError(int errorCode, String errorMsg, IContainer container) {
            errors.add(errorCode);
            errors.add(container.get(70));
            errors.add(container.get(76));
        }
    }

    private final Screen screen = new Screen();
    // the IM stand-in keeps its users and chats for the whole run: each test has its own
    private final String me = "imu_a" + System.nanoTime();
    /**
     * The nanoTime suffixes give each test instance, and so each test, user ids that no earlier
     * test used.
     */
    private final String classmate = "imu_b" + System.nanoTime();

    @Before
    public void signIn() {
        TIMManager.getInstance().init(RuntimeEnvironment.getApplication(), 0);
        signInAs(me);
    }

    /**
     * Logging in switches the IM's current user; draining the looper lets the login callback run
     * before the next step.
     */
    private static void signInAs(String user) {
        TIMManager.getInstance().login(user, "sig", SIGNED_IN);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TIMMessage text(String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        return message;
    }

    @Test
    public void privateChatShowsASentTextAtOnceThenConfirmsItAndLoadsItAsHistory() {
        ChatPresenter presenter = new ChatPresenter(screen, classmate, TIMConversationType.C2C);
        presenter.start();
        // The message shows through onNewMessage before the IM confirms it. The confirmation,
        // delivered when the looper drains, arrives as a second onNewMessage call with null.
        presenter.sendMessage(text("hello"));
        assertEquals("hello", screen.shown.get(0).getDisplayText());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.shown.size());
        assertNull(screen.shown.get(1));

        // A null start loads the latest history; the chat holds only this message because the
        // classmate id is new.
        presenter.loadLatestHistory(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.history.size());
        assertEquals("hello", screen.history.get(0).getDisplayText());
    }

    @Test
    public void aClassmatesMessageReachesTheOpenChat() {
        ChatPresenter presenter = new ChatPresenter(screen, classmate, TIMConversationType.C2C);
        presenter.start();
        // The classmate signs in and sends to me through a second presenter with its own Screen.
        // Signing back in as me lets the first presenter, started before, receive the message.
        signInAs(classmate);
        new ChatPresenter(new Screen(), me, TIMConversationType.C2C).sendMessage(text("hi there"));
        shadowOf(Looper.getMainLooper()).idle();
        signInAs(me);
        // Polls for up to 5 s of wall time, since delivery can need more than one drain.
        long until = System.nanoTime() + 5_000_000_000L;
        while (screen.shown.isEmpty() && System.nanoTime() < until) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("hi there", screen.shown.get(0).getDisplayText());
    }

    @Test
    public void aGroupSendErrorReachesTheScreenAsMinus1000WithTheRawCodeKept() {
        // A group name no test used, quit before sending, so that the send fails. The presenter
        // reports -1000 to the screen and keeps the IM's own code, 10007 here, and the very
        // message it tried to send in the container.
        String group = "clazz_group_" + System.nanoTime();
        ChatPresenter presenter = new ChatPresenter(screen, group, TIMConversationType.Group);
        TIMGroupManager.getInstance().quitGroup(group, SIGNED_IN);
        TIMMessage message = text("hello");
        presenter.sendGroupMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1000, screen.errors.get(0));
        assertEquals(10007, screen.errors.get(1));
        assertSame(message, screen.errors.get(2));
    }
}
