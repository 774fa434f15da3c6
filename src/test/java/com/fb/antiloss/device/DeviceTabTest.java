/*
 * Exercises the device tab of the main activity through Tag: searching for tags, connecting with
 * notifications switched on, a connect that fails, and the device-count post when a tag is first
 * discovered, answered by a DeviceCountServer. It also covers the find alarm's repeated
 * alert-level writes, removing a tag and repeated device_found broadcasts. Each test starts the
 * app fresh through Tag.start, then presses buttons or drives the BLE shadows. It reads back row
 * text, written bytes, dialogs and the database through AntilossDao.
 */
package com.fb.antiloss.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.fb.antiloss.AppHost;
import com.fb.antiloss.ble.BleUuids;
import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.stub.DeviceCountServer;
import com.zalralix.ble.fb.Trackone.MyApplication;
import com.zalralix.ble.fb.Trackone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The device tab's search, connect, device count, find and remove, on a simulated tag. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {
    final Tag tag = new Tag();

    @Test
    public void searchListsTrackoneOnceAndStopsAfterFourSecondsOrOnCancel() {
        tag.start();
        // left_btn opens the search dialog and starts a ScanCallback scan.
        tag.main.findViewById(R.id.left_btn).performClick();
        AppHost.idle(0);
        Dialog searching = ShadowDialog.getLatestDialog();
        assertTrue(searching.isShowing());
        // The tag seen twice and one other device give a single row, named with
        // MyApplication.mechineName; the other device is neither listed nor stored.
        tag.see(tag.device);
        tag.see(tag.device);
        tag.see(tag.named("C8:FD:19:00:00:77", "Phone"));
        assertEquals(1, tag.list.getAdapter().getCount());
        assertEquals(MyApplication.mechineName,
                ((TextView) tag.row().findViewById(R.id.device_name_tv)).getText().toString());
        assertFalse(AntilossDao.hasBleDevice("C8:FD:19:00:00:77"));
        // After 4 s the search ends on its own: the dialog is gone and no ScanCallback is
        // registered.
        AppHost.idle(4000);
        assertFalse(searching.isShowing());
        assertFalse(tag.scanning("ScanCallback"));

        // A second search cancelled at once also stops its scan, so a tag seen afterwards adds no
        // row.
        tag.main.findViewById(R.id.left_btn).performClick();
        AppHost.idle(0);
        ShadowDialog.getLatestDialog().cancel();
        AppHost.idle(0);
        assertFalse(tag.scanning("ScanCallback"));
        tag.see(tag.named("C8:FD:19:00:00:78", "Trackone"));
        assertEquals(1, tag.list.getAdapter().getCount());
    }

    @Test
    public void connectShowsConnectingThenConnectedWithNotificationsOn() {
        // tapConnect leaves the link pending, so the row shows connecting until the shadow reports
        // a connection.
        tag.start().tapConnect();
        assertEquals(tag.text(R.string.connecting), tag.status());
        shadowOf(tag.gatt()).notifyConnection(Tag.ADDRESS);
        AppHost.idle(0);
        assertEquals(tag.text(R.string.connected), tag.status());
        // After the connection, the app has written the notification value into the client config
        // descriptor of the serial characteristic.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                tag.serial.getDescriptor(BleUuids.clientConfigDescriptorUuid).getValue());
    }

    @Test
    public void connectThatFailsGoesBackToDisconnectedAfterOneSecond() {
        tag.start().search();
        // With the service's bluetoothAdapter field null, the row still shows connecting at first
        // and is back to disconnect 1 s later.
        ReflectionHelpers.setField(tag.service, "bluetoothAdapter", null);
        tag.button().performClick();
        assertEquals(tag.text(R.string.connecting), tag.status());
        AppHost.idle(1000);
        assertEquals(tag.text(R.string.disconnect), tag.status());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void firstDiscoveryWithNetworkPostsDeviceCount() throws Exception {
        // A stub server whose URL reaches the app through the trackone.server.url system property;
        // finally clears the property and stops the server even when an assertion fails.
        DeviceCountServer server = new DeviceCountServer(0, "com.example.tracker");
        System.setProperty("trackone.server.url", server.getUrl());
        try {
            tag.start();
            ConnectivityManager network = (ConnectivityManager) tag.main.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Tag.start left no active network, so this connect posts nothing; waitForCount allows
            // about 1 s to show that.
            tag.connect();
            waitForCount(20);
            assertFalse(AntilossDao.hasDeviceCount(Tag.ADDRESS));

            // An active connected Wi-Fi network, the state setting reset to 0 and a fresh service
            // discovery lead to the post.
            shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            tag.main.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putInt("state", 0).commit();
            tag.gatt().discoverServices();
            // Waits up to 200 rounds of 50 ms, about 10 s, for the count to be stored.
            waitForCount(200);
            assertTrue(AntilossDao.hasDeviceCount(Tag.ADDRESS));
            // The post also sets usage to 1, and the server's reply is shown in an alert dialog.
            assertEquals(1, AppSettings.getInstance(tag.main).getUsage());
            assertEquals("1 device(s) registered for com.example.tracker",
                    ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
        } finally {
            System.clearProperty("trackone.server.url");
            server.stop();
        }
    }

    /**
     * Each round sleeps 50 ms in real time, then idles the main looper so anything posted to it
     * runs; the loop stops early once the count is stored.
     */
    private static void waitForCount(int tries) throws InterruptedException {
        for (int i = 0; i < tries && !AntilossDao.hasDeviceCount(Tag.ADDRESS); i++) {
            Thread.sleep(50);
            AppHost.idle(0);
        }
    }

    @Test
    public void findWritesAlertLevelEvery15SecondsUntilStopped() {
        tag.start().connect();
        // Tapping the button writes 2 and turns the button to cancel.
        tag.button().performClick();
        assertEquals(2, tag.written());
        assertEquals(tag.text(R.string.cancel_police), tag.action());
        // After mark writes 9, 14 s pass with nothing written; at 15 s the byte is 2 again, so the
        // find repeats every 15 s.
        tag.mark();
        AppHost.idle(14000);
        assertEquals(9, tag.written());
        AppHost.idle(1000);
        assertEquals(2, tag.written());

        // A second tap writes 0, and 30 s later the mark is still the latest byte, so the repeat
        // stopped with the find.
        tag.button().performClick();
        assertEquals(0, tag.written());
        tag.mark();
        AppHost.idle(30000);
        assertEquals(9, tag.written());
        assertEquals(tag.text(R.string.call_police), tag.action());

        // With the find light off and a volume of 5, the next find writes 1 instead of 2.
        AntilossDao.updateFindLightAndVolume(Tag.ADDRESS, false, 5);
        tag.button().performClick();
        assertEquals(1, tag.written());
    }

    @Test
    public void removeDisconnectsTheTagAndDropsTheRow() {
        tag.start().connect();
        // dev_item_right removes the tag: 3 is written to it, its gatt is closed and its row is
        // gone.
        tag.row().findViewById(R.id.dev_item_right).performClick();
        assertEquals(3, tag.written());
        assertTrue(shadowOf(tag.gatt()).isClosed());
        assertEquals(0, tag.list.getAdapter().getCount());
    }

    @Test
    public void addDeviceKeepsOneRowPerAddress() {
        tag.start();
        // Three stored addresses, each found twice; found[4] is the first entry for the third
        // address.
        String[] found = {"C8:FD:19:00:00:01", "C8:FD:19:00:00:02", "C8:FD:19:00:00:01",
            "C8:FD:19:00:00:02", "C8:FD:19:00:00:03", "C8:FD:19:00:00:03"};
        for (String address : new String[] {found[0], found[1], found[4]}) {
            AntilossDao.insertBleDevice(address, "Trackone");
        }
        // The broadcast name is the address itself, so the third row shows 03, the third address
        // found, and duplicates add no row.
        for (String address : found) {
            tag.main.sendBroadcast(new Intent("com.fb.ble.action.device_found")
                    .putExtra("device_address", address).putExtra("device_name", address));
            AppHost.idle(0);
        }
        assertEquals(3, tag.list.getAdapter().getCount());
        assertEquals("C8:FD:19:00:00:03",
                ((TextView) tag.list.getAdapter().getView(2, null, tag.list).findViewById(R.id.device_name_tv)).getText().toString());
    }
}
