/*
 * Robolectric tests of the download center. The end-to-end tests ask the controller for a replay
 * download, accept or decline the mobile-data confirmation, then check the replay DAO and what the
 * My Download screen shows. One test routes to the video_play page instead. The unit tests cover
 * the class-row click listener and how SubDownloadTaskListAdapter binds a replay row. These
 * adapter tests build one row with oneReplay and put TaskEntity objects into the adapter's private
 * taskEntityMap, keyed by the replay's id.
 */
package com.zy.zxx.module.main.screen.downloadcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.FrameView;
import com.galvevio.business.entity.ClazzDownloadInfoEntity;
import com.galvevio.business.entity.LessonReplayDownloadTaskEntity;
import com.galvevio.common.adapter.RecyclerViewHolder;
import com.galvevio.download.db.DaoManager;
import com.galvevio.download.db.entity.TaskEntity;
import com.galvevio.download.main.TaskStatus;
import com.zy.zxx.R;
import com.zy.zxx.component.CircleProgressBar;
import com.zy.zxx.download.CourseDownloader;
import com.zy.zxx.download.dao.LessonReplayDownloadDaoManager;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.dialog.SingleContentConfirmDialog;
import com.zy.zxx.module.main.screen.downloadcenter.bean.SubDownloadTask;
import com.zy.zxx.module.main.screen.videoplay.ScreenVideoPlay;
import com.zy.zxx.module.main.state.StateVideoPlay;
import com.zy.zxx.start.SignedInApp;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** A replay downloaded from the course page shows in "my downloads" under its class. */
@RunWith(RobolectricTestRunner.class)
public class MyDownloadTest {

    /**
     * Set only by requestReplayDownload, so it stays null in the tests that do not call it.
     */
    private MainActivity activity;
    private FrameView frame;

    /** Signs in and asks, as the course page does through the RN bridge, for the replay of plan 3001; on mobile data the downloader asks first. */
    private void requestReplayDownload() throws Exception {
        // Marked mounted before the activity starts, so anything that reads the storage state
        // during start-up already sees it mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = MainFlowTest.startFromSplash().visible().get();
        MainController controller = ReflectionHelpers.getField(activity, "controller");
        frame = ReflectionHelpers.getField(controller.uiManager, "frameView");
        MainFlowTest.signInBySms(controller, "13800000001");
        // Granted on the application shadow, so the permission checks the download path makes pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Plain values and JSON ids agree: the class is 301 in both, and the plan is 3001 in both.
        // The class name and lesson title in the JSON are the texts the list is later searched
        // for.
        Cargo download = Cargo.create();
        download.put(81, PersonManagerTest.backendUrl() + "/media/replay-3001.m3u8");
        download.put(83, "0");
        download.put(88, "301");
        download.put(85, "{\"id\":301,\"infoId\":301,\"clazzId\":\"301\",\"clazzName\":\"五年级数学提高班\",\"teacherName\":\"王老师\"}");
        download.put(13, "3001");
        download.put(86, "{\"id\":3001,\"seq\":1,\"title\":\"分数的加减法\"}");
        download.put(58, "m3u8");
        download.put(84, "replay");
        controller.handleMessage(21, download, null);
        // Returns only once the confirmation dialog is showing, so each caller can click one of
        // its buttons at once.
        MainFlowTest.await(() -> ShadowDialog.getLatestDialog() instanceof SingleContentConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void downloadedReplayIsListedUnderItsClassAndPlaysFromItsButton() throws Exception {
        requestReplayDownload();
        // the student goes on over mobile data
        MainFlowTest.await(() -> ShadowDialog.getLatestDialog() instanceof SingleContentConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        // The button is a private field of the dialog, read by reflection. Accepting lets the
        // download run.
        ReflectionHelpers.<View>getField(ShadowDialog.getLatestDialog(), "confirmButton").performClick();
        // A non-empty list means the replay finished and was stored joined to its class.
        MainFlowTest.await(() -> !LessonReplayDownloadDaoManager.getInstance().listCompletedWithClazz().isEmpty());

        MainFlowTest.await(() -> activity.findViewById(R.id.my_download) != null);
        activity.findViewById(R.id.my_download).performClick();
        MainFlowTest.await(() -> frame.getTopScreen() instanceof ScreenMyDownload);
        ScreenMyDownload screen = (ScreenMyDownload) frame.getTopScreen();
        // the downloading tab loads first (a moment after it shows); then the student turns to the downloaded tab
        long opened = SystemClock.uptimeMillis();
        // Waits on uptime, not on a view condition: it ends once more than 1000 ms have passed
        // since the screen opened.
        MainFlowTest.await(() -> SystemClock.uptimeMillis() > opened + 1000);
        // Index 1 selects the second, downloaded tab. tabView is private, so it is read by
        // reflection.
        ReflectionHelpers.<com.galvevio.base.component.pager.CommonTopTabView>getField(screen, "tabView").setCurrentItem(1);
        // The class name comes from the class JSON and the title from the lesson JSON; both must
        // show on screen.
        MainFlowTest.await(() -> MainFlowTest.shows(screen, "五年级数学提高班") && MainFlowTest.shows(screen, "分数的加减法"));

        // the student taps the lesson's play button where it shows: its replay opens
        View play = screen.findViewById(R.id.iv_play_video);
        // Receives the button's x and y in window coordinates.
        int[] at = new int[2];
        // the host draws no frames, and the tab slides into place as frames are drawn: they are drawn here
        android.graphics.Canvas frames = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // Each pass draws one frame and reads the position again. It ends once the button's right
        // edge is inside the screen. With a 1080-wide screen, a 96-wide button at x=1000 keeps
        // waiting, since 1096 > 1080.
        MainFlowTest.await(() -> {
            screen.draw(frames);
            play.getLocationInWindow(at);
            return at[0] + play.getWidth() <= screen.getWidth();
        });
        // Both events share one time stamp as down and event time. They land on the button's
        // centre: at (900, 400) with a 96×96 button, that is (948, 448).
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // Sent through the decor view rather than performClick, so the tap goes through
            // hit-testing at the place the button is drawn.
            activity.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at[0] + play.getWidth() / 2f, at[1] + play.getHeight() / 2f, 0));
        }
        MainFlowTest.await(() -> frame.getTopScreen() instanceof com.zy.zxx.module.main.screen.playback.ScreenLivePlayback);
    }

