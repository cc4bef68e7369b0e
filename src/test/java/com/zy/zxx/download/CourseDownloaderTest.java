package com.zy.zxx.download;

import static com.zy.zxx.module.main.activity.MainFlowTest.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.FrameView;
import com.galvevio.download.db.DaoManager;
import com.galvevio.download.db.entity.TaskEntity;
import com.galvevio.download.main.TaskStatus;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.download.dao.LessonReplayDownloadDaoManager;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.screen.playback.ScreenLivePlayback;
import com.zy.zxx.module.main.state.StateLivePlayback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;

/**
 * A replay downloaded through the app: the student asks for plan 3001's replay on mobile data and
 * is asked first; on Wi-Fi the download runs into the task database, then plan 3002's after it, and
 * the replay player then plays each from the local M3U8HttpServer.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDownloaderTest {

    @Test
    public void replayDownloadedOnWifiPlaysFromTheLocalServer() throws Exception {
        MainController controller = ReflectionHelpers.getField(MainFlowTest.startFromSplash().get(), "controller");
        PersonManagerTest.signIn("13800000001", "student01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        controller.handleMessage(21, download("3001", "{\"id\":3001,\"seq\":1,\"title\":\"分数的加减法\"}"), null);
        await(() -> ShadowDialog.getLatestDialog() != null);
        // on mobile data the download waits and the student is asked
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(CourseDownloader.getInstance().isDownloadComplete("3001"));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(network).setActiveNetworkInfo(wifi);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // the download runs into the task database, and the replay's row points at the stored file;
        // the next lesson (plan 3002) downloads after it, though the first one's segment rows took
        // the numbers after 3001
        await(() -> DaoManager.getInstance().queryTask("3001") != null
                && TaskStatus.isCompleted(DaoManager.getInstance().queryTask("3001").getTaskStatus()));
        controller.handleMessage(21, download("3002", "{\"id\":3002,\"seq\":2,\"title\":\"口语\"}"), null);
        await(() -> DaoManager.getInstance().queryTask("3002") != null
                && TaskStatus.isCompleted(DaoManager.getInstance().queryTask("3002").getTaskStatus()));

        StateManager manager = ReflectionHelpers.getField(controller, "stateManager");
        FrameView frame = ReflectionHelpers.getField(controller.uiManager, "frameView");
        for (String plan : new String[]{"3001", "3002"}) {
            TaskEntity stored = LessonReplayDownloadDaoManager.getInstance().findLatestTask(plan).getTaskEntity();
            String file = stored.getFilePath() + "/" + stored.getFileName();
            assertTrue(CourseDownloader.isDownloadComplete(plan, file));

            Cargo replay = Cargo.create();
            replay.put(13, plan);
            manager.switchTo(StateLivePlayback.getInstance(), replay, null);
            await(() -> frame.getTopScreen() instanceof ScreenLivePlayback
                    && file.equals(localFile(playerUrl((ScreenLivePlayback) frame.getTopScreen()))));
            String url = playerUrl((ScreenLivePlayback) frame.getTopScreen());
            // the player is handed the stored playlist through the local server, not the backend's
            assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith(file));
            String playlist;
            try (InputStream in = new URL(url).openStream()) {
                playlist = new String(in.readAllBytes());
            }
            assertTrue(playlist, playlist.startsWith("#EXTM3U"));
            manager.pop(null, null);
        }
    }

    /** What the course page's download button sends (LiveRNManager, "download/replay") for a lesson of class 2001. */
    private static Cargo download(String plan, String lesson) throws Exception {
        Cargo download = Cargo.create();
        download.put(81, PersonManagerTest.backendUrl() + "/media/replay-" + plan + ".m3u8");
        download.put(89, Integer.valueOf(plan));
        download.put(88, "2001");
        download.put(83, "0");
        download.put(85, "{\"id\":2001,\"clazzId\":\"2001\",\"clazzName\":\"数学\"}");
        download.put(86, lesson);
        download.put(13, plan);
        download.put(58, "m3u8");
        download.put(84, "replay");
        return download;
    }

    private static String localFile(String url) {
        return url == null ? null : url.substring(url.indexOf('/', "http://".length()));
    }

    private static String playerUrl(ScreenLivePlayback screen) {
        Object content = ReflectionHelpers.getField(screen, "contentView");
        Object player = ReflectionHelpers.getField(content, "vodPlayer");
        return player == null ? null : ReflectionHelpers.getField(player, "url");
    }
}
