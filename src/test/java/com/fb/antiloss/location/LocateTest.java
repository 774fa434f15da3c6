/*
 * Checks where a locate ends up. A single-click broadcast stores a location record and shows a
 * toast. An unrequested disconnect stores a lost record without a toast. Either happens through
 * Baidu or Google, as the usage setting selects. Each test sets usage before starting, plants a
 * GPS fix in the LocationManager shadow, sends broadcasts and reads records back through
 * AntilossDao. AsyncTasks run on the calling thread and GeocoderShadow gives the addresses, so
 * results are in place once the main looper has idled.
 */
package com.fb.antiloss.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.LocationClient;
import com.fb.antiloss.AppHost;
import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.model.LocationRecord;
import com.fb.antiloss.model.LostRecord;
import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** A tag's single click and an unrequested disconnect locate the phone and store a record. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class LocateTest {
    static final String TAG = "C8:FD:19:00:00:01";
    MainActivity main;

    @Before
    public void runTasksInPlace() {
        // Runs each AsyncTask on the thread that executes it, so geocoding finishes while the
        // broadcast is handled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The default answer has two lines, which the records below join into "12 Long Street,
        // Springfield".
        GeocoderShadow.answer("12 Long Street, ", "Springfield");
    }

    /** Makes the given place the GPS provider's last known fix; with simulate, also reports it. */
    static void fix(double latitude, double longitude, boolean simulate) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        if (simulate) {
            // simulateLocation delivers the fix to listeners registered with the manager, and
            // idling the looper lets them run.
            shadowOf(manager).simulateLocation(location);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Sets the map in use (1 Baidu, else Google), starts and stores the tag as the app does. */
    static MainActivity start(int usage) {
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setUsage(usage);
        MainActivity main = new AppHost().start();
        // The tag is stored after start, so the app already has the device when the broadcasts
        // arrive.
        AntilossDao.insertBleDevice(TAG, "Keys");
        // Clears toasts shown during start, so later counts see only the locate.
        ShadowToast.reset();
        return main;
    }

    void send(String action) {
        main.sendBroadcast(new Intent(action).putExtra("device_address", TAG)
                .putExtra("device_name", "Keys"));
        ShadowLooper.idleMainLooper();
    }

    /** The listed tag drops without the user asking. */
    void lose() {
        send("com.fb.ble.action.device_found");
        send("com.fb.ble.action.device_disconnected");
    }

    static void assertRecord(Object record, String address, double latitude, double longitude) {
        // Reads records through their getters by reflection, so one helper serves both record
        // types; the coordinates come back as strings and are parsed, then compared within 1e-6.
        assertEquals(address, ReflectionHelpers.callInstanceMethod(record, "getAddress"));
        assertEquals("Keys", ReflectionHelpers.callInstanceMethod(record, "getName"));
        assertEquals(TAG, ReflectionHelpers.callInstanceMethod(record, "getDeviceAddress"));
        assertEquals(latitude, Double.parseDouble(
                (String) ReflectionHelpers.callInstanceMethod(record, "getLatitude")), 1e-6);
        assertEquals(longitude, Double.parseDouble(
                (String) ReflectionHelpers.callInstanceMethod(record, "getLontitude")), 1e-6);
    }

    @Test
    public void clickWithBaiduStoresOneLocationRecord() {
        main = start(1);
        fix(31.2304, 121.4737, false);
        send("com.fb.ble.action.device_single_click");

        // The Baidu path stores one record with the planted fix and the joined address, and shows
        // "Location found".
        List<LocationRecord> records = AntilossDao.loadLocationRecords();
        assertEquals(1, records.size());
        assertRecord(records.get(0), "12 Long Street, Springfield", 31.2304, 121.4737);
        assertEquals("Location found", ShadowToast.getTextOfLatestToast());
        // A fix reported afterwards adds no record, so one click stores exactly one record.
        fix(31.3, 121.5, true);
        assertEquals(1, AntilossDao.loadLocationRecords().size());
    }

    @Test
    public void clickWithGoogleStoresLocationRecord() {
        main = start(0);
        fix(48.8566, 2.3522, false);
        send("com.fb.ble.action.device_single_click");

        List<LocationRecord> records = AntilossDao.loadLocationRecords();
        assertEquals(1, records.size());
        assertRecord(records.get(0), "12 Long Street, Springfield", 48.8566, 2.3522);
        assertEquals("Location found", ShadowToast.getTextOfLatestToast());

        // Later locates go through the connected client.
        GeocoderShadow.answer("Harbour Road");
        fix(48.86, 2.35, false);
        send("com.fb.ble.action.device_single_click");
        records = AntilossDao.loadLocationRecords();
        // Newer records come first, so get(0) is the second click's record.
        assertEquals(2, records.size());
        assertRecord(records.get(0), "Harbour Road", 48.86, 2.35);
        // A lost record made right after this uses the same Harbour Road fix.
        lose();
        assertRecord(AntilossDao.loadLostRecords().get(0), "Harbour Road", 48.86, 2.35);
    }

    @Test
    public void unrequestedDisconnectStoresLostRecordThroughEitherMap() {
        main = start(1);
        fix(31.2304, 121.4737, false);
        // Lost once through Baidu and once through Google, each with its own planted fix.
        lose();
        AppSettings.getInstance(main).setUsage(0);
        fix(48.8566, 2.3522, false);
        lose();

        // Two lost records, newest first, with no location record and no toast, so losing a tag
        // stores quietly.
        List<LostRecord> lost = AntilossDao.loadLostRecords();
        assertEquals(2, lost.size());
        assertRecord(lost.get(0), "12 Long Street, Springfield", 48.8566, 2.3522);
        assertRecord(lost.get(1), "12 Long Street, Springfield", 31.2304, 121.4737);
        assertTrue(AntilossDao.loadLocationRecords().isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void noFixShowsLocateFailedOnlyForAClick() {
        main = start(0);
        lose();
        // With no fix, losing the tag shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());
        send("com.fb.ble.action.device_single_click");
        // A click with no fix shows "Location failed"; the next lose adds no toast, so the count
        // stays 1 and nothing is stored.
        assertEquals("Location failed", ShadowToast.getTextOfLatestToast());
        lose();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(AntilossDao.loadLocationRecords().isEmpty());
        assertTrue(AntilossDao.loadLostRecords().isEmpty());
    }

    @Test
    public void geocoderFindingNoAddress() {
        // The geocoder finds no address for the first fix.
        GeocoderShadow.answer();
        main = start(1);
        fix(31.2304, 121.4737, false);
        send("com.fb.ble.action.device_single_click");
        assertTrue(AntilossDao.loadLocationRecords().isEmpty());
        // Baidu keeps locating until a fix comes with an address.
        assertTrue(((LocationClient) ReflectionHelpers.getField(main, "baiduLocationClient")).isStarted());
        GeocoderShadow.answer("Harbour Road");
        // A reported fix that has an address is stored through the Baidu client that kept running.
        fix(31.3, 121.5, true);
        assertRecord(AntilossDao.loadLocationRecords().get(0), "Harbour Road", 31.3, 121.5);

        // Google stores nothing without an address, and says the locate failed.
        GeocoderShadow.answer();
        AppSettings.getInstance(main).setUsage(0);
        send("com.fb.ble.action.device_single_click");
        assertEquals(1, AntilossDao.loadLocationRecords().size());
        assertEquals("Location failed", ShadowToast.getTextOfLatestToast());
    }
}
