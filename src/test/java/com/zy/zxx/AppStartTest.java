package com.zy.zxx;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's resource package, made by aapt, is what the host reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStartTest {
    @Test
    public void resourcesComeFromTheAppPackage() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.zy.zxx", app.getPackageName());
        assertEquals("ZXX", app.getString(R.string.app_name));
    }
}
