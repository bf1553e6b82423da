/*
 * Drives the app's screens under Robolectric from the test thread. placeAt sets the last known GPS
 * fix in the shadow LocationManager, and GPSTracker reads such a fix only when constructed, so
 * placing must come first. openNearby and awaitLogs pump the main looper until the network answer
 * has been logged, after which rows reads the list; sendPlace works the weather screen as a user
 * would, and serving starts a local server with one fixed answer.
 */
package com.elredex.gpsnavigationonroad;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import standin.StandInServer;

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
        // A later call replaces this fix; since the GPS provider now has one, GPSTracker never
        // falls back to the network provider.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Runs the main thread, where Volley delivers answers, until the screens have logged count
     * messages under the given tags.
     */
    static void awaitLogs(int count, String... tags) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // ShadowLog keeps every message of the test, so count is cumulative: after one answer has
        // been logged, waiting for the next one needs count 2.
        while (logs(tags) < count) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer logged");
            }
            // The paused main looper runs posted callbacks only when idled here; the short sleep
            // gives Volley's network threads time to finish between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * A message logged under two of the given tags counts twice.
     */
    private static int logs(String... tags) {
        int count = 0;
        for (String tag : tags) {
            count += ShadowLog.getLogsForTag(tag).size();
        }
        return count;
    }

    /** Types place into the weather screen and presses its button, as a person would. */
    static void sendPlace(WeatherActivity activity, String place) {
        ((EditText) activity.findViewById(R.id.edite_weather_update)).setText(place);
        ArrayList<View> buttons = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the words, ignoring case, and
        // the first match is clicked; with no match, get(0) throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(buttons, "Get Weather", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
    }

    /** Opens the nearby screen for placeType, as the app's menu would, and waits for its answer. */
    static ResultNearbyAllPlaces openNearby(String placeType) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultNearbyAllPlaces.class).putExtra("place_name", placeType);
        // setup() takes the screen through create, start and resume, so its request is already out
        // before awaitLogs starts waiting.
        ResultNearbyAllPlaces activity = Robolectric.buildActivity(ResultNearbyAllPlaces.class, intent).setup().get();
        // Returns after the first log under either tag, which may be a failure as well as an
        // answer.
        awaitLogs(1, "nearby_places_response", "Error");
        return activity;
    }

    /** The nearby screen's rows, a line each: the six texts that a row binds. */
    static String rows(ResultNearbyAllPlaces activity) {
        ListView list = activity.findViewById(R.id.get_all_places_result_data);
        int[] ids = {R.id.tv_place_name, R.id.tv_opennow, R.id.tv_distance, R.id.tv_address, R.id.tv_lat, R.id.tv_long};
        StringBuilder rows = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int id : ids) {
                // Fields are joined by " | " and a row ends with a newline after the longitude,
                // e.g. "Name | Open Now | 0.47KM | street | Lat: 51.5105 | Long: -0.1233".
                rows.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.tv_long ? "\n" : " | ");
            }
        }
        return rows.toString();
    }

    /** A server on 127.0.0.1 that answers every request with body and HTTP 200. */
    static StandInServer serving(String body) throws IOException {
        // A context on "/" matches every request path, so the path in the screen's base URL does
        // not matter, and the query is ignored.
        return new StandInServer("/") {
            @Override
            protected int answer(Map<String, String> query, StringBuilder answer) {
                answer.append(body);
                return 200;
            }
        };
    }
}
