/*
 * Checks that cropping a saved screenshot writes a new image file of the cut region, and that a
 * missing source file ends in the failure callback instead. Both tests pass the shared listener.
 * Its one-slot arrays hold the outcome and are read right after cropAndSave returns, so the tests
 * expect the callback to have fired by then.
 */
package com.zy.zxx.module.smallclass.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenshotUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new test instance for each test, so both slots start empty (null and false)
     * every time.
     */
    private final File[] saved = new File[1];
    private final boolean[] failed = new boolean[1];
    private final ScreenshotUtil.onCropAndSaveListener listener = new ScreenshotUtil.onCropAndSaveListener() {
        @Override
        public void onCropped(String path, File file) {
            saved[0] = file;
        }

        @Override
        public void onCropFailed() {
            failed[0] = true;
        }
    };

    @Test
    public void screenshotIsCutToTheRoomAreaWithinThePicture() throws Exception {
        File shot = folder.newFile("Screenshot_1.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A blank 200 by 100 PNG; only its size matters here.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ScreenshotUtil.cropAndSave(RuntimeEnvironment.getApplication(), shot.getPath(),
                folder.getRoot().getPath(), 50, 20, 300, 60, listener);

        assertTrue(saved[0].exists());
        Bitmap cropped = BitmapFactory.decodeFile(saved[0].getPath());
        // The 300-wide cut starting at 50 is expected to stop at the picture's right edge: 200 −
        // 50 = 150. The 60 rows from 20 end at 80, inside the 100-pixel height.
        assertEquals(150, cropped.getWidth());
        assertEquals(60, cropped.getHeight());
    }

    @Test
    public void missingScreenshotReportsFailure() {
        // The folder exists, but no file by this name was ever written in it.
        ScreenshotUtil.cropAndSave(RuntimeEnvironment.getApplication(), new File(folder.getRoot(), "none.png").getPath(),
                folder.getRoot().getPath(), 0, 0, 10, 10, listener);

        assertTrue(failed[0]);
    }
}
