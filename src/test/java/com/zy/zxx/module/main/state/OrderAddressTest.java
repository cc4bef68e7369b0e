/*
 * Drives the app from the splash screen through SMS sign-in into the order list page, then sends
 * that page's "pick_address" bridge request to reach the address editor. The outcome is checked
 * both in the UI and at the test backend through raw HTTP calls. openAddressEditor fills the
 * manager and frame fields that the tests read afterwards, so each test calls it first. The call
 * helper signs every request with the token stored after sign-in, so it only works once
 * openAddressEditor has signed in.
 */
package com.zy.zxx.module.main.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaOnlyMap;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.ui.FrameView;
import com.galvevio.common.rn.RNManager;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.screen.editaddress.ScreenEditAddress;
import com.zy.zxx.module.main.screen.rn.ScreenRN;
import com.zy.zxx.module.main.screen.rn.StateRN;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The person page's order row opens the order list (a React Native page); its "pick address" request opens the
 * address editor, whose saved address the backend keeps for the order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderAddressTest {

    /**
     * Builds the URL from the test backend's base, the path and the stored token as access_token.
     * It sends a POST with a form-encoded body when form is non-null, otherwise a plain GET, and
     * returns the response body decoded as UTF-8.
     */
    private static String call(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(PersonManagerTest.backendUrl() + path + "?access_token="
                + PersonManager.getInstance().getStoredToken()).openConnection();
        // Setting doOutput switches HttpURLConnection from GET to POST, so a null form stays a GET
        // read.
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // On an error status, getInputStream throws IOException, so a failed backend call fails
        // the test instead of returning an error body.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Both are set by openAddressEditor and stay null until it runs.
     */
    private StateManager manager;
    private FrameView frame;

    /** Signs in, opens the order list from the person page, and its script asks to pick the address of order 9001. */
    private Object openAddressEditor(String phone, String savedAddress) throws Exception {
        MainActivity activity = MainFlowTest.startFromSplash().visible().get();
        MainController controller = ReflectionHelpers.getField(activity, "controller");
        manager = ReflectionHelpers.getField(controller, "stateManager");
        frame = ReflectionHelpers.getField(controller.uiManager, "frameView");
        MainFlowTest.signInBySms(controller, phone);
        // Posted before the editor opens, so the editor starts from an address the backend already
        // holds for this account.
        if (savedAddress != null) {
            call("/api/1/pay/create_order_address", savedAddress);
        }

        // Waits until the person page has built its order row before clicking it.
        MainFlowTest.await(() -> activity.findViewById(R.id.order_list) != null);
        activity.findViewById(R.id.order_list).performClick();
        assertTrue(manager.currentState() instanceof StateRN);
        MainFlowTest.await(() -> frame.getTopScreen() instanceof ScreenRN);
        // The React root view sits inside the top screen's contentView and is reached by
        // reflection.
        ReactRootView page = ReflectionHelpers.getField(ReflectionHelpers.getField(frame.getTopScreen(), "contentView"), "reactRootView");
        MainFlowTest.await(() -> RNManager.getInstance().getRootViewKey(page) != null);
        assertEquals("LiveOrderList", ReflectionHelpers.getField(frame.getTopScreen(), "moduleName"));

        JavaOnlyMap order = new JavaOnlyMap();
        order.putString("order_id", "9001");
        // Acts as the page's script asking to pick an address for order 9001, with the order id
        // passed in a JavaOnlyMap.
        RNManager.getInstance().getBridgeAdapter(RNManager.getInstance().getRootViewKey(page)).openUrl("pick_address", order, "page");
        MainFlowTest.await(() -> frame.getTopScreen() instanceof ScreenEditAddress);
        // Returns the editor's content view as Object, because its fields are only read by
        // reflection.
        return ReflectionHelpers.getField(frame.getTopScreen(), "contentView");
    }

    /**
     * Saving needs two clicks: the form's confirm button opens confirmDialog, and that dialog's
     * own confirmButton submits.
     */
    private static void confirm(Object form) {
        ReflectionHelpers.<View>getField(form, "confirmButton").performClick();
        ReflectionHelpers.<View>getField(ReflectionHelpers.getField(form, "confirmDialog"), "confirmButton").performClick();
    }

    @Test
    public void addressPickedForAnOrderIsSavedAtTheBackend() throws Exception {
        // an address saved earlier on another device
        Object form = openAddressEditor("13800000002", "contact_name=%E5%B0%8F%E7%BA%A2&contact_phone=13800000002&country=%E4%B8%AD%E5%9B%BD"
                + "&province=%E5%8C%97%E4%BA%AC&city=%E5%8C%97%E4%BA%AC&district=%E6%B5%B7%E6%B7%80&street=&detail=1%E5%8F%B7&sever=1");
        EditText detail = ReflectionHelpers.getField(form, "detailEdit");
        // The detail field is filled asynchronously from the saved address, so this waits for "1号"
        // before editing.
        MainFlowTest.await(() -> "1号".contentEquals(detail.getText()));

        // the picker lists the provinces; the student turns the first column on to 上海市, whose cities follow
        ReflectionHelpers.<View>getField(form, "citySelect").performClick();
        Object picker = ReflectionHelpers.getField(form, "threeSelectWindow");
        NumberPicker provinces = ReflectionHelpers.getField(picker, "firstView");
        // The province names load after the window opens, so this waits until the column has
        // displayed values.
        MainFlowTest.await(() -> provinces.getDisplayedValues() != null);
        // Unlike the public setValue, setValueInternal with notify true fires the value-change
        // listener, which refills the city column. Index 1 is the second province.
        ReflectionHelpers.callInstanceMethod(provinces, "setValueInternal", ReflectionHelpers.ClassParameter.from(int.class, 1),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // The city column's first entry shows that the listener refilled it for the chosen
        // province.
        assertEquals("上海市", ((NumberPicker) ReflectionHelpers.getField(picker, "secondView")).getDisplayedValues()[0]);
        ((PopupWindow) picker).getContentView().findViewById(R.id.btn_confirm).performClick();
        detail.setText("2号楼3单元");
        confirm(form);
        // Leaving StateEditAddress marks the save as finished before the backend is asked.
        MainFlowTest.await(() -> !(manager.currentState() instanceof StateEditAddress));
        String saved = call("/api/1/pay/get_order_addresses", null);
        assertTrue(saved.contains("2号楼3单元") && saved.contains("\"province\":\"上海市\"") && saved.contains("\"city\":\"上海市\""));
    }

    @Test
    public void incompleteAddressIsNotSent() throws Exception {
        // With no saved address, the form opens empty.
        Object form = openAddressEditor("13800000003", null);
        confirm(form);
        // An empty form is rejected with a toast that asks for the recipient's name.
        MainFlowTest.await(() -> ShadowToast.getLatestToast() != null
                && MainFlowTest.shows(ShadowToast.getLatestToast().getView(), "请填写收货人姓名"));
        assertTrue(manager.currentState() instanceof StateEditAddress);
        // The backend's address list stays empty, so nothing was sent.
        assertTrue(call("/api/1/pay/get_order_addresses", null).contains("\"order_addresses\":[]"));
    }
}
