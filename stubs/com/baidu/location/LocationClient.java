// Stand-in for the Baidu location SDK client, handing on to Android's LocationManager and Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    public LocationClient(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Delivers the last known fix, then each new one (at most every scan span), on the main thread.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        for (String provider : providers()) {
            // Updates continue even when the scan span is below 1000 ms, unlike Baidu, which then
            // locates only once.
            manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0, updates,
                    Looper.getMainLooper());
        }
        requestLocation();
    }

    public void stop() {
        started = false;
        manager.removeUpdates(updates);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * While started, delivers the freshest last known fix on the main thread.
     */
    public void requestLocation() {
        if (!started) {
            return;
        }
        Location last = null;
        for (String provider : providers()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        final Location fix = last;
        if (fix != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(fix);
                }
            });
        }
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<String>();
        for (String provider : manager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)
                    && (option.openGps || !LocationManager.GPS_PROVIDER.equals(provider))) {
                providers.add(provider);
            }
        }
        return providers;
    }

    /**
     * With address type "all" the Geocoder's address lines become the address, and such a fix is
     * typed a network fix.
     */
    private void deliver(Location location) {
        if (!started) {
            return;
        }
        String address = null;
        if ("all".equals(option.addrType)) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    StringBuilder text = new StringBuilder();
                    for (int i = 0; i <= found.get(0).getMaxAddressLineIndex(); i++) {
                        text.append(found.get(0).getAddressLine(i));
                    }
                    address = text.length() > 0 ? text.toString() : null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The type here depends on whether an address was found. Baidu sets it by the fix's
        // source, so here a GPS fix with a geocoded address is typed 161 and a network fix without
        // one is typed 61.
        BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude(),
                location.getAccuracy(), location.getBearing(), address,
                address != null ? BDLocation.TypeNetWorkLocation : BDLocation.TypeGpsLocation);
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(fix);
        }
    }
}