    @Test
    public void declinedOnMobileDataNothingIsDownloaded() throws Exception {
        requestReplayDownload();
        // Declines the dialog that requestReplayDownload left showing.
        ReflectionHelpers.<View>getField(ShadowDialog.getLatestDialog(), "cancelButton").performClick();
        long declined = SystemClock.uptimeMillis();
        // A full second passes after declining before the DAO is checked, so a download that had
        // started would have had time to register.
        MainFlowTest.await(() -> SystemClock.uptimeMillis() > declined + 1000);
        // Neither unfinished nor completed replays may exist.
        assertTrue(LessonReplayDownloadDaoManager.getInstance().listUnfinished().isEmpty());
        assertTrue(LessonReplayDownloadDaoManager.getInstance().listCompletedWithClazz().isEmpty());
    }

    @Test
    public void aPagesVideoPlaysFullScreenInLandscape() throws Exception {
        SignedInApp app = SignedInApp.start();
        String video = PersonManagerTest.backendUrl() + "/media/replay-3001.m3u8";
        // After the page name come key and value pairs: here the url and the title.
        app.route("video_play", "url", video, "title", "分数的加减法");
        FrameView screens = ReflectionHelpers.getField(app.controller.uiManager, "frameView");
        MainFlowTest.await(() -> screens.getTopScreen() instanceof ScreenVideoPlay);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.activity.getRequestedOrientation());
        // Two reflective reads: the screen's videoPlayContentView, then that view's player.
        TXVodPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(screens.getTopScreen(), "videoPlayContentView"), "player");
        MainFlowTest.await(player::isPlaying);
        assertEquals(video, ReflectionHelpers.getField(player, "url"));
        // a second request while one plays opens no second player
        app.route("video_play", "url", video);
        // The second route with the same url must leave the same screen on top and the state
        // manager still in StateVideoPlay.
        assertTrue(screens.getTopScreen() instanceof ScreenVideoPlay && app.stateManager.currentState() instanceof StateVideoPlay);
    }

    @Test
    public void aTappedClassRowNamesItsClassToTheObserver() {
        ClazzDownloadItemClickListener listener = new ClazzDownloadItemClickListener();
        // The content view is created bare, and its observer only records what it is sent: the
        // message id and the value under key 88.
        listener.contentView = new DownloadCenterContentView();
        List<Object> sent = new ArrayList<>();
        listener.contentView.observer = (what, input, output) -> {
            sent.add(what);
            sent.add(input.get(88));
            return true;
        };
        ClazzDownloadInfoEntity clazz = new ClazzDownloadInfoEntity();
        clazz.setClazzId("301");

        // The adapter and view arguments are null; only the clicked entity and position 0 are
        // given.
        listener.onItemClick(null, null, clazz, 0);
        // The listener must send 3801, carrying the class id "301" from the entity.
        assertEquals(Arrays.asList(3801, "301"), sent);
    }

    @Test
    public void aReplayRowWithoutItsTaskShowsWaiting() {
        // The adapter's task map has no entry for replay 3001 yet.
        SubDownloadTaskListAdapter adapter = oneReplay();
        RecyclerViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);

        adapter.onBindViewHolder(row, 0);
        assertEquals("等待下载...", ((TextView) row.itemView.findViewById(R.id.sub_download_task_download_status)).getText().toString());
    }

    @Test
    public void aRowThatShowedWaitingShowsItsControlWhenFinished() {
        // The downloader is initialised before binding, with 1 as its second argument.
        CourseDownloader.getInstance().init(RuntimeEnvironment.getApplication(), 1);
        SubDownloadTaskListAdapter adapter = oneReplay();
        RecyclerViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);

        // the replay's task is found and has finished: the row is bound again
        TaskEntity task = new TaskEntity.Builder().withTaskId("7").withUrl("replay-3001.m3u8").build();
        task.setTaskStatus(TaskStatus.COMPLETED);
        // Keyed by 3001L, the first constructor argument of the replay in oneReplay, so this row
        // finds the task.
        ReflectionHelpers.<Map<Long, TaskEntity>>getField(adapter, "taskEntityMap").put(3001L, task);
        // The same holder is bound again, so the row moves from the waiting state to the finished
        // one.
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.sub_download_task_control_btn).getVisibility());
    }

    @Test
    public void aPartlyDownloadedRowShowsPausedNotFinished() throws Exception {
        CourseDownloader.getInstance().init(RuntimeEnvironment.getApplication(), 1);
        java.io.File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // A 40-byte file matches the task's completed size of 40 out of 100, so the row sees 40%
        // on disk.
        java.nio.file.Files.write(new java.io.File(dir, "part.mp4").toPath(), new byte[40]);
        TaskEntity task = new TaskEntity.Builder().withTaskId("7").withUrl("replay-3001.mp4").withFilePath(dir.getAbsolutePath())
                .withFileName("part.mp4").withCompletedSize(40).withTotalSize(100).build();
        task.setTaskStatus(TaskStatus.PREPARED);
        // Besides going into the adapter's map, the task is stored through DaoManager with status
        // PREPARED.
        DaoManager.getInstance().insertTask(task);
        SubDownloadTaskListAdapter adapter = oneReplay();
        RecyclerViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        ReflectionHelpers.<Map<Long, TaskEntity>>getField(adapter, "taskEntityMap").put(3001L, task);

        adapter.onBindViewHolder(row, 0);
        // A PREPARED task at 40 of 100 must leave the progress bar in Pause, not a finished state.
        assertEquals(CircleProgressBar.Status.Pause, ReflectionHelpers.getField(row.itemView.findViewById(R.id.circle_progressBar), "status"));
    }

    /** The adapter over one replay's row (task 7), the rows handed over with it, before any setData. */
    private static SubDownloadTaskListAdapter oneReplay() {
        // The id 3001L is the key the tests use in taskEntityMap; the 7 matches the task id "7"
        // those tests build.
        LessonReplayDownloadTaskEntity replay = new LessonReplayDownloadTaskEntity(3001L, 301, "301", "3001", 7, "1", "第1讲：分数的加减法", 0);
        SubDownloadTaskListAdapter adapter = new SubDownloadTaskListAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(new SubDownloadTask(replay))), (what, input, output) -> true);
        // The item layout must be set before onCreateViewHolder, which every caller runs next.
        adapter.setItemLayoutId(R.layout.download_center_sub_list_item);
        return adapter;
    }
}
