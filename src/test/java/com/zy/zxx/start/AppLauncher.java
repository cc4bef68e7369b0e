package com.zy.zxx.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zy.zxx.R;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * The app's start (README): runs the app in its host, Robolectric, as a phone would, against the
 * backend stand-in, which it starts first. The host
 * creates the Application that the manifest names, the launcher Activity comes up, and each
 * Activity that it starts comes up in turn. Prints which Activity, State and Screen show and saves
 * a screenshot of the last one to target/start-screenshot.png.
 */
public class AppLauncher {

    public static void main(String[] args) throws Exception {
        // The app's servers: the backend stand-in, started first; the environment setting that
        // ConstDef reads points the app at it.
        Backend backend = Backend.start(0);
        System.setProperty("zxx.environment", backend.url());
        System.setProperty("zxx.ossUrl", backend.objectStoreUrl());
        System.out.println("Backend stand-in: " + backend.url());
        Result result = JUnitCore.runClasses(Phone.class);
        backend.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println("The start stopped: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * A phone creates each content provider that the manifest declares as the app's process starts;
     * the host creates one only when a test asks for it. Called before the launcher activity.
     */
    public static void createProviders(Application app) throws Exception {
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo provider : providers) {
            Class<? extends ContentProvider> type = Class.forName(provider.name).asSubclass(ContentProvider.class);
            if (provider.metaData != null && provider.metaData.containsKey("android.support.FILE_PROVIDER_PATHS")) {
                // a file provider keeps the folders it read in a static cache: another test's app in this JVM had other folders
                ReflectionHelpers.<Map<?, ?>>getStaticField(type, "sCache").clear();
            }
            Robolectric.buildContentProvider(type).create(provider);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Phone {
        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            // A phone installs the app with a folder for its native libraries; the host leaves it unset.
            app.getApplicationInfo().nativeLibraryDir = new File("target/native").getAbsolutePath();
            createProviders(app);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = null;
            Activity caller = null;
            Activity shown = null;
            while (intent != null) {
                if (intent.getComponent() == null) {
                    // A page of the system, not of the app (such as a permission prompt).
                    System.out.println("The app asks the system: " + intent);
                    break;
                }
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, intent).setup().get();
                String state = describeState(activity);
                System.out.println("Activity: " + type.getName() + state);
                if (!state.isEmpty()) {
                    shown = activity;
                }
                Dialog dialog = ShadowDialog.getLatestDialog();
                View agree = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.btn_right);
                if (caller != null && agree != null) {
                    // A question put to the user, such as the privacy agreement: the user agrees,
                    // and the answer goes back to the Activity that asked for it.
                    System.out.println("The user taps: " + ((TextView) agree).getText());
                    agree.performClick();
                    for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                        Thread.sleep(50);
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                    shadowOf(caller).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    activity = caller;
                }
                caller = activity;
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // the last of the app's own pages (a permission prompt shows nothing here)
            saveScreenshot((shown != null ? shown : activity).getWindow().getDecorView(), new File("target/start-screenshot.png"));
        }

        /** The State on top of the Activity's controller and its Screen, for the app's BaseActivity. */
        private static String describeState(Activity activity) throws Exception {
            Object controller = field(activity, "controller");
            Object stateManager = controller == null ? null : field(controller, "stateManager");
            if (stateManager == null) {
                return "";
            }
            Object state = stateManager.getClass().getMethod("currentState").invoke(stateManager);
            Object uiManager = field(controller, "uiManager");
            Object frameView = uiManager == null ? null : field(uiManager, "frameView");
            Object screen = frameView == null ? null : frameView.getClass().getMethod("getTopScreen").invoke(frameView);
            return ", State: " + (state == null ? "none" : state.getClass().getName())
                    + ", Screen: " + (screen == null ? "none" : screen.getClass().getName());
        }

        private static Object field(Object target, String name) throws IllegalAccessException {
            for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(target);
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
            return null;
        }

        private static void saveScreenshot(View view, File file) throws Exception {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        }
    }
}
