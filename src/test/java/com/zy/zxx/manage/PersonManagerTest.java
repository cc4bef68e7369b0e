package com.zy.zxx.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zy.zxx.application.LiveApplicationLike;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.service.net.bean.LoginResultBean;
import com.zy.zxx.service.net.manager.RequestManager;
import com.zy.zxx.service.net.bean.ProfileBean;

import backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import retrofit2.Response;
import rx.Observable;

/** Signing in by password, as the login screen does, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonManagerTest {
    private static Backend backend;

    /**
     * One backend stand-in for the whole run, left running: NetService keeps the address it was
     * first built with, as the app does until it restarts.
     */
    public static synchronized String backendUrl() throws Exception {
        if (backend == null) {
            backend = Backend.start(0);
        }
        System.setProperty(ConstDef.ENVIRONMENT_PROPERTY, backend.url());
        System.setProperty("zxx.ossUrl", backend.objectStoreUrl());
        ConstDef.configure(backend.url());
        // every test's clock starts at the same time: what another test sent is no duplicate of this test's requests
        ((Map<?, ?>) ReflectionHelpers.getStaticField(RequestManager.class, "requestTimes")).clear();
        return backend.url();
    }

    /** The one backend stand-in of the run. */
    public static Backend backend() throws Exception {
        backendUrl();
        return backend;
    }

    /** Starts the app's services and signs a student in by password, as the login screen does. */
    public static void signIn(String phone, String password) throws Exception {
        backendUrl();
        LiveApplicationLike app = (LiveApplicationLike) RuntimeEnvironment.getApplication();
        // A phone gives the app a native-library folder, which Fresco needs; the host leaves it unset.
        app.getApplicationInfo().nativeLibraryDir = new java.io.File("target/native").getAbsolutePath();
        app.initApp();
        Thread.sleep(600); // the app drops a request repeated within 500 ms, and another test may have signed in just now
        await(PersonManager.getInstance().loginByPassword(phone, password, ""));
    }

    @Before
    public void startServices() throws Exception {
        backendUrl();
        ((LiveApplicationLike) RuntimeEnvironment.getApplication()).initApp();
    }

    @Test
    public void passwordLoginKeepsTheTokenThatLaterRequestsCarry() throws Exception {
        Response<LoginResultBean> response = await(PersonManager.getInstance().loginByPassword("13800000001", "student01", ""));

        assertTrue(response.body().isOk());
        assertEquals(response.body().getProfileBean().getAccessToken(), PersonManager.getInstance().getStoredToken());
        assertFalse(PersonManager.getInstance().getStoredToken().isEmpty());
        ProfileBean profile = await(PersonManager.getInstance().fetchProfile());
        assertEquals("13800000001", profile.getUser().getPhone());
    }

    @Test
    public void wrongPasswordKeepsNoToken() throws Exception {
        Response<LoginResultBean> response = await(PersonManager.getInstance().loginByPassword("13800000001", "wrong", ""));

        assertFalse(response.body().isOk());
        assertEquals("", PersonManager.getInstance().getStoredToken());
    }

    @Test
    public void wechatCodeThatTheSignInServiceDoesNotKnowIsRefused() throws Exception {
        Response<LoginResultBean> response = await(PersonManager.getInstance().wxLogin("code-from-wechat"));

        assertFalse(response.body().isOk());
        assertFalse(response.body().isLogin());
        assertEquals("", PersonManager.getInstance().getStoredToken());
    }

    /** Waits for the first item, letting the main looper run the observeOn hand-over. */
    public static <T> T await(Observable<T> observable) throws Exception {
        Object[] result = new Object[2];
        observable.subscribe(item -> result[0] = item, error -> result[1] = error);
        for (int i = 0; i < 400 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (result[1] != null) {
            throw new AssertionError(result[1]);
        }
        @SuppressWarnings("unchecked")
        T item = (T) result[0];
        return item;
    }
}
