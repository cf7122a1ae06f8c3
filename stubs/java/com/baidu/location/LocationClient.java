/*
 * Stand-in for the Baidu location SDK (com.baidu.location): reports what Android's own
 * android.location.LocationManager knows.
 * Each start reports once, on the main looper, to every listener: the newest
 * getLastKnownLocation over all providers, or, when there is none (or no permission), latitude
 * and longitude Double.MIN_VALUE, which the app treats as "no location". Coordinates are
 * Android's, not converted to Baidu's.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                report();
            }
        });
    }

    public void stop() {
        started = false;
    }

    private void report() {
        if (!started) {
            return;
        }
        BDLocation location = lastKnownLocation();
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        if (manager != null) {
            for (String provider : manager.getAllProviders()) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                        newest = location;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission or no such provider: nothing known from it
                }
            }
        }
        if (newest == null) {
            return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE);
        }
        return new BDLocation(newest.getLatitude(), newest.getLongitude());
    }
}
