/*
 * Checks ConstDef's server addresses, its no-login whitelist and Grade's index lookups, all of
 * which are static state. configure sets every address from one base URL and drops its trailing
 * slash. An empty argument makes it read the system property named ENVIRONMENT_PROPERTY instead.
 * The @After method clears that property, so one test's setting does not reach the next.
 */
package com.zy.zxx.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The servers' addresses follow the environment setting that the debug screen switches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConstDefTest {
    @After
    public void clearSetting() {
        System.clearProperty(ConstDef.ENVIRONMENT_PROPERTY);
    }

    @Test
    public void environmentSetsEveryAddress() {
        ConstDef.configure("https://qa.example/");
        assertEquals("https://qa.example", ConstDef.baseUrl);
        assertEquals("https://qa.example", ConstDef.zyzxServerUrl);
        assertEquals("https://qa.example/login/student", ConstDef.LOGIN_WEB.studentLoginUrl);
        assertEquals("https://qa.example/member/7", String.format(ConstDef.MEMBER_PAGE_URL_FORMAT, 7));
        assertEquals("qa", ConstDef.getEnvName());
    }

    @Test
    public void emptySettingFallsBackToTheSystemProperty() {
        System.setProperty(ConstDef.ENVIRONMENT_PROPERTY, "http://localhost:8080");
        ConstDef.configure("");
        assertEquals("http://localhost:8080", ConstDef.baseUrl);
        assertEquals("localhost", ConstDef.getEnvName());
        // setZxxUrl moves only the pages built on it, such as the policy page at /policy, and
        // leaves baseUrl on the port 8080 address.
        ConstDef.setZxxUrl("http://localhost:9090");
        assertEquals("http://localhost:9090/policy", ConstDef.WEB.policyUrl);
        assertEquals("http://localhost:8080", ConstDef.baseUrl);
    }

    @Test
    public void onlyWhitelistedPagesOpenWithoutLogin() {
        assertTrue(ConstDef.NO_NEED_LOGIN_WHITE_LIST.isPageWhitelisted("com.zy.zxx.module.main.state.StateLogin"));
        assertFalse(ConstDef.NO_NEED_LOGIN_WHITE_LIST.isPageWhitelisted("com.zy.zxx.module.main.state.StateLiveRoom"));
    }

    @Test
    public void gradeNamesAndIdsRoundTrip() {
        // The two lookups are one apart: fromIndex(6) is M1, whose value maps back to level index
        // 7. An unknown name gives 0 and index 14 gives null.
        assertEquals(Grade.M1, Grade.fromIndex(6));
        assertEquals(7, Grade.getLevelIndex(Grade.M1.getValue()));
        assertEquals(0, Grade.getLevelIndex("unknown"));
        assertEquals(null, Grade.fromIndex(14));
    }
}
