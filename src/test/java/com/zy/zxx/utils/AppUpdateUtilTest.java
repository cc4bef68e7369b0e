package com.zy.zxx.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The version comparison that the about page's update check rests on. */
public class AppUpdateUtilTest {
    @Test
    public void versionsCompareByNumberSegmentBySegment() {
        assertTrue(AppUpdateUtil.isNewerVersion("2.20.10", "2.21.0"));
        assertFalse(AppUpdateUtil.isNewerVersion("2.20.10", "2.9.99"));
        assertFalse(AppUpdateUtil.isNewerVersion("2.20.10", "2.20.10"));
        // a server version that is a shorter prefix is older, not newer: no update is asked for
        assertFalse(AppUpdateUtil.isNewerVersion("2.20.10", "2.20"));
        assertTrue(AppUpdateUtil.isNewerVersion("2.20", "2.20.1"));
    }
}
