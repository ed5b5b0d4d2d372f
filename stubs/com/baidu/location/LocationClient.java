/* Stand-in for the Baidu Location SDK, not served on Maven Central. There is no Baidu location service:
   a requested location comes from the platform LocationManager's last known fix (GPS, then network),
   its city from the platform Geocoder when an address is asked for; without a fix the result has the
   server-error type. */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean pending;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        deliverLater();
    }

    public void stop() {
        started = false;
    }

    public int requestLocation() {
        if (!started) {
            return 6;
        }
        deliverLater();
        return 0;
    }

    private void deliverLater() {
        if (pending) {
            return;
        }
        pending = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                pending = false;
                if (!started) {
                    return;
                }
                BDLocation result = locate();
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(result);
                }
            }
        });
    }

    /**
     * This takes only the platform's last known fixes and never asks for a fresh position. It
     * ignores coorType and locationMode, so latitude and longitude stay in the platform's WGS84
     * coordinates. The Baidu SDK locates anew and converts to the requested coordinate type, such
     * as the default gcj02.
     */
    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location fix = null;
        int type = BDLocation.TypeServerError;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null && option.openGps) {
                fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                type = BDLocation.TypeGpsLocation;
            }
            if (lm != null && fix == null) {
                fix = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                type = BDLocation.TypeNetWorkLocation;
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix != null) {
            result.setLocType(type);
            result.setLatitude(fix.getLatitude());
            result.setLongitude(fix.getLongitude());
            if (option.isNeedAddress && Geocoder.isPresent()) {
                try {
                    List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        result.setCity(addresses.get(0).getLocality());
                        result.setAddrStr(addresses.get(0).getAddressLine(0));
                    }
                } catch (IOException e) {
                    // no address: the city and address stay null
                }
            }
        }
        return result;
    }
}
