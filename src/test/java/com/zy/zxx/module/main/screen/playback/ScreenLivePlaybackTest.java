package com.zy.zxx.module.main.screen.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.rtmp.TXVodPlayer;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.screen.liveroom.ScreenLiveRoomTest;
import com.zy.zxx.module.main.state.StateLivePlayback;

import com.zy.mvvm.widget.view.PlayProgressBar;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * A student opens the replay of plan 3001, a finished lesson, as the replay list does (plan id
 * under key 13 to StateLivePlayback): the replay screen shows the lesson and its player plays the
 * replay address that the backend stand-in gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLivePlaybackTest {

    @Test
    public void theReplayPlaysTheAddressTheBackendGives() throws Exception {
        ScreenLiveRoomTest.Room room = ScreenLiveRoomTest.enter(StateLivePlayback.getInstance(), "3001");
        ScreenLivePlayback screen = (ScreenLivePlayback) room.frame.getTopScreen();
        TXVodPlayer player = (TXVodPlayer) field(field(screen, "contentView"), "vodPlayer");
        ScreenLiveRoomTest.idleUntil(player::isPlaying);

        assertTrue(player.isPlaying());
        assertEquals(PersonManagerTest.backendUrl() + "/media/replay-3001.m3u8", field(player, "url"));
    }

    @Test
    public void theProgressBarMarksTheLessonsStartAndBreakFromItsStart() throws Exception {
        ScreenLiveRoomTest.Room room = ScreenLiveRoomTest.enter(StateLivePlayback.getInstance(), "3001");
        ScreenLivePlayback screen = (ScreenLivePlayback) room.frame.getTopScreen();
        TXVodPlayer player = (TXVodPlayer) field(field(screen, "contentView"), "vodPlayer");
        ScreenLiveRoomTest.idleUntil(player::isPlaying);

        // the lesson began 5 minutes into the class, the break ran from minute 40 to minute 50
        PlayProgressBar bar = (PlayProgressBar) field(field(field(screen, "contentView"), "bottomView"), "progressBar");
        List<PlayProgressBar.Anchor> anchors = ReflectionHelpers.getField(bar, "anchors");
        assertEquals(2, anchors.size());
        assertEquals("正式上课", anchors.get(0).getText());
        assertEquals(Long.valueOf(300), anchors.get(0).getTimes().get(0));
        assertEquals("课间休息", anchors.get(1).getText());
        assertEquals(Long.valueOf(2400), anchors.get(1).getTimes().get(0));
        assertEquals(Long.valueOf(3000), anchors.get(1).getTimes().get(1));
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
