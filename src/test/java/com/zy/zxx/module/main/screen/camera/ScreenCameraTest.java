/*
 * Follows an answer photo from the request to its upload, under Robolectric with the
 * EditProfileTest.PhoneAddresses shadows applied. Each test first gives the device a back camera,
 * mounted storage with room on it, and camera and storage permissions, then opens a page that asks
 * for a photo. One test uses a React page reached through its bridge, the other a web page reached
 * through its script interface. The student picks the camera item and presses the shutter, and
 * each test waits until the photo is reported back to the page that asked for it.
 */
package com.zy.zxx.module.main.screen.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.webkit.WebView;

import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.FrameView;
import com.galvevio.camera.manager.CameraManager;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.start.SignedInApp;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.popupwindow.OperaSelectPopupWindow;
import com.zy.zxx.module.main.screen.person.EditProfileTest;
import com.zy.zxx.module.main.state.StateCommonWeb;
import com.zy.zxx.module.main.state.StatePhotoEdit;
import com.zy.zxx.module.main.screen.rn.ScreenRN;
import com.zy.zxx.module.main.screen.rn.StateRN;
import com.galvevio.common.component.popupwindow.BottomOperaSelectPopupWindow;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaOnlyMap;
import com.galvevio.common.rn.RNManager;
import com.zy.zxx.service.web.js.LiveJsObject;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** An answer photo: a web page asks for one, the student picks the camera and takes the picture. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditProfileTest.PhoneAddresses.class)
public class ScreenCameraTest {

    /** A signed-in student on a device with a back camera. */
    private static MainController signedInWithACamera() throws Exception {
        // Camera id 0 is registered as facing back, the only camera this device reports.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // External storage is reported as mounted so the photo has a place to be saved, and the
        // StatFs stats below give that place its size.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a device's card with room on it
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        MainController controller = SignedInApp.start().controller;
        // The permissions are granted after the app has started. The flows that need them run
        // later, once the tests pick the camera item.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return controller;
    }

    @Test
    public void photoUsedAsItIsGoesBackToTheReactPageThatAskedAndIsUploaded() throws Exception {
        MainController controller = signedInWithACamera();
        StateManager manager = ReflectionHelpers.getField(controller, "stateManager");
        FrameView frame = ReflectionHelpers.getField(controller.uiManager, "frameView");
        Cargo module = Cargo.create();
        module.put(25, "LiveMyCourseDetail");
        // Message 1700 with the module name under key 25 makes the controller switch to a React
        // page state. The cast on the next line fails if it switches to any other state.
        controller.handleMessage(1700, module, null);
        StateRN page = (StateRN) manager.currentState();
        MainFlowTest.await(() -> frame.getTopScreen() instanceof ScreenRN);
        // The React root view is reached through the top screen's content view. The page can only
        // be talked to once the React manager has given that root a key, so the test waits for the
        // key.
        ReactRootView root = ReflectionHelpers.getField(ReflectionHelpers.getField(frame.getTopScreen(), "contentView"), "reactRootView");
        MainFlowTest.await(() -> RNManager.getInstance().getRootViewKey(root) != null);

        // the page asks for its answer to question 3 of paper p-7, and the student takes a picture
        JavaOnlyMap question = new JavaOnlyMap();
        question.putString("paper_id", "p-7");
        question.putString("question_no", "3");
        // The request goes to the page's own bridge adapter, the way the page's script would send
        // it. The name upload_solution and the map's two fields say which paper and question the
        // photo answers.
        RNManager.getInstance().getBridgeAdapter(RNManager.getInstance().getRootViewKey(root)).request("upload_solution", question, "page", null);
        shadowOf(Looper.getMainLooper()).idle();
        Object content = ReflectionHelpers.getField(frame.getTopScreen(), "contentView");
        // The popup's listener is called directly with item 1, the camera item, instead of tapping
        // a row in the popup.
        ReflectionHelpers.<BottomOperaSelectPopupWindow.OnOperaListener>getField(ReflectionHelpers.getField(content, "popupWindow"), "listener")
                .onSelect(new BottomOperaSelectPopupWindow.SelectItemBean(1, "拍照"));
        MainFlowTest.await(() -> frame.getTopScreen() instanceof ScreenCamera);
        shadowOf(Looper.getMainLooper()).idle();
        // The shutter button is looked up on the new top screen, the camera screen, and clicked.
        ReflectionHelpers.<View>getField(ReflectionHelpers.getField(frame.getTopScreen(), "contentView"), "shutterButton").performClick();
        // the dark room's picture is checked and found too dark; the student keeps it all the same
        MainFlowTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getWindow().getDecorView().isAttachedToWindow()
                && EditProfileTest.clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不管，继续用") != null);
        EditProfileTest.clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不管，继续用").performClick();
        MainFlowTest.await(() -> frame.getTopScreen() instanceof ScreenPhotoOperaSelect);

        // "use the photo": back on the page that asked, which hears that its answer is on the way
        EditProfileTest.clickable(frame.getTopScreen(), "使用照片").performClick();
        // Passes once the state manager is back on the very state object that made the request,
        // and any recorded JS call mentions both solution_upload_status and p-7.
        // Arrays.deepToString flattens each call's nested arguments so they can be searched as
        // text.
        MainFlowTest.await(() -> manager.currentState() == page && ReflectionHelpers.<ReactInstanceManager>getField(RNManager.getInstance(), "reactInstanceManager").getCurrentReactContext()
                .getJsCalls().stream().anyMatch(call -> Arrays.deepToString(call).contains("solution_upload_status") && Arrays.deepToString(call).contains("p-7")));
    }

