/*
 * These tests open pages reachable from the person page as a student would, and check each result
 * through the state manager, toasts, dialogs, stored preferences or the backend. Most tests start
 * from SignedInApp.start; the password test instead signs in by password from the splash screen.
 * The open helper clicks a row and waits for the expected state before returning the top view.
 * Waits of 600 ms come before any request that repeats one made just earlier, so the app's 500 ms
 * repeat filter does not drop it.
 */
package com.zy.zxx.module.main.state;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import android.widget.EditText;

import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.screen.person.EditProfileTest;
import com.zy.zxx.service.net.bean.ProfileBean;
import org.robolectric.util.ReflectionHelpers;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.screen.net.StateNetCheck;
import com.zy.zxx.module.main.screen.person.StateModifyPassword;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.controller.MainController;
import com.galvevio.base.controler.StateManager;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.start.SignedInApp;
import com.zy.zxx.utils.KeyboardUpdateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The person page's settings (with the password change they offer), about, network check and device test, as a signed-in student opens them. */
@RunWith(RobolectricTestRunner.class)
public class PersonPagesTest {

    /** Opens the row of the person page and waits for its state. */
    private static View open(SignedInApp app, int row, Class<?> state) throws Exception {
        // The person page builds its rows asynchronously, so the click waits until the row exists.
        MainFlowTest.await(() -> app.activity.findViewById(row) != null);
        app.activity.findViewById(row).performClick();
        // state is a Class object, so isInstance checks the state manager's current state against
        // it.
        MainFlowTest.await(() -> state.isInstance(app.stateManager.currentState()));
        // Returns the root view of the screen now on top, for the test to look up that page's
        // widgets.
        return MainFlowTest.top(app.controller);
    }

    @Test
    public void aNameFilledInIsSavedAndTheSchoolComesNext() throws Exception {
        SignedInApp app = SignedInApp.start();
        // the main state's message for the name page (nothing in the app sends it yet)
        app.controller.handleMessage(2607, null, null);
        // handleMessage switches state synchronously, so this is asserted without waiting.
        assertTrue(app.stateManager.currentState() instanceof StateFillUserName);
        View fill = MainFlowTest.top(app.controller);
        ((EditText) fill.findViewById(R.id.et_name)).setText("明明");
        // Submitting the name moves on to the school page, which the next line awaits.
        fill.findViewById(R.id.tv_ok).performClick();
        MainFlowTest.await(() -> app.stateManager.currentState() instanceof StateFillSchoolInfo);

        // the school: a city, then one of its schools found by name, saved at once
        MainFlowTest.await(() -> EditProfileTest.clickable(MainFlowTest.laidOut(app.controller), "北京") != null);
        EditProfileTest.clickable(MainFlowTest.laidOut(app.controller), "北京").performClick();
        // The school list is the schoolView of the top screen's content, reached by reflection.
        View schools = ReflectionHelpers.getField(ReflectionHelpers.getField(MainFlowTest.top(app.controller), "content"), "schoolView");
        // The search text is set again on every poll, so the search repeats until "第一中学" is
        // listed.
        MainFlowTest.await(() -> {
            ((EditText) schools.findViewById(R.id.et_search)).setText("第一");
            return EditProfileTest.clickable(MainFlowTest.laidOut(app.controller), "第一中学") != null;
        });
        EditProfileTest.clickable(MainFlowTest.laidOut(app.controller), "第一中学").performClick();
        // Picking a school saves the profile and returns to the main state.
        MainFlowTest.await(() -> app.stateManager.currentState() instanceof StateMain);
        Thread.sleep(600); // the app drops a request repeated within 500 ms (the page read the profile again)
        // The name and school are read back from the backend profile, not from the UI.
        ProfileBean.UserBean user = PersonManagerTest.await(PersonManager.getInstance().fetchProfile()).getUser();
        assertEquals("明明", user.getUsername());
        assertEquals("第一中学", user.getSchoolName());
    }

