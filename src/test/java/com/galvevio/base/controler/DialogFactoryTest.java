/*
 * Builds a MainController on a plain Robolectric activity and sends UI commands to its uiManager
 * in a Cargo keyed by negative ints: -6 carries the title and -14 the dialog class. show() packs
 * and sends one request and then clears the cargo, as callers do. The final title check therefore
 * proves that the queued dialog kept its text after the cargo was emptied.
 */
package com.galvevio.base.controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.galvevio.base.model.Cargo;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.dialog.ContentWithTitleConfirmDialog;
import com.zy.zxx.module.main.dialog.WaitingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Dialogs that the app asks for by class (command -7 with the class under -14, as the chat
 * controller does) show one at a time: a second one waits, with what it was given, until the first
 * is dismissed (command -3).
 */
@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {
    private static void show(MainController controller, Class<?> type, String title) {
        Cargo cargo = Cargo.create();
        cargo.put(-6, title);
        cargo.put(-14, type);
        controller.uiManager.receiveCommand(-7, cargo, null);
        // as the callers do once the command is sent
        cargo.clear();
    }

    @Test
    public void aSecondDialogWaitsForTheFirst() throws Exception {
        // Calls the backend address helper from PersonManagerTest before the controller is built.
        PersonManagerTest.backendUrl();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainController controller = new MainController(activity);
        ((UiManager) controller.uiManager).initViews();

        show(controller, WaitingDialog.class, "正在连接聊天服务器");
        Dialog waiting = ShadowDialog.getLatestDialog();
        // The confirm dialog is requested while the waiting dialog is still up, so it must be held
        // back and only one dialog counts as shown.
        show(controller, ContentWithTitleConfirmDialog.class, "会话无效");
        assertTrue(waiting instanceof WaitingDialog);
        assertTrue(waiting.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // The dismissal names the dialog class under -14, the same key used to open it.
        Cargo dismiss = Cargo.create();
        dismiss.put(-14, WaitingDialog.class);
        controller.uiManager.receiveCommand(-3, dismiss, null);
        // Drains the main looper so the held dialog, shown as a result of the dismissal, is
        // actually on screen before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(waiting.isShowing());
        Dialog next = ShadowDialog.getLatestDialog();
        assertTrue(next instanceof ContentWithTitleConfirmDialog);
        assertTrue(next.isShowing());
        // titleView is read by reflection; its text must equal the -6 value even though show()
        // cleared that cargo.
        assertEquals("会话无效", ((TextView) ReflectionHelpers.getField(next, "titleView")).getText().toString());
    }
}
