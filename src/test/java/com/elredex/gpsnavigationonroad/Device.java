package com.elredex.gpsnavigationonroad;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What the tests and the start do as the device under Robolectric. */
final class Device {

    private Device() {
    }

    /** Makes lat, lng the device's last known GPS position. */
    static void placeAt(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Runs the main thread, where Volley delivers answers, until the screens have logged count
     * messages under the given tags.
     */
    static void awaitLogs(int count, String... tags) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (logs(tags) < count) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer logged");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static int logs(String... tags) {
        int count = 0;
        for (String tag : tags) {
            count += ShadowLog.getLogsForTag(tag).size();
        }
        return count;
    }
}
