/*
 * Tests the weather screen against WeatherStandIn, a local server reached through
 * DataConstants.WEATHER_API_BASE_URL, with NearestPlaceGeocoder naming the place at the device's
 * position. The first answer is for where the device is, later ones for what is typed and sent. A
 * fresh server for each test lets its request count show whether the screen sent anything, while
 * Device.awaitLogs counts logs over the whole test, so each wait names the total reached so far.
 */
package com.elredex.gpsnavigationonroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.elredex.gpsnavigationonroad.Constant.DataConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.NearestPlaceGeocoder;
import standin.StandInServer;
import standin.WeatherStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NearestPlaceGeocoder.class)
public class WeatherActivityTest {

    private WeatherStandIn weather;

    @Before
    public void startService() throws Exception {
        weather = new WeatherStandIn();
        // Set before any screen is built in the test, so its requests reach this server.
        DataConstants.WEATHER_API_BASE_URL = weather.url();
    }

    @After
    public void stopService() {
        weather.stop();
    }

    private static String text(WeatherActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDevicesPlaceThenATypedOne() throws Exception {
        // Close to London in the weather data, so the geocoder names London and the first request
        // asks for it.
        Device.placeAt(51.5074, -0.1278);
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        Device.awaitLogs(1, "Response", "Error");
        assertEquals("21.0C", text(activity, R.id.weather_temp));
        assertEquals("London,City of London, Greater London,United Kingdom", text(activity, R.id.weather_location));
        assertEquals("13.0", text(activity, R.id.weather_wind_kph));
        assertEquals("30.0", text(activity, R.id.weather_pressure_in));

        Device.sendPlace(activity, "new york");
        // Two, because the first answer's log is still counted.
        Device.awaitLogs(2, "Response", "Error");
        assertEquals("12.2C", text(activity, R.id.weather_temp));
        assertEquals("Light rain", text(activity, R.id.weather_current_situation));

        // An unknown place gets an error answer and leaves the screen as it was.
        Device.sendPlace(activity, "Atlantis");
        // Counting "Error" alone makes the wait end on the 400 answer; with "Response" added, the
        // two earlier logs would end it at once.
        Device.awaitLogs(1, "Error");
        assertEquals("12.2C", text(activity, R.id.weather_temp));
        // Three requests: the device's place, "new york" and "Atlantis".
        assertEquals(3, weather.requests());
    }

    @Test
    public void offlineShowsTheNoticeAndSendsNothingUntilAPlaceIsSent() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network: the screen shows its alert and sends nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        // With nothing sent there is no log to wait for, so the test sleeps briefly and then runs
        // the main looper to let the alert appear.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.app_name), ((TextView) alert.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(context.getString(R.string.internet_error), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, weather.requests());

        // Once a network is back, a place typed and sent is shown.
        Device.sendPlace(activity, "Paris");
        Device.awaitLogs(1, "Response", "Error");
        assertEquals("18.0C", text(activity, R.id.weather_temp));
    }

    @Test
    public void noPlaceFoundOrAnAnswerThatIsNotJsonLeavesTheScreenWorking() throws Exception {
        // Out at sea the geocoder finds no place.
        Device.placeAt(0, 0);
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        // Shown during setup, when the geocoder gives null because no place in the data lies
        // within 100 km.
        assertEquals("Get Weather by Location", ShadowToast.getTextOfLatestToast());
        // Something is still logged after that notice, and the wait ends on it before the next
        // send.
        Device.awaitLogs(1, "Response", "Error");

        // A network's sign-in page in place of the weather
        StandInServer page = Device.serving("<html>Sign in</html>");
        DataConstants.WEATHER_API_BASE_URL = page.url();
        Device.sendPlace(activity, "London");
        Device.awaitLogs(1, "Response");
        // Only survival matters here: the temperature view ends empty and nothing thrown reaches
        // the test.
        assertEquals("", text(activity, R.id.weather_temp));
        page.stop();
    }
}