    @Test
    public void photoTakenForThePageIsEditedAndItsUploadReported() throws Exception {
        MainController controller = signedInWithACamera();
        StateManager manager = ReflectionHelpers.getField(controller, "stateManager");
        FrameView frame = ReflectionHelpers.getField(controller.uiManager, "frameView");
        Cargo page = Cargo.create();
        // Key 28 carries the web page's address on the test backend.
        page.put(28, PersonManagerTest.backendUrl() + "/paper");
        // The test switches straight to the common web state without a route, and the idle lets
        // the web screen be built.
        manager.switchTo(StateCommonWeb.getInstance(), page, null);
        shadowOf(Looper.getMainLooper()).idle();

        // the page's script asks for an answer picture, and the student picks the camera
        Object content = ReflectionHelpers.getField(frame.getTopScreen(), "contentView");
        Object web = ReflectionHelpers.getField(ReflectionHelpers.getField(content, "webComponent"), "webView");
        // The shadow of the platform WebView underneath holds the objects that the page's script
        // can call. The one registered under ssz is the app's script object.
        LiveJsObject script = (LiveJsObject) shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) web).getView())
                .getJavascriptInterface("ssz");
        // Calls the script method the way the page would, with a JSON string that names paper p-1
        // and question q-2.
        script.upload_answer_picture("{\"paper_id\":\"p-1\",\"question_id\":\"q-2\"}");
        shadowOf(Looper.getMainLooper()).idle();
        OperaSelectPopupWindow choice = ReflectionHelpers.getField(content, "popupWindow");
        assertTrue(choice.isShowing());
        // As in the other test, the listener is called with item 1 rather than being reached by a
        // touch on the popup.
        ReflectionHelpers.<OperaSelectPopupWindow.OnOperaListener>getField(choice, "listener")
                .onItemSelected(new OperaSelectPopupWindow.SelectItemBean(1, "拍照"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(frame.getTopScreen() instanceof ScreenCamera);

        // the shutter takes the picture, which is saved and opened for editing
        View shutter = ReflectionHelpers.getField(ReflectionHelpers.getField(frame.getTopScreen(), "contentView"), "shutterButton");
        shutter.performClick();
        // Polls up to 200 rounds of idling and 25 ms sleeps, roughly five seconds, until the photo
        // edit state is current. The assertion after the loop reports a timeout.
        for (int i = 0; i < 200 && !(manager.currentState() instanceof StatePhotoEdit); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(manager.currentState() instanceof StatePhotoEdit);
        // A count of exactly one file in the camera manager's save folder shows that the shutter
        // saved a single photo. This needs the folder to be empty when the test starts.
        File[] photos = CameraManager.getInstance().getStorageUtils().getSaveLocation().listFiles();
        assertEquals(1, photos.length);

        // the student keeps the picture as it is: it is cropped and uploaded, and the page hears of it until the backend has the answer
        Object edit = ReflectionHelpers.getField(frame.getTopScreen(), "contentView");
        // Confirm is pressed only after the crop view has a drawable, that is, once the photo has
        // been loaded into the editor.
        MainFlowTest.await(() -> ReflectionHelpers.<ImageView>getField(edit, "cropImageView").getDrawable() != null);
        ReflectionHelpers.<View>getField(ReflectionHelpers.getField(edit, "operaView"), "confirmButton").performClick();
        WebView webPage = (WebView) ((com.tencent.smtt.sdk.WebView) web).getView();
        // The last URL loaded into the web view must be a javascript: call to setUploadStatusData,
        // and the regular expression requires q-2 as the first key and status 3 inside the data.
        MainFlowTest.await(() -> manager.currentState() instanceof StateCommonWeb
                && String.valueOf(shadowOf(webPage).getLastLoadedUrl()).matches("javascript:window.sszClient.setUploadStatusData\\('\\{\"q-2\":.*\"status\":3,.*"));
        // the answer names the picture where the object store gives it back
        String picture = shadowOf(webPage).getLastLoadedUrl().replaceAll(".*\"imgUrl\":\"([^\"]*)\".*", "$1");
        // Reading at least one byte back from the address shows that the picture was stored where
        // the answer points.
        try (InputStream in = new URL(picture).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }
}
