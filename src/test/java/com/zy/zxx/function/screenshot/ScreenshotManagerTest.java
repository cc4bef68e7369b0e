/*
 * Checks that a change in the media store's images reaches an open React page as an
 * app_user_snapshot JS call only when the newest picture is a screenshot. The test starts the app
 * from the splash and signs a student in. It then registers a "media" content provider whose query
 * answers with whatever path the newest field holds at that moment. Next it switches the main
 * controller's state manager to a React page and waits for the React context. Finally it notifies
 * two image changes, drains the main looper and counts the matching JS calls.
 */
package com.zy.zxx.function.screenshot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.common.rn.RNManager;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.service.net.manager.RequestManager;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.screen.rn.StateRN;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

/** A screenshot taken while a React page shows is told to the page; another new picture is not. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotManagerTest {
    /** The newest picture in the device's media store. */
    private String newest;

    /** The context of the React instance that the app runs now. */
    private static ReactContext reactContext() {
        // The React instance manager is a private field of RNManager, so it is read by reflection.
        // It is null until the manager is built, and getCurrentReactContext can still return null
        // while the page loads, which is why the test polls this method.
        ReactInstanceManager react = ReflectionHelpers.getField(RNManager.getInstance(), "reactInstanceManager");
        return react == null ? null : react.getCurrentReactContext();
    }

    @Test
    public void onlyAScreenshotReachesThePage() throws Exception {
        PersonManagerTest.backendUrl();
        ActivityController<MainActivity> main = MainFlowTest.startFromSplash().visible();
        // the lesson's rating page is for a signed-in student
        // the same sign-in that another test's app sent a moment ago is no duplicate of this app's
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(RequestManager.class, "requestTimes")).clear();
        // await returns the first item of the login observable, or fails on its error, after up to
        // 400 rounds of 25 ms; the student is signed in before the React page opens.
        PersonManagerTest.await(PersonManager.getInstance().loginByPassword("13800000001", "student01", ""));
        // Registered under the authority "media", so queries on MediaStore image URIs are answered
        // here instead of by a device store.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Whatever columns the caller asks for, the cursor gets one row of two values: the
                // current newest path and a fixed number. A MatrixCursor rejects a row whose
                // length differs from the projection, so a two-column projection is assumed.
                MatrixCursor cursor = new MatrixCursor(projection);
                cursor.addRow(new Object[]{newest, 1765000000000L});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // The controller and its state manager are private fields, reached by reflection.
        MainController controller = ReflectionHelpers.getField(main.get(), "controller");
        StateManager states = ReflectionHelpers.getField(controller, "stateManager");
        Cargo page = Cargo.create();
        // The cargo carries the React page's name and a props map with a class plan id, and goes
        // with StateRN to switchTo.
        page.put(25, "LiveLessonJudge");
        JavaOnlyMap props = new JavaOnlyMap();
        props.putString("clazz_plan_id", "3001");
        page.put(21, props);
        states.switchTo(StateRN.newInstance(), page, null);
        // Waits up to 2400 rounds of 25 ms of looper time until the React context exists and can
        // record JS calls.
        MainFlowTest.await(() -> reactContext() != null);

        // The first change arrives with a camera picture as the newest path, the second with a
        // picture in a Screenshots folder; only the second should become a JS call.
        newest = "/storage/emulated/0/DCIM/Camera/IMG_20251206.jpg";
        main.get().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        newest = "/storage/emulated/0/Pictures/Screenshots/Screenshot_20251206.png";
        main.get().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // Drains the main looper so that work posted while the changes were handled has run before
        // the count.
        shadowOf(Looper.getMainLooper()).idle();

        // Each recorded call holds its arguments as an Object[] in its second slot; calls whose
        // first argument is app_user_snapshot are counted, and exactly one must be there.
        assertEquals(1, reactContext().getJsCalls().stream().filter(call -> "app_user_snapshot".equals(((Object[]) call[1])[0])).count());
    }
}
