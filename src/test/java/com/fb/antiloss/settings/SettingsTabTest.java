/*
 * Walks MainActivity's settings tab and the screens its rows open, each started from the intent
 * MainActivity recorded, and checks what is written to AppSettings. The do-not-disturb switch asks
 * first and stores only a confirmed choice. MapSelectActivity marks Google (0) or Baidu (1), and
 * the location tab follows it. DoubleClickSettingActivity marks mode 0 or 1, and leaving mode 1
 * during a recording ends it. The introduction tab is checked under a German locale.
 */
package com.fb.antiloss.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fb.antiloss.AppHost;
import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.ui.DoubleClickSettingActivity;
import com.fb.antiloss.ui.MainActivity;
import com.fb.antiloss.ui.MapFragment;
import com.fb.antiloss.ui.MapSelectActivity;
import com.fb.antiloss.view.WiperSwitch;
import com.zalralix.ble.fb.Trackone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings tab and the screens its rows open, and the introduction tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {
    /**
     * Each test starts MainActivity through the host and keeps it in main for the helpers.
     */
    private AppHost host = new AppHost();
    private MainActivity main;

    /**
     * Clicks a tab, idles so its fragment is shown, and returns the view of whichever fragment now
     * fills the content area.
     */
    private View tab(int tabId) {
        main.findViewById(tabId).performClick();
        AppHost.idle(0);
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_content).getView();
    }

    /** Taps a settings row and starts the screen it asked for. */
    private <T extends Activity> T open(int rowId, Class<T> type) {
        tab(R.id.main_tab_setting).findViewById(rowId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The row must have started exactly the expected class; that screen is then built from the
        // same intent.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private AppSettings settings() {
        return AppSettings.getInstance(main);
    }

    @Test
    public void dndSwitchAsksAndStoresTheAnswer() {
        main = host.start();
        View settings = tab(R.id.main_tab_setting);
        WiperSwitch dnd = (WiperSwitch) settings.findViewById(R.id.switch_btn);
        dnd.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A negative answer leaves the switch off and app mode unset.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle(0);
        assertFalse(dnd.isChecked());
        assertFalse(settings().isAppMode());

        dnd.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(0);
        assertTrue(dnd.isChecked());
        assertTrue(settings().isAppMode());
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.version_tv)).getText().toString());
    }

    @Test
    public void mapSelectMarksTheChoiceAndTheLocationTabShowsIt() {
        main = host.start();
        MapSelectActivity select = open(R.id.layout3, MapSelectActivity.class);
        ImageView google = (ImageView) select.findViewById(R.id.setting_img1);
        ImageView baidu = (ImageView) select.findViewById(R.id.setting_img2);
        // With the default map type, Google is the one marked.
        assertEquals(View.VISIBLE, google.getVisibility());
        assertEquals(View.GONE, baidu.getVisibility());

        select.findViewById(R.id.layout2).performClick();
        assertEquals(1, settings().getMapType());
        assertEquals(View.GONE, google.getVisibility());
        assertEquals(View.VISIBLE, baidu.getVisibility());
        // layout1 stays visible so the choice can be switched back.
        assertEquals(View.VISIBLE, select.findViewById(R.id.layout1).getVisibility());
        // After choosing 1, the location tab holds the Baidu MapFragment.
        tab(R.id.main_tab_location);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof MapFragment);

        select.findViewById(R.id.layout1).performClick();
        assertEquals(0, settings().getMapType());
        assertEquals(View.VISIBLE, google.getVisibility());
        assertEquals(View.GONE, baidu.getVisibility());
    }

    @Test
    public void doubleClickModeIsMarkedStoredAndFindPhoneStopsARecording() {
        main = host.start();
        DoubleClickSettingActivity screen = open(R.id.layout4, DoubleClickSettingActivity.class);
        View find = screen.findViewById(R.id.setting_img1);
        View record = screen.findViewById(R.id.setting_img2);
        assertEquals(View.VISIBLE, find.getVisibility());

        screen.findViewById(R.id.layout2).performClick();
        assertEquals(1, settings().getDoubleClickMode());
        assertEquals(View.GONE, find.getVisibility());
        assertEquals(View.VISIBLE, record.getVisibility());

        // The broadcast starts a recording while mode 1 is on, shown by the start_recording toast.
        main.sendBroadcast(new Intent("com.fb.ble.action.audio_record"));
        AppHost.idle(0);
        assertEquals(main.getString(R.string.start_recording), ShadowToast.getTextOfLatestToast());
        // Switching back to mode 0 stores it and ends the running recording.
        screen.findViewById(R.id.layout1).performClick();
        AppHost.idle(0);
        assertEquals(0, settings().getDoubleClickMode());
        assertEquals(View.VISIBLE, find.getVisibility());
        assertEquals(View.GONE, record.getVisibility());
        assertEquals(main.getString(R.string.end_recording), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "de")
    public void introductionTabShowsTheImageOfTheLocale() {
        main = host.start();
        ImageView image = (ImageView) tab(R.id.main_tab_introduce).findViewById(R.id.imageView);
        assertEquals(R.drawable.introduction_de, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
