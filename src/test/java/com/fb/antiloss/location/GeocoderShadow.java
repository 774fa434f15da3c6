/*
 * Replaces Geocoder under Robolectric, so reverse lookups return the list last set by answer. The
 * list is static, so it carries over between tests unless a test calls answer again, as LocateTest
 * does before each test.
 */
package com.fb.antiloss.location;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Every Geocoder the app makes answers with the addresses set here. */
@Implements(Geocoder.class)
public class GeocoderShadow {
    static List<Address> addresses = new ArrayList<Address>();

    /** The next lookups find one address of these lines, or none when no line is given. */
    static void answer(String... lines) {
        // Makes a new list on each call, so a list already handed out is not changed.
        addresses = new ArrayList<Address>();
        if (lines.length > 0) {
            Address address = new Address(Locale.US);
            for (int i = 0; i < lines.length; i++) {
                address.setAddressLine(i, lines[i]);
            }
            addresses.add(address);
        }
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Ignores the coordinates and maxResults, and gives the same list object to every caller
        // until answer runs again.
        return addresses;
    }
}
