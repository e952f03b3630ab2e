// Stand-in for the AMap location SDK (com.amap.api.location): a device location client that
// reports the platform LocationManager's newest last-known fix (GPS, network or passive), with
// address parts from android.location.Geocoder when one is present. Results reach the listener
// on the main thread, once or every interval until stopLocation(). Error codes: 12 = no location
// permission, 13 = no fix available.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_FIX = 13;
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            AMapLocation result = locate();
            if (!option.onceLocation) {
                handler.postDelayed(this, Math.max(option.interval, 1000));
            }
            if (listener != null) {
                listener.onLocationChanged(result);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** (Re)starts reporting; the first result is posted to the main thread at once. */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        handler.removeCallbacks(report);
        listener = null;
    }

    /**
     * Reads only the platform's stored last-known fixes and ignores the option's mode, cache and
     * sensor flags, where the AMap SDK locates the device itself, so a result here can be old.
     */
    private AMapLocation locate() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation("", ERROR_NO_PERMISSION);
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : PROVIDERS) {
                Location fix;
                try {
                    fix = manager.getLastKnownLocation(provider);
                } catch (SecurityException | IllegalArgumentException e) {
                    fix = null;
                }
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        }
        if (best == null) {
            return new AMapLocation("", ERROR_NO_FIX);
        }
        AMapLocation result = new AMapLocation(best);
        fillAddress(result);
        return result;
    }

    private void fillAddress(AMapLocation location) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address a = found.get(0);
            String city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
            String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
            // cityCode is always empty here, where the AMap SDK gives a city code along with the
            // address.
            location.setAddressParts(orEmpty(a.getAdminArea()), orEmpty(city), orEmpty(a.getSubLocality()),
                    orEmpty(line), orEmpty(a.getFeatureName()), "");
        } catch (IOException | IllegalArgumentException e) {
            // No geocoder answer: the address parts stay empty.
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
