package com.zy.zxx.module.main.activity.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galvevio.base.ui.MainActionBar;
import com.paradigm.botkit.BotKitClient;
import com.paradigm.botlib.Message;
import com.paradigm.botlib.MessageContentText;
import com.zy.zxx.R;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The person page's customer-service row opens the chat, which lists what the service sends. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {

    @Test
    public void chatShowsTheServiceRepliesAndHandsTheSessionBackOnLeaving() throws Exception {
        MainActivity main = MainFlowTest.startFromSplash();
        MainFlowTest.await(() -> main.findViewById(R.id.feedback) != null);
        main.findViewById(R.id.feedback).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomerServiceActivity.class.getName(), intent.getComponent().getClassName());

        CustomerServiceActivity chat = Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().get();
        BotKitClient.getInstance().appendMessage(new Message(2, 1, new MessageContentText("您好，请问有什么可以帮您？")));
        assertTrue(MainFlowTest.shows(chat.findViewById(R.id.pd_char_fragment),
                BotKitClient.getInstance().getRobotName() + ": 您好，请问有什么可以帮您？"));

        MainActionBar bar = (MainActionBar) ((android.view.ViewGroup) chat.findViewById(R.id.fl_pd_activity_chat)).getChildAt(0);
        // the bar's back arrow
        bar.onNavigationClick();
        assertTrue(chat.isFinishing());
        // the main page takes the bot's messages again, to notify of new ones
        assertEquals(main, ReflectionHelpers.getField(BotKitClient.getInstance(), "messageListener"));
    }
}
