/*
 * Drives the app through a simulated tag built by Tag. Each test starts the main activity, usually
 * connects, and then feeds bytes on the serial characteristic, drops the link or sends broadcasts.
 * It then checks sounds, vibration, row flashing, notifications, bytes written to the alert level
 * and counts of broadcast actions. readings and the click helpers turn a value into Tag.notify
 * calls, and AppHost.idle is given the span each step waits, so the 500 ms click gap and the 15 s
 * repeat can be crossed. The hold after a row tap ends on a Timer thread, so that test waits with
 * real sleeps.
 */
package com.fb.antiloss.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;

import com.fb.antiloss.AppHost;
import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.storage.StoragePaths;
import com.fb.antiloss.ui.DevicesFragment;
import com.zalralix.ble.fb.Trackone.MyApplication;
import com.zalralix.ble.fb.Trackone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** Anti-loss alarms and the tag's button, on a connected simulated tag. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * JUnit makes a new test instance for each test, so every test builds its own tag and its own
     * app.
     */
    final Tag tag = new Tag();

    /**
     * Each call goes through Tag.notify, so any value other than 1 reaches the app as a distance
     * reading, and every reading is handled before the next one is sent.
     */
    void readings(int value, int times) {
        for (int i = 0; i < times; i++) {
            tag.notify(value);
        }
    }

    /** Two presses within 500 ms. */
    void doubleClick() {
        tag.notify(1);
        // There is no wait between the two presses, so both fall inside the 500 ms window and pair
        // into one double click.
        tag.notify(1);
    }

    void singleClick() {
        tag.notify(1);
        // Waiting 500 ms closes the window, so the next press cannot pair with this one.
        AppHost.idle(500);
    }

    boolean flashing() {
        // A flashing row has an AnimationDrawable as the background of its left view; any other
        // drawable means the row is still.
        return tag.row().findViewById(R.id.dev_item_left).getBackground() instanceof AnimationDrawable;
    }

    @Test
    public void unrequestedDisconnectRingsVibratesNotifiesAndAsksForLostRecord() {
        tag.start().connect();
        // Both anti-loss options are switched on with a level of 7; the whistle below is expected
        // to play at a left volume of 0.7.
        AntilossDao.updateAntilossSettings(Tag.ADDRESS, true, true, 7);
        // With ring 3 set here, the sound expected below is alarm_whistle and not alarm_bird.
        AntilossDao.updateAntilossRing(Tag.ADDRESS, 3);
        // Leaves the ActivityManager shadow with no running processes, the setup under which the
        // notification below is expected.
        shadowOf((ActivityManager) tag.main.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
        // Drops the sounds played while connecting, so get(0) below is the first playback of the
        // alarm.
        tag.sounds().clearPlayed();
        // The link is dropped by the shadow and not through the app, which is what makes this
        // disconnect unrequested.
        shadowOf(tag.gatt()).notifyDisconnection(Tag.ADDRESS);
        AppHost.idle(0);

        assertEquals(0.7f, tag.sounds().getResourcePlaybacks(R.raw.alarm_whistle).get(0).leftVolume, 0.01f);
        assertTrue(tag.vibrating());
        assertTrue(flashing());
        Notification lost = shadowOf((NotificationManager) tag.main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals(MyApplication.mechineName + tag.text(R.string.device_out_rect),
                shadowOf(lost).getContentText().toString());
        // The address waits in lostAddresses for its lost record, and a location client has been
        // made to find the phone.
        assertEquals(Collections.singletonList(Tag.ADDRESS), tag.field(tag.main, "lostAddresses"));
        assertNotNull(tag.field(tag.main, "googleLocationClient"));
    }

    @Test
    public void doNotDisturbOnlyFlashesTheRow() {
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setDndEnabled(true);
        tag.start().connect();
        tag.sounds().clearPlayed();
        shadowOf(tag.gatt()).notifyDisconnection(Tag.ADDRESS);
        AppHost.idle(0);
        assertTrue(flashing());
        assertTrue(tag.sounds().getResourcePlaybacks(R.raw.alarm_bird).isEmpty());
        assertFalse(tag.vibrating());
        // The address is still kept for a lost record, so do-not-disturb silences the alarm
        // without skipping the record.
        assertEquals(Collections.singletonList(Tag.ADDRESS), tag.field(tag.main, "lostAddresses"));
    }

    @Test
    public void outOfRangeAlarmRepeatsAndRowTapHoldsItTwoSeconds() throws InterruptedException {
        tag.start().connect();
        // Four readings of 80 raise the out-of-range alarm: the button turns to cancel, 2 is
        // written to the alert level and the phone vibrates.
        readings(80, 4);
        assertEquals(tag.text(R.string.cancel_police), tag.action());
        assertEquals(2, tag.written());
        assertTrue(tag.vibrating());
        // mark writes 9; after 15 s the latest byte is still 2, so the alarm did not write to the
        // tag in that time.
        tag.mark();
        AppHost.idle(15000);
        assertEquals(2, tag.written());

        // Tapping the row silences the alarm: 0 is written, vibration stops and the button goes
        // back to call.
        tag.list.performItemClick(tag.row(), 0, 0);
        assertEquals(0, tag.written());
        assertFalse(tag.vibrating());
        assertEquals(tag.text(R.string.call_police), tag.action());
        // The same four readings straight after the tap raise nothing, because the address is held
        // in delayedDevices.
        readings(80, 4);
        assertEquals(tag.text(R.string.call_police), tag.action());
        // The hold ends on BleService's own Timer thread, 2 s after the tap.
        for (int i = 0; i < 200 && tag.service.delayedDevices.containsKey(Tag.ADDRESS); i++) {
            // Polls every 50 ms for at most 200 rounds, about 10 s, until the hold has dropped the
            // address.
            Thread.sleep(50);
        }
        // Once the hold is over, the same four readings raise the alarm again.
        readings(80, 4);
        assertEquals(tag.text(R.string.cancel_police), tag.action());
    }

    @Test
    public void distanceAlarmNeedsFourReadingsAboveThresholdWithin3500Ms() throws InterruptedException {
        tag.start().connect();
        // The action string must match the one the app broadcasts, or the counts below stay 0.
        String alarm = "com.fb.ble.action.antiloss_waring";
        // Four readings of 75 raise no alarm, so 75 is not above the threshold.
        readings(75, 4);
        // Three readings of 76 are followed by a pause of more than 3500 ms in real time.
        readings(76, 3);
        Thread.sleep(3600);
        // This fourth reading comes after the pause, so it does not complete the count and no
        // alarm is raised yet.
        readings(76, 1);
        assertEquals(0, tag.count(alarm));
        // Four readings of 76 inside the window raise exactly one alarm.
        readings(76, 4);
        assertEquals(1, tag.count(alarm));
    }

    @Test
    public void outOfRangeReadingsOfTwoTagsAreCountedApart() {
        tag.start().connect();
        // A second address with its own gatt, so readings can arrive from two tags at once.
        String other = "C8:FD:19:00:00:5B";
        tag.service.connect(other);
        BluetoothGatt second = shadowOf(tag.named(other, "Trackone")).getBluetoothGatts().get(0);
        shadowOf(second).notifyConnection(other);
        AppHost.idle(0);
        // The shared serial characteristic now holds 80, so the second tag's callback calls below
        // deliver that reading.
        tag.serial.setValue(new byte[] {80});
        // Two readings from each tag make four in all but raise no alarm, so readings are counted
        // per address; two more from the first tag bring it to four.
        readings(80, 2);
        for (int i = 0; i < 2; i++) {
            shadowOf(second).getGattCallback().onCharacteristicChanged(second, tag.serial);
        }
        AppHost.idle(0);
        assertEquals(0, tag.count("com.fb.ble.action.antiloss_waring"));
        readings(80, 2);
        assertEquals(1, tag.count("com.fb.ble.action.antiloss_waring"));
    }

    /** A disconnect asked for while no service is at hand, then alarms that reach the tab before it has one. */
    @Test
    public void alarmsWorkWhileTheDeviceTabHasNoService() {
        tag.start();
        AntilossDao.insertBleDevice(Tag.ADDRESS, "Keys");
        ((ServiceConnection) tag.field(tag.main, "serviceConnection")).onServiceDisconnected(null);
        // device_found lists the tag, and the activity result, carrying the tag's address, asks
        // for the disconnect while the tab has no service.
        send("com.fb.ble.action.device_found");
        DevicesFragment devices = tag.field(tag.main, "deviceFragment");
        devices.onActivityResult(1, 1, new Intent().putExtra("device_address", Tag.ADDRESS));
        // The disconnect event that follows still gives exactly one device_lost broadcast.
        send("com.fb.ble.action.device_disconnected");
        assertEquals(1, tag.count("com.fb.ble.action.device_lost"));

        // An alarm broadcast that reaches the tab while it has no service still turns the button
        // to cancel and vibrates.
        send("com.fb.ble.action.antiloss_waring");
        assertEquals(tag.text(R.string.cancel_police), tag.action());
        assertTrue(tag.vibrating());
    }

    /**
     * Sends the broadcast with the address and name extras, then idles so it is handled before the
     * next step.
     */
    void send(String action) {
        tag.main.sendBroadcast(new Intent(action).putExtra("device_address", Tag.ADDRESS)
                .putExtra("device_name", "Keys"));
        AppHost.idle(0);
    }

    @Test
    public void singleClickStopsAlarmElseTakesPhotoElseLocates() {
        tag.start().connect();
        // Tapping the button starts a find alarm, so the first single click has an alarm to stop.
        tag.button().performClick();
        // The click cancels the alarm and makes no location client, so stopping an alarm comes
        // before locating.
        singleClick();
        assertEquals(tag.text(R.string.call_police), tag.action());
        assertNull(tag.field(tag.main, "googleLocationClient"));

        // On the photograph tab a click makes no location client either.
        tag.main.findViewById(R.id.main_tab_photograph).performClick();
        AppHost.idle(0);
        singleClick();
        assertNull(tag.field(tag.main, "googleLocationClient"));

        // Back on the device tab with no alarm running, the click makes the location client, so
        // this click locates.
        tag.main.findViewById(R.id.main_tab_device).performClick();
        AppHost.idle(0);
        singleClick();
        assertNotNull(tag.field(tag.main, "googleLocationClient"));
    }

    @Test
    public void doubleClickRingsPhoneInMode0AndTogglesRecordingInMode1() {
        tag.start().connect();
        // Clears the sounds played so far, so get(0) below is the sound of the double click.
        tag.sounds().clearPlayed();
        doubleClick();
        // In mode 0, which the test does not set, a double click plays alarm_bird at 0.5 and
        // vibrates.
        assertEquals(0.5f, tag.sounds().getResourcePlaybacks(R.raw.alarm_bird).get(0).leftVolume, 0.01f);
        assertTrue(tag.vibrating());

        AppSettings.getInstance(tag.main).setDoubleClickMode(1);
        doubleClick();
        // In mode 1 the first double click leaves a recorder whose output lies under
        // StoragePaths.recordDir and shows the start toast.
        MediaRecorder recorder = tag.field(tag.service, "recorder");
        assertTrue(shadowOf(recorder).getOutputPath().startsWith(StoragePaths.recordDir));
        assertEquals(tag.text(R.string.start_recording), ShadowToast.getTextOfLatestToast());
        // The second double click clears the recorder field and shows the end toast.
        doubleClick();
        assertNull(tag.field(tag.service, "recorder"));
        assertEquals(tag.text(R.string.end_recording), ShadowToast.getTextOfLatestToast());
    }

    /** A microphone that another app holds: prepare fails, and stop throws unless recording, as on a device. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void prepare() {
            // Because prepare always throws, the recorder never reaches the recording state, so a
            // later stop on it also throws.
            throw new IllegalStateException("microphone busy");
        }

        @Implementation
        @Override
        protected void stop() {
            // Checks the shadow's state, so stop fails whenever start was never reached.
            if (getState() != STATE_RECORDING) {
                throw new IllegalStateException("not recording");
            }
            super.stop();
        }
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void recordingThatCannotPrepareLeavesNoRecorder() {
        tag.start().connect();
        AppSettings.getInstance(tag.main).setDoubleClickMode(1);
        doubleClick();
        // After the failed prepare both fields are null: the attempt keeps neither the recorder
        // nor its file.
        assertNull(tag.field(tag.service, "recorder"));
        assertNull(tag.field(tag.service, "recordFile"));
    }

    @Test
    public void pressesMoreThan500MsApartAreSingleClicks() {
        tag.start().connect();
        // A double click, a 500 ms pause, then two single clicks each followed by 500 ms. This
        // gives one find_waring from the pair and two device_single_click, so presses 500 ms apart
        // never pair.
        doubleClick();
        AppHost.idle(500);
        singleClick();
        singleClick();
        assertEquals(1, tag.count("com.fb.ble.action.find_waring"));
        assertEquals(2, tag.count("com.fb.ble.action.device_single_click"));
    }
}
