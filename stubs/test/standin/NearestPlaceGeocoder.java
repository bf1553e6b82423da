package standin;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the device's geocoder, as a Robolectric shadow of Geocoder: a position's locality
 * is the name of the nearest place in the weather stand-in's data; with none within 100 km there is
 * no match, and the answer is null, as the platform's Geocoder may give.
 */
@Implements(Geocoder.class)
public class NearestPlaceGeocoder {

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        String place = WeatherStandIn.nearest(latitude, longitude);
        if (place == null) {
            return null;
        }
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setLocality(place);
        return Collections.singletonList(address);
    }
}
