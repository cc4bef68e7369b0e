package com.baijiayun.groupclassui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** Entering an interactive class opens the room with the signed user as its current user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InteractiveClassUITest {
    @Test
    public void enterRoomOpensTheRoomForTheSignedUser() {
        Application app = RuntimeEnvironment.getApplication();
        InteractiveClassUI.enterRoom(app, new LPSignEnterRoomModel(42L, "Ann", "7", "", 0, LPConstants.LPUserType.Student, "sig"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InteractiveClassActivity.class.getName(), intent.getComponent().getClassName());

        InteractiveClassActivity room = Robolectric.buildActivity(InteractiveClassActivity.class, intent).setup().get();
        assertEquals(42L, room.getLiveRoom().getRoomId());
        assertEquals("Ann", room.getLiveRoom().getCurrentUser().getName());
        assertSame(room.getLiveRoom(), room.getRouterViewModel().getLiveRoom());
        assertSame(room, room.getRouter());
    }
}
