/*
 * Runs CosServerHelper's screenshot upload end to end under Robolectric. setUp points the app at
 * the test backend, initialises the application and writes a small file into the cache folder.
 * Each test calls the helper, then waits until the shared listener records an outcome. A note from
 * onUploaded goes into the first slot of result and an error message into the second, and
 * awaitResult polls those slots while running main-looper tasks. One test signs in, uploads with
 * the token it was just issued and reads the bytes back through the note's URL; the other clears
 * the storage singleton so no account exists.
 */
package com.zy.zxx.service.cos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zy.zxx.application.LiveApplicationLike;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.service.net.manager.RequestManager;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveCommonHelper;
import com.zy.zxx.module.smallclass.bean.CosTokenBean;
import com.zy.zxx.module.smallclass.bean.note.ScNoteBean;
import com.zy.zxx.service.storage.StorageService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A class-room screenshot goes to the object store with a token from cosSign and is kept as a note. */
@RunWith(RobolectricTestRunner.class)
public class CosServerHelperTest {
    /**
     * Slot 0 holds the ScNoteBean from onUploaded and slot 1 the error text; both null means no
     * callback has come yet, which is what awaitResult waits on.
     */
    private final Object[] result = new Object[2];
    private final CosServerHelper.UploadListener upload = new CosServerHelper.UploadListener() {
        @Override
        public void onUploaded(ScNoteBean noteBean) {
            result[0] = noteBean;
        }

        @Override
        public void onUploadError(String message) {
            // String.valueOf turns a null message into the text "null", so even a null error fills
            // the slot and ends the wait; an assertion that it equals "" therefore means an empty
            // string was passed.
            result[1] = String.valueOf(message);
        }
    };
    private File file;

    @Before
    public void setUp() throws Exception {
        PersonManagerTest.backendUrl();
        Application app = RuntimeEnvironment.getApplication();
        ((LiveApplicationLike) app).initApp();
        // the class room's content view hands the room its context
        LiveCommonHelper.setAppContext(app);
        file = new File(app.getCacheDir(), "frame.png");
        // Five UTF-8 bytes; the first test compares what it downloads against exactly these bytes.
        Files.write(file.toPath(), "frame".getBytes(StandardCharsets.UTF_8));
    }

    private void awaitResult() throws Exception {
        // At most 400 polls of 25 ms, about ten seconds, ending as soon as either slot is set; on
        // timeout it returns quietly and the assertions that follow fail instead.
        for (int i = 0; i < 400 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aScreenshotReachesTheStoreAndItsNoteNamesIt() throws Exception {
        // the same sign-in that another test's app sent a moment ago is no duplicate of this app's
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(RequestManager.class, "requestTimes")).clear();
        // The login is awaited so that the token request after it goes out for a signed-in
        // student.
        PersonManagerTest.await(PersonManager.getInstance().loginByPassword("13800000001", "student01", ""));
        CosServerHelper.getInstance().requestCosToken(3001, false, new CosServerHelper.CosTokenListener() {
            @Override
            public void onTokenReady(CosTokenBean tokenBean) {
                // The upload starts only inside onTokenReady, so it always uses the token just
                // issued, for the same plan id 3001.
                CosServerHelper.getInstance().uploadScreenshot(file.getPath(), 3001, 12L, tokenBean, upload);
            }

            @Override
            public void onTokenError(String message) {
                result[1] = message;
            }
        });
        awaitResult();

        assertNull(result[1]);
        String url = ((ScNoteBean) result[0]).getOss_url();
        assertNotNull(url);
        // Fetching the URL checks that the object store really holds the bytes, not only that a
        // URL came back.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals("frame".getBytes(StandardCharsets.UTF_8), in.readAllBytes());
        }
    }

    @Test
    public void withoutAnAccountNoTokenComesAndNothingIsUploaded() throws Exception {
        // a device where no one has signed in
        ReflectionHelpers.setStaticField(StorageService.class, "instance", null);
        StorageService.init(RuntimeEnvironment.getApplication());
        // No token is requested first; with no account stored, the test expects an empty error and
        // no note.
        CosServerHelper.getInstance().uploadFileWithToken(3001, file.getPath(), "/live_quiz/", upload);
        awaitResult();

        assertNull(result[0]);
        assertEquals("", result[1]);
    }
}
