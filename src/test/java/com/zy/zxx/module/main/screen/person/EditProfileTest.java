package com.zy.zxx.module.main.screen.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.Manifest;
import android.os.Environment;
import android.view.ViewGroup;
import com.galvevio.camera.manager.CameraManager;
import com.galvevio.camera.ui.Preview.ApplicationInterface;
import com.zy.zxx.module.main.screen.camera.ScreenCamera;
import com.zy.zxx.module.main.screen.camera.ScreenPhotoEdit;
import com.zy.zxx.module.main.state.StateCamera;
import com.zy.zxx.module.main.state.StatePhotoEdit;
import org.robolectric.shadows.ShadowEnvironment;
import java.io.File;
import java.util.Date;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.FrameView;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.state.StateCommonWeb;
import com.zy.zxx.module.main.state.StateMain;
import com.zy.zxx.start.SignedInApp;

import org.junit.Test;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import java.net.InetAddress;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A student signed in through the school's single sign-on edits the profile from the person page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditProfileTest.PhoneAddresses.class)
public class EditProfileTest {
    /**
     * As on a phone, only an address written in digits is numeric (the host takes every name that
     * resolves for one, and the object store's SDK then addresses the store by IP without a host).
     */
    @Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
    public static class PhoneAddresses {
        @Implementation
        protected static InetAddress parseNumericAddressNoThrow(String address) {
            try {
                return address.matches("[0-9.]+|.*:.*") ? InetAddress.getByName(address) : null;
            } catch (java.net.UnknownHostException e) {
                return null;
            }
        }
    }

    private MainActivity activity;
    private StateManager manager;
    private FrameView frame;

    private String text(int id) {
        return ((TextView) frame.getTopScreen().findViewById(id)).getText().toString();
    }

    private void openProfile() throws Exception {
        MainFlowTest.await(() -> manager.currentState() instanceof StateMain && activity.findViewById(R.id.profile_fl) != null);
        activity.findViewById(R.id.profile_fl).performClick();
        MainFlowTest.await(() -> frame.getTopScreen() instanceof ScreenEditProfile && !text(R.id.tv_name).isEmpty());
    }

