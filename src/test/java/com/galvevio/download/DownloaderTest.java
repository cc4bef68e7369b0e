/*
 * Drives BaseDownloader and M3U8DownloadTasks against files that M3U8HttpServer serves from the
 * app's files directory. It then checks both the bytes on disk and the rows DaoManager stores.
 * setUp initialises the downloader singleton and starts the server before every test. tearDown
 * stops the server and nulls the static instance field, so the next test builds a fresh
 * downloader. The plain file download is started through startTask and polled with waitFor. The
 * M3U8 tasks are run directly on the test thread, and the main looper is idled afterwards to flush
 * work posted to it.
 */
package com.galvevio.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galvevio.download.db.DaoManager;
import com.galvevio.download.db.entity.TaskEntity;
import com.galvevio.download.main.BaseDownloader;
import com.galvevio.download.main.TaskStatus;
import com.galvevio.download.main.tasks.DownloadTask;
import com.galvevio.download.main.tasks.M3U8DownloadTasks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import okhttp3.OkHttpClient;

/** Downloads kept in the task database, served and played back through M3U8HttpServer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloaderTest {

    /**
     * Serves a local file at the URL that getProxyUrl builds from its absolute path; the same
     * server later serves the downloaded playlist.
     */
    private final M3U8HttpServer server = new M3U8HttpServer();
    private File source;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Must precede startTask and isDownloadComplete, which both go through this singleton.
        BaseDownloader.getInstance().init(app, 1);
        server.start();
        // Plays the remote side: every source file the tests write here is fetched back over HTTP.
        source = new File(app.getFilesDir(), "source");
        source.mkdirs();
    }

    @After
    public void tearDown() {
        server.stop();
        // the app makes its one downloader a CourseDownloader; this test's plain one goes with it
        ReflectionHelpers.setStaticField(BaseDownloader.class, "instance", null);
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), and stops early once the status matches. The
     * final assert makes a timeout fail with the expected and actual status.
     */
    private static void waitFor(TaskEntity entity, int status) throws InterruptedException {
        for (int i = 0; i < 100 && entity.getTaskStatus() != status; i++) {
            Thread.sleep(50);
        }
        assertEquals(status, entity.getTaskStatus());
    }

    @Test
    public void fileDownloadIsStoredAsCompleted() throws Exception {
        // 10000 bytes whose values wrap every 256 positions, so a dropped, repeated or reordered
        // chunk changes the content and the array compare fails.
        byte[] content = new byte[10000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        File remote = new File(source, "lesson.pdf");
        Files.write(remote.toPath(), content);
        // The entity's file path points here, so the folder is created before the task runs.
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads");
        target.mkdirs();

        TaskEntity entity = new TaskEntity.Builder().withTaskId("file-1")
                .withUrl(server.getProxyUrl(remote.getAbsolutePath()))
                .withFilePath(target.getAbsolutePath()).withFileName("lesson.pdf").build();
        // startTask returns before the download ends, hence the waitFor poll.
        BaseDownloader.getInstance().startTask(new DownloadTask(entity));
        waitFor(entity, TaskStatus.COMPLETED);

        assertArrayEquals(content, Files.readAllBytes(new File(target, "lesson.pdf").toPath()));
        // Read back from the database rather than from the in-memory entity, which proves the
        // status and size were persisted.
        TaskEntity stored = DaoManager.getInstance().queryTask("file-1");
        assertTrue(TaskStatus.isCompleted(stored.getTaskStatus()));
        // For a plain file the completed size is the byte count, 10000 here.
        assertEquals(content.length, stored.getCompletedSize());
        assertTrue(BaseDownloader.getInstance().isDownloadComplete("file-1"));
    }

    @Test
    public void m3u8ReplayIsDownloadedAndServedLocally() throws Exception {
        Files.write(new File(source, "seg0.ts").toPath(), "first".getBytes());
        Files.write(new File(source, "seg1.ts").toPath(), "second".getBytes());
        // A media playlist of two segments with durations 9.5 and 4.0, closed by ENDLIST.
        Files.write(new File(source, "index.m3u8").toPath(),
                "#EXTM3U\n#EXTINF:9.5,\nseg0.ts\n#EXTINF:4.0,\nseg1.ts\n#EXT-X-ENDLIST\n".getBytes());

        // No file path or name is given; the task chooses them, and the test reads them back from
        // the entity afterwards.
        TaskEntity entity = new TaskEntity.Builder().withTaskId("replay-1")
                .withUrl(server.getProxyUrl(new File(source, "index.m3u8").getAbsolutePath())).build();
        M3U8DownloadTasks task = new M3U8DownloadTasks(entity);
        // The HTTP client is supplied before run(), which uses it for the playlist and each
        // segment.
        task.setOkHttpClient(new OkHttpClient());
        // run() executes on the test thread and returns once the task has finished.
        task.run();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(TaskStatus.isCompleted(entity.getTaskStatus()));
        // For an M3U8 task the completed size counts segments: two here.
        assertEquals(2, DaoManager.getInstance().queryTask("replay-1").getCompletedSize());
        File playlist = new File(entity.getFilePath(), entity.getFileName());
        String local;
        // The local playlist is fetched through the server, the same way a player would request
        // it.
        try (InputStream in = new URL(server.getProxyUrl(playlist.getAbsolutePath())).openStream()) {
            local = new String(in.readAllBytes());
        }
        String[] lines = local.split("\n");
        assertTrue(local.contains("#EXTINF:9.5,"));
        // The rewritten playlist is expected to carry the first segment's local file name at index
        // 5, and that file must hold "first".
        String firstSegment = lines[5];
        assertEquals("first", new String(Files.readAllBytes(new File(entity.getFilePath(), firstSegment).toPath())));
    }

    @Test
    public void m3u8ReplayGivenAsMasterPlaylistDownloadsItsVariant() throws Exception {
        Files.write(new File(source, "seg0.ts").toPath(), "first".getBytes());
        Files.write(new File(source, "index.m3u8").toPath(), "#EXTM3U\n#EXTINF:9.5,\nseg0.ts\n#EXT-X-ENDLIST\n".getBytes());
        // A master playlist whose only variant is index.m3u8, so the task has to follow it to
        // reach the segment.
        Files.write(new File(source, "master.m3u8").toPath(),
                "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nindex.m3u8\n".getBytes());

        TaskEntity entity = new TaskEntity.Builder().withTaskId("replay-2")
                .withUrl(server.getProxyUrl(new File(source, "master.m3u8").getAbsolutePath())).build();
        M3U8DownloadTasks task = new M3U8DownloadTasks(entity);
        task.setOkHttpClient(new OkHttpClient());
        task.run();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(TaskStatus.isCompleted(entity.getTaskStatus()));
        // Total size counts the variant's segments, one here, which shows the task downloaded the
        // variant rather than the master.
        assertEquals(1, entity.getTotalSize());
    }
}
