/*
 * Drives LocationOverlay under Robolectric through one scenario on a single activity, so the order
 * of steps matters. A fix given before the screen starts centres the map and leaves the marker in
 * FOLLOWING mode, and a later fix moves only the marker. The mode button cycles FOLLOWING,
 * COMPASS, NORMAL and back to FOLLOWING, which recentres on the newest fix, and a tap on the
 * marker fills the popup. The private fields popupOverlay and popupText and the overlay's
 * dispatchTap are reached by reflection, so renaming them breaks this test.
 */
package com.fb.antiloss.location;

import static com.fb.antiloss.location.MapTabTest.assertCentre;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.MyLocationOverlay.LocationMode;
import com.baidu.mapapi.map.PopupOverlay;
import com.fb.antiloss.ui.LocationOverlay;
import com.zalralix.ble.fb.Trackone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The "my location" screen: first-fix recentre, mode cycle and the marker's popup. */
@RunWith(RobolectricTestRunner.class)
public class LocationOverlayTest {
    @Test
    public void firstFixRecentresModesCycleAndMarkerTapShowsMyPosition() {
        // The fix is set before the activity is built, so the first fix is already there when the
        // screen starts.
        LocateTest.fix(31.2304, 121.4737, false);
        LocationOverlay screen = Robolectric.buildActivity(LocationOverlay.class).setup().get();
        ShadowLooper.idleMainLooper();
        MapView map = (MapView) screen.findViewById(R.id.bmapView);
        // The overlay list is expected to hold the location overlay at index 0.
        MyLocationOverlay me = (MyLocationOverlay) map.getOverlays().get(0);
        assertCentre(map.getMapCenter(), 31.2304, 121.4737);
        assertEquals(LocationMode.FOLLOWING, me.getLocationMode());

        // Later fixes move the marker only.
        LocateTest.fix(31.3, 121.5, true);
        assertEquals(31.3, me.getMyLocation().latitude, 1e-9);
        // The centre stays on the first fix, so only the first fix recentres the map.
        assertCentre(map.getMapCenter(), 31.2304, 121.4737);

        View mode = screen.findViewById(R.id.location_mode_btn);
        mode.performClick();
        assertEquals(LocationMode.COMPASS, me.getLocationMode());
        mode.performClick();
        assertEquals(LocationMode.NORMAL, me.getLocationMode());
        mode.performClick();
        // The recentre on returning to FOLLOWING is only checked after the main looper has run its
        // queued work.
        ShadowLooper.idleMainLooper();
        assertEquals(LocationMode.FOLLOWING, me.getLocationMode());
        assertCentre(map.getMapCenter(), 31.3, 121.5);

        PopupOverlay popup = (PopupOverlay) ReflectionHelpers.getField(screen, "popupOverlay");
        // Two rounds, each hiding the popup first, show that a repeat tap shows the same text and
        // point again.
        for (int tap = 0; tap < 2; tap++) {
            popup.hidePop();
            ReflectionHelpers.callInstanceMethod(me, "dispatchTap");
            assertEquals("My position",
                    ((TextView) ReflectionHelpers.getField(screen, "popupText")).getText().toString());
            assertCentre(popup.getPoint(), 31.3, 121.5);
        }
    }
}
