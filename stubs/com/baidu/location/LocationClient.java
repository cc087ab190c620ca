package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (an outside location service, not rebuilt here).
 * The device's place comes from the setting "qk.location" ("latitude,longitude,address"), read at
 * each fix; without it the fix fails (type 62). Started, it reports a fix to its listeners on the
 * main thread, and again every scan span while it runs.
 */
public class LocationClient {
    public static final String LOCATION_PROPERTY = "qk.location";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        main.post(fix);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            String place = System.getProperty(LOCATION_PROPERTY);
            BDLocation location;
            if (place == null) {
                location = new BDLocation(BDLocation.TypeCriteriaException, 4.9E-324, 4.9E-324, null);
            } else {
                String[] parts = place.split(",", 3);
                location = new BDLocation(BDLocation.TypeGpsLocation, Double.parseDouble(parts[0]),
                        Double.parseDouble(parts[1]), parts.length > 2 ? parts[2] : "");
            }
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                main.postDelayed(this, option.scanSpan);
            }
        }
    };
}