    @Test
    public void aboutChecksForAnUpdateWhenAsked() throws Exception {
        // the channel written into this package names its version, the server's latest
        SignedInApp app = SignedInApp.start();
        View about = open(app, R.id.about_us, StateAbout.class);
        Thread.sleep(600); // the page asked once on entry; the app drops a request repeated within 500 ms
        // A second request, this time from the button, is answered with the "already the latest
        // version" toast.
        about.findViewById(R.id.version_update).performClick();
        MainFlowTest.await(() -> ShadowToast.getLatestToast() != null
                && MainFlowTest.shows(ShadowToast.getLatestToast().getView(), "已经是最新版了"));
    }

    @Test
    public void settingsSwitchEyeProtectionOnAndOff() throws Exception {
        SignedInApp app = SignedInApp.start();
        View settings = open(app, R.id.setting, StateSetting.class);
        // Reading the flag first lets the test pass from either starting value.
        boolean before = StorageService.getInstance().getUserPreferences().isEyeProtectionMode();
        settings.findViewById(R.id.item_eye_protection_mode).findViewById(R.id.image_switch).performClick();
        // The switch writes the preference at once, so the toggled value is checked without
        // waiting.
        assertEquals(!before, StorageService.getInstance().getUserPreferences().isEyeProtectionMode());
    }

    @Test
    public void keyboardFileCheckFromSettingsFetchesTheServersPackage() throws Exception {
        SignedInApp app = SignedInApp.start();
        // Both storage permissions are granted before any package file is checked.
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the main page fetched the package as it was built: the keyboard is the page of the package
        MainFlowTest.await(() -> KeyboardUpdateUtil.showRedownloadDialog().getIndexUrl().startsWith("file:///")
                && !KeyboardUpdateUtil.showRedownloadDialog().getIndexUrl().contains("android_asset"));
        File page = new File(Uri.parse(KeyboardUpdateUtil.showRedownloadDialog().getIndexUrl()).getPath());
        // The page's text must contain "keyboard_confirm" to count as the keyboard page.
        assertTrue(new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8).contains("keyboard_confirm"));

