/*
 * Tests the location tab of MainActivity with both map engines. The Baidu MapFragment and the
 * Google GoogleMapFragment must each centre on a location fix. The two history buttons open
 * MapResultActivity, and the picked row comes back as an activity result and lands on the map as
 * an item with a popup or a marker with an info window. AsyncTasks run inline and GeocoderShadow
 * is given its answer before each test. pickFromHistory carries the request from the tab through
 * the history screen and back by hand, with receiveResult.
 */
package com.fb.antiloss.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fb.antiloss.AppHost;
import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.ui.GoogleMapFragment;
import com.fb.antiloss.ui.MainActivity;
import com.fb.antiloss.ui.MapFragment;
import com.fb.antiloss.ui.MapResultActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.zalralix.ble.fb.Trackone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The location tab shows the map in use, centred on the phone, and the records picked from history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class MapTabTest {
    /**
     * Only the tests that go through the tab set this; showMapTab and pickFromHistory dereference
     * it, so they need it set first.
     */
    MainActivity main;

    @Before
    public void runTasksInPlace() {
        // Runs every AsyncTask on the calling thread as it is executed, so database loads finish
        // inside the click or setup that starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Sets the answer GeocoderShadow gives before any screen can ask for an address.
        GeocoderShadow.answer("12 Long Street, ", "Springfield");
    }

    Fragment showMapTab() {
        ((RadioButton) main.findViewById(R.id.main_tab_location)).setChecked(true);
        // Checking the radio button switches tabs through fragment transactions, so the looper is
        // idled before the content fragment is looked up.
        ShadowLooper.idleMainLooper();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertTrue(shown.isVisible());
        return shown;
    }

    /**
     * Scales degrees by 1E6 and truncates them with an int cast into the microdegree units
     * GeoPoint stores, so both coordinates must match exactly after truncation.
     */
    static void assertCentre(GeoPoint point, double latitude, double longitude) {
        assertEquals((int) (latitude * 1E6), point.getLatitudeE6());
        assertEquals((int) (longitude * 1E6), point.getLongitudeE6());
    }

    /** Opens the history behind the button, picks its first row and hands the answer back. */
    void pickFromHistory(Fragment map, int button, boolean deleteFirst) {
        map.getView().findViewById(button).performClick();
        // The click must have used startActivityForResult; its intent is reused both to build the
        // history screen and to deliver the answer back.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        MapResultActivity history = Robolectric.buildActivity(MapResultActivity.class,
                request.intent).setup().get();
        ListView list = (ListView) history.findViewById(R.id.map_result_listview);
        // Rows are only laid out after the looper runs, so getChildAt needs this idle.
        ShadowLooper.idleMainLooper();
        // Deleting the first of the two rows the caller inserted must leave exactly one, and the
        // looper runs again so the list is redrawn before a row is picked.
        if (deleteFirst) {
            list.getChildAt(0).findViewById(R.id.item_right).performClick();
            assertEquals(1, list.getCount());
            ShadowLooper.idleMainLooper();
        }
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Picking a row must finish the history screen; its result code and intent are then handed
        // to MainActivity so the tab can show the pick.
        assertTrue(history.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(history).getResultCode(),
                shadowOf(history).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void baiduTabCentresOnItsFixAndTheButtonRecentres() {
        // With 1 the location tab is expected to be the Baidu MapFragment; the Google test uses 0
        // and gets GoogleMapFragment.
        main = LocateTest.start(1);
        MapFragment tab = (MapFragment) showMapTab();
        // A new view of the tab, before any fix, stops the client of the old one.
        LocationClient first = ReflectionHelpers.getField(tab, "locationClient");
        // Each transaction is executed at once so the old view is torn down before the new one is
        // built; the first client must then be stopped.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        assertFalse(first.isStarted());

        LocateTest.fix(31.2304, 121.4737, true);
        MapView map = (MapView) tab.getView().findViewById(R.id.bmapView);
        assertCentre(map.getMapCenter(), 31.2304, 121.4737);

        // Moving the map away first shows that the button recentres on the fix rather than the old
        // centre being left in place.
        map.getController().animateTo(new GeoPoint(0, 0));
        tab.getView().findViewById(R.id.current_location_btn).performClick();
        assertCentre(map.getMapCenter(), 31.2304, 121.4737);
    }

    @Test
    public void googleTabHoldsItsSupportMapCentredOnTheFix() {
        main = LocateTest.start(0);
        assertTrue(showMapTab() instanceof GoogleMapFragment);
        GoogleMap map = ((SupportMapFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.map)).getMap();
        LocateTest.fix(48.8566, 2.3522, true);
        assertEquals(48.8566, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(2.3522, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void locationHistoryDeletesNewestAndPicksOneOntoBaiduMap() {
        main = LocateTest.start(1);
        // The second insert is the newer record; deleting the first list row removes it, which the
        // count and the remaining Old Road 1 record confirm, so the list is newest first.
        AntilossDao.insertLocation(31.1, 121.1, "Old Road 1", "Keys", LocateTest.TAG);
        AntilossDao.insertLocation(31.2, 121.2, "New Road 2", "Keys", LocateTest.TAG);
        MapFragment tab = (MapFragment) showMapTab();
        pickFromHistory(tab, R.id.location_history_btn, true);
        assertEquals(1, AntilossDao.loadLocationRecords().size());
        LocateTest.assertRecord(AntilossDao.loadLocationRecords().get(0), "Old Road 1", 31.1, 121.1);

        MapView map = (MapView) tab.getView().findViewById(R.id.bmapView);
        // The picked record is expected on the last overlay added to the map.
        ItemizedOverlay poi = (ItemizedOverlay) map.getOverlays().get(map.getOverlays().size() - 1);
        OverlayItem item = poi.getAllItem().get(0);
        assertEquals("Keys", item.getTitle());
        assertEquals("Old Road 1", item.getSnippet());
        assertCentre(item.getPoint(), 31.1, 121.1);
        PopupOverlay popup = (PopupOverlay) ReflectionHelpers.getField(tab, "popupOverlay");
        // Two rounds with the popup hidden first check that tapping item 0 again shows the same
        // snippet and point.
        for (int tap = 0; tap < 2; tap++) {
            popup.hidePop();
            ReflectionHelpers.callInstanceMethod(poi, "onTap", ClassParameter.from(int.class, 0));
            assertEquals("Old Road 1",
                    ((TextView) ReflectionHelpers.getField(tab, "popupText")).getText().toString());
            assertCentre(popup.getPoint(), 31.1, 121.1);
        }
    }

    @Test
    public void lostHistoryListsNewestFirstAndPicksOneOntoGoogleMap() {
        main = LocateTest.start(0);
        // Quai de la Tournelle 5 is inserted last, so as the newest it is the first row, which
        // pickFromHistory picks.
        AntilossDao.insertLostRecord(1.0, 2.0, "Old Quay", "Bag", LocateTest.TAG);
        AntilossDao.insertLostRecord(48.8566, 2.3522, "Quai de la Tournelle 5", "Keys", LocateTest.TAG);
        pickFromHistory(showMapTab(), R.id.lost_history_btn, false);

        GoogleMap map = ((SupportMapFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.map)).getMap();
        Marker marker = map.getMarkers().get(0);
        assertEquals(48.8566, marker.getPosition().latitude, 1e-9);
        // The info window built by the map's adapter must carry the record's name as title and its
        // address as snippet.
        View window = map.getInfoWindowAdapter().getInfoWindow(marker);
        assertEquals("Keys", ((TextView) window.findViewById(R.id.title)).getText().toString());
        assertEquals("Quai de la Tournelle 5",
                ((TextView) window.findViewById(R.id.snippet)).getText().toString());
    }

    @Test
    public void historyRowOfAnUnstoredTagShowsTheDefaultIconAfterARowWithIcon() {
        // Prepares the app without starting MainActivity; the history screens are built directly
        // from intents.
        new AppHost().prepare();
        // Only LocateTest.TAG is stored as a device, with an icon path; the address held in gone
        // has no device row.
        AntilossDao.insertBleDevice(LocateTest.TAG, "Keys");
        AntilossDao.updateDeviceNameAndIcon(LocateTest.TAG, "Keys", "/sdcard/keys.png");
        String gone = "C8:FD:19:00:00:99";
        AntilossDao.insertLocation(1.0, 2.0, "Old Road", "Bag", gone);
        AntilossDao.insertLocation(3.0, 4.0, "New Road", "Keys", LocateTest.TAG);
        AntilossDao.insertLostRecord(1.0, 2.0, "Old Quay", "Bag", gone);
        AntilossDao.insertLostRecord(3.0, 4.0, "New Quay", "Keys", LocateTest.TAG);
        // Each state value opens one history screen, and both kinds of record were inserted for
        // both tags. With newest first, row 1 is the Bag record of the unstored tag, which must
        // show device_icon even though row 0 above it has a stored icon.
        for (int state = 0; state < 2; state++) {
            MapResultActivity history = Robolectric.buildActivity(MapResultActivity.class,
                    new Intent().putExtra("state", state)).setup().get();
            ListView list = (ListView) history.findViewById(R.id.map_result_listview);
            ShadowLooper.idleMainLooper();
            ImageView icon = (ImageView) list.getChildAt(1).findViewById(R.id.item_entity_icon);
            assertEquals(R.drawable.device_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tapOnAnEmptyHistoryListKeepsItOpen() {
        new AppHost().prepare();
        for (int state = 0; state < 2; state++) {
            MapResultActivity history = Robolectric.buildActivity(MapResultActivity.class,
                    new Intent().putExtra("state", state)).setup().get();
            ((ListView) history.findViewById(R.id.map_result_listview)).performItemClick(null, 0, 0);
            assertFalse(history.isFinishing());
        }
    }
}
