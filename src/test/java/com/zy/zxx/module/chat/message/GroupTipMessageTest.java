/*
 * Checks that GroupTipMessage renders a class group's join and quit events as tip texts. One user
 * takes the group conversation, a second user joins and then quits, and the first user signs back
 * in. The group's history is then fetched, and each message becomes a display text. The expected
 * order puts the quit before the join, so the history arrives newest first.
 */
package com.zy.zxx.module.chat.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A class group's history shows members joining and leaving as tips. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupTipMessageTest {
    /**
     * Despite its name, it throws on an error, so a failed login, join or quit fails the test.
     */
    private static final TIMCallBack IGNORED = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
            throw new AssertionError(code + " " + desc);
        }

        @Override
        public void onSuccess() {
        }
    };

    @Test
    public void joinAndQuitOfAClassmateShowInTheGroupHistory() {
        TIMManager im = TIMManager.getInstance();
        im.init(RuntimeEnvironment.getApplication(), 0);
        im.login("imu_101", "sig", IGNORED);
        // The conversation is taken while the first user is signed in and reused after the switch
        // back.
        TIMConversation group = im.getConversation(TIMConversationType.Group, "clazz_group_1");
        im.login("imu_102", "sig", IGNORED);
        TIMGroupManager.getInstance().applyJoinGroup("clazz_group_1", "", IGNORED);
        TIMGroupManager.getInstance().quitGroup("clazz_group_1", IGNORED);
        im.login("imu_101", "sig", IGNORED);

        List<String> tips = new ArrayList<>();
        // Asks for up to ten messages from the latest; the callback fills tips, and the looper
        // drain below lets it run before the assertion.
        group.getMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                for (TIMMessage message : messages) tips.add(new GroupTipMessage(message).getDisplayText());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>();
        // The two texts differ in spacing: the quit tip has no space after the id, the join tip
        // has one.
        expected.add("imu_102退出班级群");
        expected.add("imu_102 加入班级群");
        assertEquals(expected, tips);
    }
}
