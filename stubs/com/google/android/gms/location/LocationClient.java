// Stand-in for Google Play services' location client, handing on to Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationClient {
    private final LocationManager manager;
    private final ConnectionCallbacks callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<LocationListener, android.location.LocationListener> requests =
            new HashMap<LocationListener, android.location.LocationListener>();
    private boolean connected;

    /**
     * failedListener is never called in this stub, unlike Play services, which reports a failed
     * connect through it.
     */
    public LocationClient(Context context, ConnectionCallbacks callbacks,
            OnConnectionFailedListener failedListener) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.callbacks = callbacks;
    }

    /**
     * Connects on the main thread, then calls onConnected.
     */
    public void connect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    connected = true;
                    callbacks.onConnected(null);
                }
            }
        });
    }

    /**
     * Also ends every update request.
     */
    public void disconnect() {
        connected = false;
        handler.removeCallbacksAndMessages(null);
        for (android.location.LocationListener listener : requests.values()) {
            manager.removeUpdates(listener);
        }
        requests.clear();
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * The freshest last known fix of the enabled providers, or null.
     */
    public Location getLastLocation() {
        Location last = null;
        for (String provider : providers()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        return last;
    }

    /**
     * Hands each new fix to listener on the main thread; a second request replaces the first.
     */
    public void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
        android.location.LocationListener old = requests.remove(listener);
        if (old != null) {
            manager.removeUpdates(old);
        }
        android.location.LocationListener updates = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        requests.put(listener, updates);
        for (String provider : providers()) {
            // Only the interval is applied in this stub, to each enabled provider with no distance
            // limit; Play services also honours the request's priority and fastest interval.
            manager.requestLocationUpdates(provider, request.interval, 0, updates,
                    Looper.getMainLooper());
        }
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<String>(manager.getProviders(true));
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        return providers;
    }
}
