/*
 * Tests the app's preference flags and file helpers on a plain Application, so none of the app's
 * own start-up runs. Each test builds a fresh APPSharedPreferences or CacheFileService over the
 * Robolectric application, whose data starts empty for each test. It then checks how a value
 * written by one call is seen by later calls.
 */
package com.zy.zxx.service.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zy.zxx.service.storage.file.CacheFileService;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.service.storage.perferences.APPSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The app's flags and cached files as the start and the screens keep them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageFilesTest {
    @Test
    public void launchIsFirstUntilTheAgreementIsAccepted() {
        Application app = RuntimeEnvironment.getApplication();
        APPSharedPreferences preferences = new APPSharedPreferences(app);
        assertTrue(preferences.isFirstLaunch());
        preferences.setShowAgreement(false);
        // A second instance over the same context answers false, so the flag was saved in
        // preferences and not only held in the first object.
        assertFalse(new APPSharedPreferences(app).isFirstLaunch());
    }

    @Test
    public void noviceGuideShowsOnce() {
        APPSharedPreferences preferences = new APPSharedPreferences(RuntimeEnvironment.getApplication());
        assertTrue(preferences.needShowNoviceGuide());
        // The second call answers false, so the first call records that the guide was shown;
        // shouldShowNoviceGuide still answers true after that.
        assertFalse(preferences.needShowNoviceGuide());
        assertTrue(preferences.shouldShowNoviceGuide());
    }

    @Test
    public void cachedFileIsReadBackByName() {
        CacheFileService cache = new CacheFileService(RuntimeEnvironment.getApplication());
        assertFalse(cache.exists("replay_1"));
        // Before any write, a missing name reads back as null rather than an empty string.
        assertNull(cache.readString("replay_1"));
        assertTrue(cache.writeFile("{\"id\":1}".getBytes(), "replay_1"));
        assertTrue(cache.exists("replay_1"));
        assertEquals("{\"id\":1}", cache.readString("replay_1"));
    }

    @Test
    public void fileUtilMakesFoldersAndCopies() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // createFile also makes the missing parent folders a and b.
        File source = FileUtil.createFile(dir + "/a/b/source.bin");
        assertTrue(source.exists());
        java.nio.file.Files.write(source.toPath(), new byte[]{1, 2, 3});
        File target = new File(dir, "c/target.bin");
        // Folder c does not exist yet, so the copy has to create it for the read below to succeed.
        FileUtil.copyFile(source, target);
        assertArrayEquals(new byte[]{1, 2, 3}, FileUtil.readBytes(target.getPath()));
        // A missing path gives null from readBytes instead of an exception.
        assertNull(FileUtil.readBytes(dir + "/missing.bin"));
    }
}