        // asked again, the check fetches it once more, checks it and says so
        View settings = open(app, R.id.setting, StateSetting.class);
        settings.findViewById(R.id.keyboard).performClick();
        // Success is shown in a dialog, not a toast, so this polls the latest shown dialog for
        // "更新成功".
        MainFlowTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && MainFlowTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更新成功"));
        // The page file still exists after the second fetch replaced the package.
        assertTrue(page.exists());
    }

    @Test
    public void networkCheckFromSettingsDiagnosesTheServer() throws Exception {
        SignedInApp app = SignedInApp.start();
        View settings = open(app, R.id.setting, StateSetting.class);
        settings.findViewById(R.id.netCheck).performClick();
        // The click changes state synchronously.
        assertTrue(app.stateManager.currentState() instanceof StateNetCheck);
        TextView result = MainFlowTest.top(app.controller).findViewById(R.id.check_result);
        // The diagnosis writes its log into check_result step by step; it is done when the text
        // ends with "诊断结束".
        MainFlowTest.await(() -> result.getText().toString().endsWith("诊断结束"));
        // The log starts with the host checked, here the local test backend.
        assertTrue(result.getText().toString().startsWith("开始诊断: 127.0.0.1"));
    }

    @Test
    public void deviceTestFromSettingsShowsTheServersScore() throws Exception {
        SignedInApp app = SignedInApp.start();
        View settings = open(app, R.id.setting, StateSetting.class);
        settings.findViewById(R.id.deviceTest).performClick();
        assertTrue(app.stateManager.currentState() instanceof StateDeviceTest);
        View test = MainFlowTest.top(app.controller);
        TextView rank = test.findViewById(R.id.rank);
        // The rank text before the test, kept to detect when the server's score replaces it.
        String untested = rank.getText().toString();
        Thread.sleep(600); // the app drops a request repeated within 500 ms (signing in ran the device check)
        test.findViewById(R.id.test).performClick();
        // Any change from the untested text counts as the score having arrived.
        MainFlowTest.await(() -> !untested.contentEquals(rank.getText()));
    }

    @Test
    public void passwordChangedFromSettingsSignsInNextTime() throws Exception {
        MainActivity activity = MainFlowTest.startFromSplash().visible().get();
        MainController controller = ReflectionHelpers.getField(activity, "controller");
        // The controller and its state manager are private fields, read by reflection.
        StateManager stateManager = ReflectionHelpers.getField(controller, "stateManager");
        // signed in by password, the settings offer to change it
        controller.handleMessage(1322, null, null);
        MainFlowTest.type(controller, R.id.input_view, "13800000003");
        // Switches the login page from SMS to password entry.
        MainFlowTest.top(controller).findViewById(R.id.btn_loginBy_password).performClick();
        MainFlowTest.type(controller, R.id.password_input_view, "student03");
        MainFlowTest.top(controller).findViewById(R.id.login_btn).performClick();
        // Waits for both the sign-in and the return to the main state before using the person
        // page.
        MainFlowTest.await(() -> PersonManager.getInstance().isLoggedIn() && stateManager.currentState() instanceof StateMain);
        MainFlowTest.await(() -> activity.findViewById(R.id.setting) != null);
        activity.findViewById(R.id.setting).performClick();
        // The settings page offers the password change through its modify row.
        MainFlowTest.top(controller).findViewById(R.id.modify).performClick();
        assertTrue(stateManager.currentState() instanceof StateModifyPassword);

        View modify = MainFlowTest.top(controller);
        TextView send = modify.findViewById(R.id.verify_code_btn);
        Thread.sleep(600); // the app drops a request repeated within 500 ms
        send.performClick();
        // After a successful send, the button is disabled and counts down, with its text ending in
        // "s后重新获取".
        MainFlowTest.await(() -> !send.isEnabled() && send.getText().toString().endsWith("s后重新获取"));
        MainFlowTest.type(controller, R.id.verify_code_input_view, "8642");
        MainFlowTest.type(controller, R.id.password_input_view, "changed33");
        // The property is set only around the confirm click and cleared in finally, so it is gone
        // before later tests in the same JVM run.
        System.setProperty("backend.verifyCode", "8642");
        try {
            modify.findViewById(R.id.confirm_button).performClick();
            MainFlowTest.await(() -> ShadowToast.getLatestToast() != null
                    && MainFlowTest.shows(ShadowToast.getLatestToast().getView(), "修改密码成功，请使用新密码登录"));
        } finally {
            System.clearProperty("backend.verifyCode");
        }
        Thread.sleep(600); // the app drops a request repeated within 500 ms
        // The backend accepts the new password, which proves the change was saved there.
        assertTrue(PersonManagerTest.await(PersonManager.getInstance().loginByPassword("13800000003", "changed33", "")).body().isOk());
    }

    @Test
    public void customerServiceOnTheLogoutPageAsksAgainForThePhonePermissionOnceRefused() throws Exception {
        SignedInApp app = SignedInApp.start();
        View settings = open(app, R.id.setting, StateSetting.class);
        // Logging out goes through a confirmation page that also holds the customer service row.
        settings.findViewById(R.id.logout).performClick();
        assertTrue(app.stateManager.currentState() instanceof StateLogout);
        // the student refused the phone permission once: the system would still ask again
        shadowOf(app.activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        MainFlowTest.top(app.controller).findViewById(R.id.ll_customer_service).performClick();
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        // Only READ_PHONE_STATE is requested, under request code 4.
        assertArrayEquals(asked, shadowOf(app.activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(4, shadowOf(app.activity).getLastRequestedPermission().requestCode);

        // allowed this time, the dialer opens
        shadowOf(app.activity).clearNextStartedActivities();
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Feeds the grant back through the controller with the same request code 4, as the system
        // would.
        app.controller.onRequestPermissionsResult(4, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // With the permission granted, the dial intent is started.
        assertEquals(Intent.ACTION_DIAL, shadowOf(app.activity).getNextStartedActivity().getAction());
    }
}
