/*
 * Runs one screen from the command line without a device: main passes its arguments to the nested
 * Screen test through a system property, runs it with JUnitCore, prints every failure's trace and
 * exits 0 only when the run passed. Screen.run places the device, starts the matching local
 * server, opens the screen and prints its weather_ views or its list rows, then the latest toast
 * and the message of a dialog still showing.
 */
package com.elredex.gpsnavigationonroad;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elredex.gpsnavigationonroad.Constant.DataConstants;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.NearestPlaceGeocoder;
import standin.PlacesStandIn;
import standin.WeatherStandIn;

/**
 * Starts a screen under Robolectric, the app's host here, against the stand-in services, and
 * prints what it shows:
 * <pre>
 * weather LAT LNG [PLACE]   WeatherActivity with the device at LAT LNG; PLACE is typed and sent
 * nearby LAT LNG TYPE       ResultNearbyAllPlaces for places of TYPE around LAT LNG
 * </pre>
 */
public class Start {

    public static void main(String[] args) {
        // The screen runs in Robolectric's sandbox, which sees system properties but not this class's fields.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Joined with newlines, not spaces, so a PLACE such as "new york" given as one argument is
        // still one argument after the split.
        System.setProperty("start.args", String.join("\n", args));
        // A bad argument, such as a LAT that is not a number, fails the test and so gives exit
        // status 1 with its trace.
        Result result = new JUnitCore().run(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Public and static so JUnit can build it; NearestPlaceGeocoder answers Geocoder lookups from
     * the weather data, as in WeatherActivityTest.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(shadows = NearestPlaceGeocoder.class)
    public static class Screen {

        @Test
        public void run() throws Exception {
            // LAT and LNG are always required; any command other than "weather" is taken as nearby
            // and needs TYPE.
            String[] args = System.getProperty("start.args").split("\n");
            Device.placeAt(Double.parseDouble(args[1]), Double.parseDouble(args[2]));
            if (args[0].equals("weather")) {
                weather(args.length > 3 ? args[3] : null);
            } else {
                nearby(args[3]);
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
            }
        }

        private void weather(String place) throws Exception {
            WeatherStandIn service = new WeatherStandIn();
            DataConstants.WEATHER_API_BASE_URL = service.url();
            WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
            // The first answer must be logged before typing, so that waiting for two logs
            // afterwards means the typed place's answer has come.
            Device.awaitLogs(1, "Response", "Error");
            if (place != null) {
                Device.sendPlace(activity, place);
                Device.awaitLogs(2, "Response", "Error");
            }
            // Only direct children of the view holding weather_temp are printed, in layout order.
            ViewGroup screen = (ViewGroup) activity.findViewById(R.id.weather_temp).getParent();
            for (int i = 0; i < screen.getChildCount(); i++) {
                View view = screen.getChildAt(i);
                // Views without an id are skipped, since getResourceEntryName has no name for
                // NO_ID and would throw.
                String name = view.getId() == View.NO_ID ? "" : activity.getResources().getResourceEntryName(view.getId());
                if (name.startsWith("weather_")) {
                    // Newlines become spaces so each view prints on one line.
                    System.out.println(name + ": " + ((TextView) view).getText().toString().replace("\n", " "));
                }
            }
            service.stop();
        }

        private void nearby(String placeType) throws Exception {
            // A quota of 1000 keeps OVER_QUERY_LIMIT out of the way.
            PlacesStandIn service = new PlacesStandIn(1000);
            DataConstants.BASE_URL_LINK = service.url();
            ResultNearbyAllPlaces activity = Device.openNearby(placeType);
            System.out.print(Device.rows(activity));
            System.out.println("attribution shown: " + (activity.findViewById(R.id.attribution).getVisibility() == View.VISIBLE));
            service.stop();
        }
    }
}
