/*
 * Checks the lock under Robolectric by faking the process list that ActivityManager reports and
 * moving a DoubleClickSettingActivity through stop and restart, with the clock idled in between.
 * Leaving while the app is in the foreground, or for 500 ms in the background, starts nothing on
 * return. Leaving for 1000 ms in the background starts PasswordConfirmActivity, naming the screen
 * it came from. That screen accepts the stored code and returns to the named screen, while back or
 * the title button send the user home. The @Before stores password 1234 and turns it on for each
 * test.
 */
package com.fb.antiloss.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.fb.antiloss.AppHost;
import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.ui.DoubleClickSettingActivity;
import com.fb.antiloss.ui.PasswordConfirmActivity;
import com.zalralix.ble.fb.Trackone.MyApplication;
import com.zalralix.ble.fb.Trackone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** The lock: leaving the app for more than a second asks for the password on return. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {

    @Before
    public void passwordOn() {
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setPassword("1234");
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setPasswordState(1);
    }

    /**
     * Replaces the reported processes with a single entry for this app, marked foreground or
     * cached, so the screen sees the app as in front or not when it stops.
     */
    private static void appInForeground(boolean foreground) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }

    /** Stops the screen while the app is (or is not) in front, waits, and brings it back. */
    private static Intent leaveAndReturn(ActivityController<?> screen, boolean foreground, long millis) {
        appInForeground(foreground);
        // The foreground state is set before the stop, time passes, and the app is back in front
        // before the restart, so only the state at stop differs between calls.
        screen.pause().stop();
        AppHost.idle(millis);
        appInForeground(true);
        screen.restart().start().resume();
        // Null when the return started no screen.
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    private static PasswordConfirmActivity locked() {
        ActivityController<DoubleClickSettingActivity> screen =
                Robolectric.buildActivity(DoubleClickSettingActivity.class).setup();
        Intent confirm = leaveAndReturn(screen, false, 1000);
        // The confirm intent must name the locked screen in activity_from, which is where the
        // right code leads back to.
        assertEquals(DoubleClickSettingActivity.class.getName(), confirm.getStringExtra("activity_from"));
        return Robolectric.buildActivity(PasswordConfirmActivity.class, confirm).setup().get();
    }

    @Test
    public void leavingTheAppLocksAndTheRightDigitsReturn() {
        ActivityController<DoubleClickSettingActivity> screen =
                Robolectric.buildActivity(DoubleClickSettingActivity.class).setup();
        // A foreground stop of 2000 ms and a background stop of 500 ms must both come back without
        // the lock.
        assertNull(leaveAndReturn(screen, true, 2000));
        assertNull(leaveAndReturn(screen, false, 500));
        // Idling further after those returns must still leave the app unlocked.
        AppHost.idle(2000);
        assertFalse(MyApplication.getInstance().appLocked);

        PasswordConfirmActivity confirm = locked();
        AppPasswordTest.type(confirm, "1111");
        AppPasswordTest.assertRejected(confirm);
        AppPasswordTest.type(confirm, "1234");
        // The right code must start the screen named in activity_from, finish the confirm screen
        // and clear appLocked.
        Intent back = shadowOf(confirm).getNextStartedActivity();
        assertEquals(DoubleClickSettingActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(confirm.isFinishing());
        assertFalse(MyApplication.getInstance().appLocked);
    }

    private static void assertWentHome(PasswordConfirmActivity confirm) {
        Intent home = shadowOf(confirm).getNextStartedActivity();
        // Home is an ACTION_MAIN intent with the home category, and the confirm screen must
        // finish.
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void backKeyAndTitleButtonGoHome() {
        PasswordConfirmActivity confirm = locked();
        confirm.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertWentHome(confirm);
        confirm = locked();
        ((ViewGroup) confirm.findViewById(R.id.top_title_bar)).getChildAt(1).performClick();
        assertWentHome(confirm);
    }
}