    /** The profile as the backend now holds it. */
    private static String savedProfile() throws Exception {
        URL url = new URL(PersonManagerTest.backendUrl() + "/api/1/login/get_student_base_info?access_token="
                + PersonManager.getInstance().getStoredToken());
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Starts the app signed out and signs in from the profile row, through the school's single sign-on. */
    private void signInAs(String memberId) throws Exception {
        activity = MainFlowTest.startFromSplash().visible().get();
        MainController controller = ReflectionHelpers.getField(activity, "controller");
        manager = ReflectionHelpers.getField(controller, "stateManager");
        frame = ReflectionHelpers.getField(controller.uiManager, "frameView");

        MainFlowTest.await(() -> activity.findViewById(R.id.profile_fl) != null);
        // signed out, the profile row opens the web login, whose page hands back the chosen child
        activity.findViewById(R.id.profile_fl).performClick();
        assertTrue(manager.currentState() instanceof StateCommonWeb);
        Cargo sso = Cargo.create();
        JavaOnlyMap params = new JavaOnlyMap();
        params.putInt("ppId", 1);
        params.putString("selectMemberId", memberId);
        sso.put(21, params);
        controller.handleMessage(1712, sso, null);
        MainFlowTest.await(() -> PersonManager.getInstance().isLoggedIn());
        // the student takes a moment: the app drops a request that repeats one of the last 500 ms (the sign-in read the profile)
        Thread.sleep(600);
    }

    /** From the profile, searches the school by part of its name and picks it. */
    private void pickSchool(String search, String name) throws Exception {
        frame.getTopScreen().findViewById(R.id.ll_edit_school).performClick();
        MainFlowTest.await(() -> frame.getTopScreen() instanceof ScreenSelectSchool);
        View school = frame.getTopScreen();
        ((EditText) school.findViewById(R.id.et_search_school)).setText(search);
        school.findViewById(R.id.tv_search_school).performClick();
        RecyclerView list = school.findViewById(R.id.rcv_school);
        MainFlowTest.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        MainFlowTest.await(() -> frame.getTopScreen() instanceof ScreenEditProfile);
        assertEquals(name, text(R.id.tv_school));
    }

    @Test
    public void schoolPickedOnTheProfileIsSavedAndShownOnTheNextRead() throws Exception {
        signInAs("20002");
        openProfile();
        assertEquals("小红", text(R.id.tv_name));
        assertEquals("实验小学", text(R.id.tv_school));
        assertEquals("女", text(R.id.tv_gender));
        assertEquals("2012-05-01", text(R.id.tv_birthday));
        pickSchool("第一", "第一中学");

        View save = ReflectionHelpers.getField(frame.getTopScreen(), "saveButton");
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        MainFlowTest.await(() -> savedProfile().contains("第一中学"));

        // leave the page and come back: the profile read again from the backend holds the new school
        frame.getTopScreen().onNavigateBack();
        openProfile();
        assertEquals("第一中学", text(R.id.tv_school));
        assertEquals("女", text(R.id.tv_gender));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void saveRefusedByTheBackendShowsItsMessage() throws Exception {
        signInAs("20003");
        openProfile();
        assertEquals("男", text(R.id.tv_gender));
        pickSchool("第一", "第一中学");

        // the same student signs in on another device, which ends this session at the backend
        HttpURLConnection login = (HttpURLConnection) new URL(PersonManagerTest.backendUrl() + "/api/1/auth/login_client").openConnection();
        login.setDoOutput(true);
        login.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = login.getOutputStream()) {
            out.write("memberId=20003".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, login.getResponseCode());

        ReflectionHelpers.<View>getField(frame.getTopScreen(), "saveButton").performClick();
        MainFlowTest.await(() -> ShadowToast.getLatestToast() != null
                && MainFlowTest.shows(ShadowToast.getLatestToast().getView(), "请重新登录"));
        assertTrue(frame.getTopScreen() instanceof ScreenEditProfile);
    }

    @Test
    public void aNewPhoneRefusedByTheBackendLeavesTheCodeButtonFreeToAskAgain() throws Exception {
        SignedInApp app = SignedInApp.start("13800000001");
        activity = app.activity;
        manager = app.stateManager;
        frame = ReflectionHelpers.getField(app.controller.uiManager, "frameView");
        openProfile();
        // the profile's change of phone (nothing in the app sends it yet): the old number first
        app.controller.handleMessage(2602, null, null);
        MainFlowTest.type(app.controller, R.id.input_view, "13800000001");
        frame.getTopScreen().findViewById(R.id.button).performClick();
        MainFlowTest.await(() -> frame.getTopScreen() instanceof ScreenModifyPhone);
        // then another student's number, for which the backend sends no code
        MainFlowTest.type(app.controller, R.id.phone_input_view, "13800000003");
        View send = frame.getTopScreen().findViewById(R.id.verify_code_btn);
        send.performClick();
        MainFlowTest.await(() -> text(R.id.tip).equals("*手机号已注册"));
        assertTrue(send.isEnabled());
    }

    /** The view showing the text, or the nearest of its parents that takes clicks. */
    public static View clickable(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void avatarPhotoFromTheCameraIsCroppedUploadedAndNamedByTheProfile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signInAs("20001");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openProfile();

        frame.getTopScreen().findViewById(R.id.rl_upload_avatar).performClick();
        MainFlowTest.await(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null
                && clickable(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), "拍照") != null);
        clickable(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), "拍照").performClick();
        MainFlowTest.await(() -> manager.currentState() instanceof StateCamera && frame.getTopScreen() instanceof ScreenCamera);

        // the camera hands over the picture it took
        byte[] picture = "a picture".getBytes(StandardCharsets.UTF_8);
        ApplicationInterface camera = ReflectionHelpers.getField(ReflectionHelpers.getField(frame.getTopScreen(), "contentView"), "appInterface");
        camera.onPictureData(picture, new Date());
        MainFlowTest.await(() -> manager.currentState() instanceof StatePhotoEdit && frame.getTopScreen() instanceof ScreenPhotoEdit);
        // saved as it came, in the camera's folder, for the editor to crop
        File folder = CameraManager.getInstance().createImageFile().getParentFile();
        File[] saved = folder.listFiles((dir, name) -> new File(dir, name).length() == picture.length);
        assertEquals(1, saved.length);

        // cropped as it stands, the picture comes back to the profile
        Object editor = ReflectionHelpers.getField(frame.getTopScreen(), "contentView");
        MainFlowTest.await(() -> ((android.widget.ImageView) ReflectionHelpers.getField(editor, "cropImageView")).getDrawable() != null);
        ((View) ReflectionHelpers.getField(ReflectionHelpers.getField(editor, "operaView"), "confirmButton")).performClick();
        MainFlowTest.await(() -> frame.getTopScreen() instanceof ScreenEditProfile);
        // saved with another change, the photo goes to the object store first and the profile then names it
        pickSchool("第一", "第一中学");
        ((View) ReflectionHelpers.getField(frame.getTopScreen(), "saveButton")).performClick();
        MainFlowTest.await(() -> savedProfile().contains("!user_avatar_mid"));
        String avatar = savedProfile().replaceAll(".*\"headImgUrl\":\"([^\"]*)!user_avatar_mid\".*", "$1");
        try (InputStream in = new URL(avatar).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }
}
