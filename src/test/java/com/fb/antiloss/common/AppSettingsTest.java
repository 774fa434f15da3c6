/*
 * Checks that AppSettings keeps one stored value behind several getter and setter names. It writes
 * through one instance and reads through another.
 */
package com.fb.antiloss.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fb.antiloss.preference.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void eachNameGroupSharesOneValue() {
        // Two handles, one from getInstance and one from from. Reading through the second shows
        // that the values are shared rather than held by one object.
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        AppSettings other = AppSettings.from(RuntimeEnvironment.getApplication());
        // getState starts at 1 in fresh settings.
        assertEquals(1, settings.getState());

        // setPasswordState, getPasswordFlag and getPwdState share one value.
        settings.setPasswordState(1);
        assertEquals(1, other.getPasswordFlag());
        assertEquals(1, other.getPwdState());
        settings.setPassword("1234");
        assertEquals("1234", other.getAppPassword());

        // setDistance is read back by getDistanceThreshold, and setAlarmDistance by getDistance.
        settings.setDistance(65);
        assertEquals(65, other.getDistanceThreshold());
        settings.setAlarmDistance(90);
        assertEquals(90, other.getDistance());

        settings.setDoubleClickMode(1);
        assertEquals(1, other.getDoubleClickOption());
        settings.setDndEnabled(true);
        assertTrue(other.isAppMode());

        // Usage, map type and selected tab are one value, which can be written from either side.
        settings.setUsage(1);
        assertEquals(1, other.getMapType());
        assertEquals(1, other.getSelectedTab());
        settings.setSelectedTab(0);
        assertEquals(0, other.getUsage());
    }
}
