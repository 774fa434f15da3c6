/*
 * Checks the anti-loss, find-me and ring list screens for one tag, which is inserted into a fresh
 * database before each test. open builds the tag's device info screen, clicks a row and builds the
 * activity that row started, checking its class; next does the same from any screen. Each test
 * seeds the database and opens a screen. It checks that the switches and volume bar load the
 * stored values, then changes them and pauses the controller, and only after the pause are the new
 * values expected in the database.
 */
package com.fb.antiloss.settings.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fb.antiloss.AppHost;
import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.ui.AntilostActivity;
import com.fb.antiloss.ui.DeviceInfoActivity;
import com.fb.antiloss.ui.FindActivity;
import com.fb.antiloss.ui.RingListViewActivity;
import com.fb.antiloss.util.AlarmSoundPlayer;
import com.fb.antiloss.view.WiperSwitch;
import com.zalralix.ble.fb.Trackone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Anti-loss, find-me and ring list screens of one stored tag, opened from its device info screen. */
@RunWith(RobolectricTestRunner.class)
public class TagSettingsTest {
    static final String ADDRESS = "00:11:22:33:55:01";
    final AppHost host = new AppHost();

    @Before
    public void storeTag() {
        host.prepare();
        AntilossDao.insertBleDevice(ADDRESS, "Tag");
    }

    /** Opens the device info screen of the stored tag, taps the given row and starts what it opened. */
    static <T extends Activity> ActivityController<T> open(int rowId, Class<T> type) {
        // Built without the running app, so no result goes anywhere and only the started intent is
        // used.
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, new Intent()
                .putExtra("device_address", ADDRESS).putExtra("device_name", "Tag")).setup().get();
        info.findViewById(rowId).performClick();
        return next(info, type);
    }

    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the row started a screen of a different class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup brings the screen to resumed, so the stored values are already loaded when it is
        // returned.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static WiperSwitch wiper(Activity screen, int id) {
        return (WiperSwitch) screen.findViewById(id);
    }

    static SeekBar volume(Activity screen) {
        return (SeekBar) screen.findViewById(R.id.adjust_volume_seekBar);
    }

    @Test
    public void antilossScreenLoadsAndSavesTheRowAndStoresDistances() {
        // Seeds anti-loss off, light on and volume 3, the opposite of what the test later switches
        // to.
        AntilossDao.updateAntilossSettings(ADDRESS, false, true, 3);
        ActivityController<AntilostActivity> controller = open(R.id.antilost_rl, AntilostActivity.class);
        AntilostActivity screen = controller.get();
        assertFalse(wiper(screen, R.id.select_antilost_state).isChecked());
        assertTrue(wiper(screen, R.id.open_ligth_state).isChecked());
        assertEquals(3, volume(screen).getProgress());

        int[] ids = { R.id.dis_near, R.id.dis_centre, R.id.dis_far };
        int[] distances = { 65, 75, 90 };
        // Near, centre and far store distances 65, 75 and 90; each value is checked in the
        // settings and, after idling, in the service's rssiThreshold.
        for (int i = 0; i < ids.length; i++) {
            screen.findViewById(ids[i]).performClick();
            AppHost.idle(0);
            assertEquals(distances[i], AppSettings.getInstance(screen).getDistance());
            assertEquals(distances[i], host.service.rssiThreshold);
        }

        wiper(screen, R.id.select_antilost_state).performClick();
        wiper(screen, R.id.open_ligth_state).performClick();
        volume(screen).setProgress(8);
        // The asserts follow pause because the new values are expected to be written when the
        // screen pauses, not when a switch is tapped.
        controller.pause();
        assertTrue(AntilossDao.isAntilossOn(ADDRESS));
        assertFalse(AntilossDao.isAntilossLightOn(ADDRESS));
        assertEquals(8, AntilossDao.getAntilossVolume(ADDRESS));

        // Resumed again so that the ring row can be clicked.
        controller.resume();
        screen.findViewById(R.id.select_ring).performClick();
        Intent ring = shadowOf(screen).getNextStartedActivity();
        // The anti-loss screen asks for ring type 0, while the find screen asks for 1.
        assertEquals(0, ring.getIntExtra("ring_type", -1));
        assertEquals(ADDRESS, ring.getStringExtra("device_address"));
    }

    @Test
    public void findScreenLoadsAndSavesLightAndVolume() {
        AntilossDao.updateFindLightAndVolume(ADDRESS, false, 2);
        ActivityController<FindActivity> controller = open(R.id.find_rl, FindActivity.class);
        FindActivity screen = controller.get();
        assertFalse(wiper(screen, R.id.select_light_state).isChecked());
        assertEquals(2, volume(screen).getProgress());

        wiper(screen, R.id.select_light_state).performClick();
        volume(screen).setProgress(9);
        controller.pause();
        assertTrue(AntilossDao.isFindLightOn(ADDRESS));
        assertEquals(9, AntilossDao.getFindVolume(ADDRESS));

        controller.resume();
        screen.findViewById(R.id.select_ring).performClick();
        Intent ring = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, ring.getIntExtra("ring_type", -1));
        assertEquals(ADDRESS, ring.getStringExtra("device_address"));
    }

    @Test
    public void ringListMarksTheStoredRingStoresATapAndPlaysItOnceUntilLeft() {
        // Find ring 2 is seeded, so only the third of the five rows carries a mark drawable.
        AntilossDao.updateFindLightAndVolume(ADDRESS, true, 4);
        AntilossDao.updateFindRing(ADDRESS, 2);
        FindActivity find = open(R.id.find_rl, FindActivity.class).get();
        find.findViewById(R.id.select_ring).performClick();
        ActivityController<RingListViewActivity> controller = next(find, RingListViewActivity.class);
        ListView list = (ListView) controller.get().findViewById(R.id.ring_listView);
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            ImageView mark = (ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.imageView);
            assertEquals(i == 2, mark.getDrawable() != null);
        }

        AlarmSoundPlayer player = AlarmSoundPlayer.getInstance(find);
        // The player's private soundPool and streamId fields are read by reflection to see what
        // was played.
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(player, "soundPool"));
        // Clears plays left from opening the screens, so only the tap's play is counted.
        pool.clearPlayed();
        View row = list.getAdapter().getView(4, null, list);
        // Tapping row 4 stores find ring 4, leaves the anti-loss ring at 0 and plays
        // R.raw.alarm_ke.
        list.performItemClick(row, 4, 4);
        assertEquals(4, AntilossDao.getFindRing(ADDRESS));
        assertEquals(0, AntilossDao.getAntilossRing(ADDRESS));
        ShadowSoundPool.Playback played = pool.getResourcePlaybacks(R.raw.alarm_ke).get(0);
        // Left volume 0.4 is expected with the find volume seeded at 4, and loop 0 plays the sound
        // only once.
        assertEquals(0.4f, played.leftVolume, 0.001f);
        assertEquals(0, played.loop);
        int stream = ReflectionHelpers.getField(player, "streamId");
        assertEquals(1, stream);

        // Leaving the screen is expected to stop the sound, which sets streamId back to 0.
        controller.pause().stop();
        stream = ReflectionHelpers.getField(player, "streamId");
        assertEquals(0, stream);
    }
}
