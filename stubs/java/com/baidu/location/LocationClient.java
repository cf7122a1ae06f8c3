/*
 * Stand-in for the Baidu location SDK (com.baidu.location): reports what Android's own
 * android.location.LocationManager knows. Members keep the shrunken names the app calls:
 * c() start, d() stop, b() started?, b(listener) / c(listener) add / remove a listener,
 * a(option) set options.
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
    private final List<c> listeners = new CopyOnWriteArrayList<c>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void a(j option) {
    }

    public void b(c listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void c(c listener) {
        listeners.remove(listener);
    }

    public boolean b() {
        return started;
    }

    public void c() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                report();
            }
        });
    }

    public void d() {
        started = false;
    }

    private void report() {
        if (!started) {
            return;
        }
        a_2 location = lastKnownLocation();
        for (c listener : listeners) {
            listener.a(location);
        }
    }

    private a_2 lastKnownLocation() {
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
            return new a_2(Double.MIN_VALUE, Double.MIN_VALUE);
        }
        return new a_2(newest.getLatitude(), newest.getLongitude());
    }
}
