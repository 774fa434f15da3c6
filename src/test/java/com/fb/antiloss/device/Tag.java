/*
 * Builds a simulated tag on Robolectric's Bluetooth shadows and starts the app around it. It gives
 * tests short steps (search, tap connect, connect, see, notify) and readers for the device row,
 * written bytes, broadcasts, sounds and vibration. The constructor prepares an immediate-alert
 * service with a writable alert level and a serial service with a notifying characteristic. An
 * interceptor adds both to every gatt opened to the device. start must run before the other steps,
 * since they use main, service and list. gatt() always picks the device's newest gatt, so every
 * step acts on the latest connection.
 */
package com.fb.antiloss.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fb.antiloss.AppHost;
import com.fb.antiloss.ble.BleService;
import com.fb.antiloss.ble.BleUuids;
import com.fb.antiloss.util.AlarmSoundPlayer;
import com.fb.antiloss.ui.MainActivity;
import com.zalralix.ble.fb.Trackone.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** A Trackone tag played by Robolectric's BLE shadows, and the app started around it. */
public final class Tag {
    /**
     * The address of the simulated tag; tests also send it as the device_address extra.
     */
    public static final String ADDRESS = "C8:FD:19:00:00:5A";
    final BluetoothAdapter adapter = AppHost.adapter();
    final BluetoothDevice device;
    public final BluetoothGattCharacteristic alertLevel;
    final BluetoothGattCharacteristic serial;
    public MainActivity main;
    public BleService service;
    ListView list;

    public Tag() {
        device = named(ADDRESS, "Trackone");
        BluetoothGattService alert = new BluetoothGattService(BleUuids.immediateAlertServiceUuid,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        alertLevel = new BluetoothGattCharacteristic(BleUuids.alertLevelUuid,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        alert.addCharacteristic(alertLevel);
        final BluetoothGattService serialService = new BluetoothGattService(BleUuids.serialServiceUuid,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        serial = new BluetoothGattCharacteristic(BleUuids.serialCharacteristicUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        serial.addDescriptor(new BluetoothGattDescriptor(BleUuids.clientConfigDescriptorUuid,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        serialService.addCharacteristic(serial);
        // Runs for each gatt opened to the device, so reconnects also discover both services.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(alert);
            shadowOf(gatt).addDiscoverableService(serialService);
        });
    }

    BluetoothDevice named(String address, String name) {
        // Sets the name on the adapter's device for the address, which is the name scans report
        // for it.
        BluetoothDevice other = adapter.getRemoteDevice(address);
        shadowOf(other).setName(name);
        return other;
    }

    /** The app started with no network, so the device count is posted only where a test gives one. */
    public Tag start() {
        AppHost host = new AppHost();
        main = host.start();
        service = host.service;
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list = (ListView) main.findViewById(R.id.listView);
        return this;
    }

    /** Search, the tag seen once and the 4 s scan over. */
    Tag search() {
        main.findViewById(R.id.left_btn).performClick();
        AppHost.idle(0);
        see(device);
        AppHost.idle(4000);
        return this;
    }

    /** The row's connect button tapped after a search. */
    Tag tapConnect() {
        search().button().performClick();
        return this;
    }

    /** The tag answers: connected, then its services are discovered. */
    public Tag connect() {
        tapConnect();
        shadowOf(gatt()).notifyConnection(ADDRESS);
        AppHost.idle(0);
        return this;
    }

    /** Every scan running now sees the device. */
    void see(BluetoothDevice seen) {
        // Copies the callbacks first, because a callback may stop its scan and change the shadow's
        // list while the loop walks it.
        for (BluetoothAdapter.LeScanCallback callback
                : new ArrayList<BluetoothAdapter.LeScanCallback>(shadowOf(adapter).getLeScanCallbacks())) {
            // An RSSI of -60 and an empty scan record, so only the device's address and name tell
            // the app what was seen.
            callback.onLeScan(seen, -60, new byte[0]);
        }
        AppHost.idle(0);
    }

    boolean scanning(String callbackClass) {
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            // Matches by simple class name, so tests can tell the app's scan callbacks apart
            // without referring to their classes.
            if (callback.getClass().getSimpleName().equals(callbackClass)) {
                return true;
            }
        }
        return false;
    }

    BluetoothGatt gatt() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The newest gatt is the last in the list; this throws if the device has no gatt yet.
        return gatts.get(gatts.size() - 1);
    }

    /** The tag sends value on 0xffe1: 1 is a key press, else a distance reading. */
    void notify(int value) {
        // Only the low 8 bits of value are sent, so 80 arrives as the single byte 80.
        serial.setValue(new byte[] {(byte) value});
        // Calls the app's gatt callback directly, as a notification from the tag would, then idles
        // so whatever it broadcasts is handled.
        shadowOf(gatt()).getGattCallback().onCharacteristicChanged(gatt(), serial);
        AppHost.idle(0);
    }

    /** The last byte written to the tag; mark() writes 9 so that a later write shows. */
    public int written() {
        // Reads the first byte of the newest gatt's latest write, so writes on an earlier
        // connection are not seen.
        return shadowOf(gatt()).getLatestWrittenBytes()[0];
    }

    void mark() {
        alertLevel.setValue(new byte[] {9});
        shadowOf(gatt()).writeIncomingCharacteristic(alertLevel);
    }

    /** A fresh row built by the list's adapter for the first device. */
    public View row() {
        // Passing null as the old view makes the adapter build a new row on each call, so text and
        // button state are read as they are now.
        return list.getAdapter().getView(0, null, list);
    }

    Button button() {
        return (Button) row().findViewById(R.id.operation_btn);
    }

    public String status() {
        return ((TextView) row().findViewById(R.id.device_status_tv)).getText().toString();
    }

    String action() {
        return button().getText().toString();
    }

    String text(int id) {
        return main.getString(id);
    }

    int count(String action) {
        int n = 0;
        // Counts every broadcast the application has sent since the test began, whichever
        // component sent it.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            n += action.equals(intent.getAction()) ? 1 : 0;
        }
        return n;
    }

    <T> T field(Object owner, String name) {
        // Reads a private field by name; the type the caller expects is not checked, so a wrong
        // type fails only where the result is used.
        return ReflectionHelpers.getField(owner, name);
    }

    ShadowSoundPool sounds() {
        // Reaches the soundPool inside the AlarmSoundPlayer instance for main, so sounds played
        // through that player are seen.
        return shadowOf((android.media.SoundPool) field(AlarmSoundPlayer.getInstance(main), "soundPool"));
    }

    boolean vibrating() {
        return shadowOf((Vibrator) main.getSystemService(MainActivity.VIBRATOR_SERVICE)).isVibrating();
    }
}
