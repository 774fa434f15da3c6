/*
 * Exercises the app password through AppPwdActivity, whose rows start PasswordSettingActivity with
 * a pwdState of 0 to set, 1 to cancel and 2 to change, and checks what lands in AppSettings.
 * Digits go in through four one-digit boxes. A wrong full entry shows pwd_input_fail, clears the
 * boxes and keeps the screen open. Setting and changing ask for the new code twice, while
 * cancelling and changing first ask for the stored one; only a completed flow finishes the screen
 * and writes the settings. type and assertRejected are shared with LockTest.
 */
package com.fb.antiloss.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fb.antiloss.AppHost;
import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.ui.AppPwdActivity;
import com.fb.antiloss.ui.MainActivity;
import com.fb.antiloss.ui.PasswordSettingActivity;
import com.zalralix.ble.fb.Trackone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** App password: set, cancel and change through AppPwdActivity and PasswordSettingActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppPasswordTest {
    /**
     * Box ids in entry order; type and assertRejected rely on this order and on there being four.
     */
    static final int[] BOXES = {R.id.pw_edit1, R.id.pw_edit2, R.id.pw_edit3, R.id.pw_edit4};

    /** Types four digits, one box after the other. */
    static void type(Activity screen, String digits) {
        // Each box gets one character of digits, so digits needs at least four characters; the
        // screen reacts as soon as the fourth box is filled, with no further action.
        for (int i = 0; i < 4; i++) {
            ((EditText) screen.findViewById(BOXES[i])).setText(digits.substring(i, i + 1));
        }
    }

    /** The error shows and every box is empty again. */
    static void assertRejected(Activity screen) {
        TextView alert = (TextView) screen.findViewById(R.id.alert_tv);
        assertEquals(View.VISIBLE, alert.getVisibility());
        assertEquals(screen.getString(R.string.pwd_input_fail), alert.getText().toString());
        for (int box : BOXES) {
            assertEquals("", ((EditText) screen.findViewById(box)).getText().toString());
        }
        // A rejection must keep the screen open so the user can try again.
        assertFalse(screen.isFinishing());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The application's AppSettings instance, the one the screens under test read and write, so
     * values set here are seen by them.
     */
    private static AppSettings settings() {
        return AppSettings.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Taps a row of AppPwdActivity and starts the PasswordSettingActivity it asked for. */
    private static PasswordSettingActivity tap(AppPwdActivity screen, int rowId, int pwdState) {
        screen.findViewById(rowId).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The -1 default makes a missing pwdState extra fail the check.
        assertEquals(pwdState, next.getIntExtra("pwdState", -1));
        return Robolectric.buildActivity(PasswordSettingActivity.class, next).setup().get();
    }

    /**
     * Stores 1234 with state 1 before AppPwdActivity starts, so its first row offers to close the
     * password.
     */
    private static AppPwdActivity passwordOn() {
        settings().setPassword("1234");
        settings().setPasswordState(1);
        AppPwdActivity screen = Robolectric.buildActivity(AppPwdActivity.class).setup().get();
        assertEquals(screen.getString(R.string.close_psw), text(screen, R.id.open_pwd_tv));
        return screen;
    }

    @Test
    public void settingsRowOpensAndSetsThePasswordTypedTwice() {
        AppHost host = new AppHost();
        MainActivity main = host.start();
        main.findViewById(R.id.main_tab_setting).performClick();
        // Idles so the settings fragment is shown before its view is read.
        AppHost.idle(0);
        View row = main.getSupportFragmentManager().findFragmentById(R.id.fragment_content).getView();
        TextView status = (TextView) row.findViewById(R.id.pw_status_tv);
        // Before any password is set, the status reads finish_close.
        assertEquals(main.getString(R.string.finish_close), status.getText().toString());
        row.findViewById(R.id.layout2).performClick();
        ActivityController<AppPwdActivity> pwd = Robolectric.buildActivity(AppPwdActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        assertEquals(main.getString(R.string.open_psw), text(pwd.get(), R.id.open_pwd_tv));

        PasswordSettingActivity set = tap(pwd.get(), R.id.open_pwd_tv, 0);
        assertEquals(main.getString(R.string.set_pwd), text(set, R.id.tip_tv));
        type(set, "1234");
        assertEquals(main.getString(R.string.input_one_time), text(set, R.id.tip_tv));
        // A mismatched second entry is rejected and nothing is stored; the next entry, 1234,
        // finishes at once, so the first entry is kept and only the repeat is asked for again.
        type(set, "1243");
        assertRejected(set);
        assertEquals(0, settings().getPasswordState());
        type(set, "1234");
        assertTrue(set.isFinishing());
        assertEquals("1234", settings().getPassword());
        assertEquals(1, settings().getPasswordState());

        // Pausing and resuming makes the screen show the new state, close_psw.
        pwd.pause().resume();
        assertEquals(main.getString(R.string.close_psw), text(pwd.get(), R.id.open_pwd_tv));
        // The settings status in MainActivity is refreshed the same way, through the host's
        // controller.
        host.controller.pause().resume();
        assertEquals(main.getString(R.string.finish_open), status.getText().toString());
    }

    @Test
    public void cancelNeedsTheRightDigits() {
        PasswordSettingActivity cancel = tap(passwordOn(), R.id.open_pwd_tv, 1);
        assertEquals(cancel.getString(R.string.cancel_input_pwd), text(cancel, R.id.tip_tv));
        // A wrong code leaves the state at 1.
        type(cancel, "9999");
        assertRejected(cancel);
        assertEquals(1, settings().getPasswordState());
        type(cancel, "1234");
        assertTrue(cancel.isFinishing());
        assertEquals(0, settings().getPasswordState());
    }

    @Test
    public void changeAsksOldThenNewTwice() {
        PasswordSettingActivity change = tap(passwordOn(), R.id.change_pwd_tv, 2);
        assertEquals(change.getString(R.string.input_old_pwd), text(change, R.id.tip_tv));
        // A wrong old code keeps the screen at the old-code step; 1234 then moves it on to the new
        // code.
        type(change, "0000");
        assertRejected(change);
        type(change, "1234");
        assertEquals(change.getString(R.string.input_new_pwd), text(change, R.id.tip_tv));
        type(change, "5678");
        assertEquals(change.getString(R.string.input_Retype_new_pwd), text(change, R.id.tip_tv));
        // A mismatched repeat leaves the stored password at 1234, and retyping 5678 then finishes,
        // so the first new entry is kept.
        type(change, "5679");
        assertRejected(change);
        assertEquals("1234", settings().getPassword());
        type(change, "5678");
        assertTrue(change.isFinishing());
        assertEquals("5678", settings().getPassword());
        assertEquals(1, settings().getPasswordState());
    }
}
