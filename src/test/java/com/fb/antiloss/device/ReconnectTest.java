/*
 * Covers getting a tag back. The timing scan runs from start and keeps running, so a tag that
 * drops and is seen again gets a new gatt by itself. A connection reported on a stale gatt makes
 * the app switch Bluetooth off, close the gatt and connect again once the adapter is back. Both
 * tests drive the tag through Tag and let time pass with AppHost.idle.
 */
package com.fb.antiloss.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothGatt;

import com.fb.antiloss.AppHost;
import com.zalralix.ble.fb.Trackone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The timing scan that finds lost tags again, and the Bluetooth restart after a stale gatt. */
@RunWith(RobolectricTestRunner.class)
public class ReconnectTest {
    final Tag tag = new Tag();

    @Test
    public void lostTagSeenAgainIsReconnected() {
        tag.start();
        // TimingScanCallback is registered from start and is still registered 2 s later.
        assertTrue(tag.scanning("TimingScanCallback"));
        AppHost.idle(2000);
        assertTrue(tag.scanning("TimingScanCallback"));
        tag.connect();
        shadowOf(tag.gatt()).notifyDisconnection(Tag.ADDRESS);
        AppHost.idle(0);
        tag.see(tag.device);
        AppHost.idle(30000);

        // A second gatt exists without any tap, so the app reconnected by itself; the button now
        // offers to cancel that reconnect.
        assertEquals(2, shadowOf(tag.device).getBluetoothGatts().size());
        assertEquals(tag.text(R.string.connecting), tag.status());
        assertEquals(tag.text(R.string.cancel_again_connect), tag.action());
        shadowOf(tag.gatt()).notifyConnection(Tag.ADDRESS);
        AppHost.idle(0);
        assertEquals(tag.text(R.string.connected), tag.status());
    }

    @Test
    public void staleGattCallbackRestartsBluetoothThenListAndServiceComeBack() {
        tag.start().tapConnect();
        BluetoothGatt stale = tag.gatt();
        // Tapping again while connecting leaves the first gatt behind, so its connection report
        // below is stale.
        tag.button().performClick();
        shadowOf(stale).notifyConnection(Tag.ADDRESS);
        AppHost.idle(0);
        Dialog restarting = ShadowDialog.getLatestDialog();
        assertTrue(restarting.isShowing());
        // The stale report shows a restart dialog, turns the adapter off and closes the latest
        // gatt.
        assertFalse(tag.adapter.isEnabled());
        assertTrue(shadowOf(tag.gatt()).isClosed());

        // After 2 s the adapter is on again, the dialog is gone, the row shows disconnect and a
        // third gatt is open.
        AppHost.idle(2000);
        assertTrue(tag.adapter.isEnabled());
        assertFalse(restarting.isShowing());
        assertEquals(tag.text(R.string.disconnect), tag.status());
        assertEquals(3, shadowOf(tag.device).getBluetoothGatts().size());
        shadowOf(tag.gatt()).notifyConnection(Tag.ADDRESS);
        AppHost.idle(0);
        assertEquals(tag.text(R.string.connected), tag.status());
    }
}
