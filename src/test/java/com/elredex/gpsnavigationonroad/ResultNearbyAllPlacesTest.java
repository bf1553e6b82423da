/*
 * Tests the nearby-places screen against PlacesStandIn, a local server reached through
 * DataConstants.BASE_URL_LINK. Each case starts a fresh server, places the device and opens the
 * screen for one type, then checks the list rows, the attribution view, the progress dialog and
 * the latest toast. A quota of 0 makes the server refuse at once, and Device.serving supplies
 * answers PlacesStandIn never gives.
 */
package com.elredex.gpsnavigationonroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.elredex.gpsnavigationonroad.Constant.DataConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PlacesStandIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ResultNearbyAllPlacesTest {

    /**
     * Holds only the latest server; one that a new open would replace has to be stopped by hand
     * first.
     */
    private PlacesStandIn places;

    /** Opens the screen for placeType with the device at Trafalgar Square, and waits for the answer. */
    private ResultNearbyAllPlaces open(String placeType, int quota) throws Exception {
        places = new PlacesStandIn(quota);
        // Must be set before the screen is opened, since the request is sent during its setup.
        DataConstants.BASE_URL_LINK = places.url();
        Device.placeAt(51.5074, -0.1278);
        return Device.openNearby(placeType);
    }

    @After
    public void stopService() {
        places.stop();
    }

    @Test
    public void listsPlacesOfTheTypeWithinTheRadius() throws Exception {
        ResultNearbyAllPlaces activity = open("restaurant", 10);
        assertEquals("Maiden Lane Kitchen | Open Now | 0.47KM | 35 Maiden Lane, London | Lat: 51.5105 | Long: -0.1233\n"
                + "Floral Street Noodle Bar |  | 0.55KM | 20 Floral Street, London | Lat: 51.512 | Long: -0.125\n"
                + "Henrietta Street Diner | Closed Now | 0.55KM | 12 Henrietta Street, London | Lat: 51.5117 | Long: -0.124\n"
                + "Camden Lock Grill | Open Now | 3.66KM | 4 Chalk Farm Road, London | Lat: 51.539 | Long: -0.1426\n", Device.rows(activity));
        // Visible after a listed answer; the ZERO_RESULTS case expects INVISIBLE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.attribution).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "de") // a locale that writes decimals with a comma
    public void listedTypesShowNoOpeningState() throws Exception {
        // The expected text keeps points, not commas, in distances and coordinates, so the
        // screen's number formatting must not follow the locale.
        assertEquals("Spring Gardens Car Park |  | 0.09KM | Spring Gardens, London | Lat: 51.507 | Long: -0.129\n"
                + "Soho Square Parking |  | 0.95KM | Soho Square, London | Lat: 51.5155 | Long: -0.1321\n", Device.rows(open("parking", 10)));
    }

    @Test
    public void eachFailedAnswerGivesItsNoticeAndClosesTheDialog() throws Exception {
        ResultNearbyAllPlaces activity = open("zoo", 10);
        // No zoo is within range in the data, so the answer is ZERO_RESULTS.
        assertEquals("No Result found", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.attribution).getVisibility());
        // Stopped here because the next open replaces the field, and @After stops only the last
        // server.
        places.stop();

        // Quota 0: the first request already makes the count 1, which exceeds 0, so the answer is
        // OVER_QUERY_LIMIT.
        open("restaurant", 0);
        assertEquals("Query Overlimit found", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A status PlacesStandIn never sends, checking that other statuses are shown by name.
        StandInServer denied = Device.serving("{\"status\":\"REQUEST_DENIED\",\"results\":[]}");
        DataConstants.BASE_URL_LINK = denied.url();
        Device.openNearby("restaurant");
        assertEquals("Request failed: REQUEST_DENIED", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        denied.stop();

        // A network's sign-in page in place of the answer
        StandInServer page = Device.serving("<html>Sign in</html>");
        DataConstants.BASE_URL_LINK = page.url();
        Device.openNearby("restaurant");
        // Only the dialog is checked: no toast is asserted for a non-JSON answer, and the latest
        // toast may still be the REQUEST_DENIED one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        page.stop();
    }
}
