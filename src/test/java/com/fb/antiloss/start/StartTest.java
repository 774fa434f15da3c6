/*
 * Starts the app through AppHost and checks what MainActivity shows. With default settings it
 * lands on the device tab, shows the list view and holds the service that AppHost bound. When the
 * stored state is anything other than 1, it shows only the limit notice.
 */
package com.fb.antiloss.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fb.antiloss.AppHost;
import com.fb.antiloss.ui.MainActivity;
import com.zalralix.ble.fb.Trackone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReachesMainActivityWithDeviceTabAndBoundServiceAndTabsSwitchBack() {
        AppHost host = new AppHost();
        MainActivity main = host.start();

        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_device)).isChecked());
        assertNotNull(main.findViewById(R.id.listView));
        assertSame(host.service, main.getBleService());

        main.findViewById(R.id.main_tab_setting).performClick();
        // A tab switch takes effect only after the main looper runs its pending tasks.
        ShadowLooper.idleMainLooper();
        assertFalse(main.findViewById(R.id.listView).isShown());
        main.findViewById(R.id.main_tab_device).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(R.id.listView).isShown());
    }

    @Test
    public void storedStateOtherThanOneShowsTheLimitNotice() {
        // Written and committed before AppHost starts, so the first launch reads state 2 and the
        // limit message.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .edit().putInt("state", 2).putString("limit_message", "3 devices").commit();
        AppHost host = new AppHost();
        MainActivity main = host.start();

        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals("3 devices", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        // With the notice showing there is no device tab and no service, and the activity stays
        // open.
        assertNull(main.findViewById(R.id.main_tab_device));
        assertNull(main.getBleService());
        assertFalse(main.isFinishing());
        // Going to the background with no tab shown.
        host.controller.pause().stop().saveInstanceState(new Bundle());
    }
}
