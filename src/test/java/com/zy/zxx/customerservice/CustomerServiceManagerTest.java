package com.zy.zxx.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galvevio.base.component.pager.MultiBottomBarItemView;
import com.paradigm.botkit.BotKitClient;
import com.paradigm.botlib.Message;
import com.paradigm.botlib.MessageContentText;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.activity.customerservice.CustomerServiceActivity;
import com.zy.zxx.statistic.SszStatisticsManagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** "My customer service" on the person page opens the chat, which lists what the service says. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceManagerTest {
    @Test
    public void theChatOpensFromThePersonPageAndShowsTheServicesReply() throws Exception {
        PersonManagerTest.backendUrl();
        ActivityController<MainActivity> main = MainFlowTest.startFromSplash().visible();
        List<MultiBottomBarItemView> tabs = MainFlowTest.tabs(main.get());
        tabs.get(tabs.size() - 1).performClick();
        MainFlowTest.await(() -> main.get().findViewById(R.id.feedback) != null);
        main.get().findViewById(R.id.feedback).performClick();

        Intent chat = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CustomerServiceActivity.class.getName(), chat.getComponent().getClassName());
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class, chat).setup().get();
        BotKitClient.getInstance().appendMessage(new Message(1, 1, new MessageContentText("您好，请问有什么可以帮您？")));
        List<TextView> lines = new ArrayList<>();
        SszStatisticsManagerTest.find(activity.getWindow().getDecorView(), TextView.class, lines);
        assertTrue(lines.stream().anyMatch(line -> line.getText().toString().endsWith("您好，请问有什么可以帮您？")));
    }
}
