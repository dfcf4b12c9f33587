/*
 * Streams GPS fixes as LiveData. While the value has an active observer, the listener is
 * registered with the system LocationManager and each fix becomes the new value; once no observer
 * is active, the updates are removed. get keeps one shared instance built on the application
 * context.
 */
package cn.com.jalnenor.azdome.model.bean.hi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.lifecycle.LiveData;

public class LocationLiveData extends LiveData<Location> {
    private LocationManager locationManager;
    private SimpleLocationListener listener = new SimpleLocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // setValue must run on the main thread; the fix arrives on the looper of the thread
            // that registered, and onActive runs on the main thread.
            setValue(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationLiveData(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static LocationLiveData sInstance;

    public static LocationLiveData get(Context context) {
        if (sInstance == null) {
            // Only the first call creates the instance; later calls return it and ignore their
            // context.
            sInstance = new LocationLiveData(context.getApplicationContext());
        }
        return sInstance;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onActive() {
        // A minimum time of 0 ms and distance of 0 m request every update the provider gives;
        // location permission must already be granted.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, (LocationListener) listener);
    }

    @Override
    protected void onInactive() {
        locationManager.removeUpdates((LocationListener) listener);
    }

    interface SimpleLocationListener extends LocationListener {

        public abstract void onLocationChanged(Location location);

    }
}
