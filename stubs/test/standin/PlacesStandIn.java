package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the places service's nearby search
 * (nearbysearch/json?location=LAT,LNG&amp;radius=M&amp;type=T&amp;key=K): the places of
 * stubs/nearby-places.tsv of type T within M metres of LAT,LNG, status ZERO_RESULTS when there are
 * none, and OVER_QUERY_LIMIT once more requests have come than the quota it was started with.
 */
public class PlacesStandIn extends StandInServer {

    static final List<String[]> PLACES = rows("nearby-places.tsv");
    private final int quota;

    public PlacesStandIn(int quota) throws IOException {
        super("/maps/api/place/nearbysearch/json");
        this.quota = quota;
    }

    @Override
    protected int answer(Map<String, String> query, StringBuilder body) throws Exception {
        JSONArray results = new JSONArray();
        String status = "OVER_QUERY_LIMIT";
        // Only the request count is checked here; the key parameter is ignored, unlike the real
        // Places service, which answers REQUEST_DENIED when the key is missing or invalid.
        if (requests() <= quota) {
            String[] location = query.get("location").split(",");
            double lat = Double.parseDouble(location[0]), lng = Double.parseDouble(location[1]);
            double radius = Double.parseDouble(query.get("radius"));
            for (String[] p : PLACES) {
                double placeLat = Double.parseDouble(p[2]), placeLng = Double.parseDouble(p[3]);
                List<String> types = Arrays.asList(p[1].split(","));
                if (types.contains(query.get("type"))
                        && metres(lat, lng, placeLat, placeLng) <= radius) {
                    JSONObject place = new JSONObject()
                            .put("geometry", new JSONObject().put("location", new JSONObject().put("lat", placeLat).put("lng", placeLng)))
                            .put("icon", p[5]).put("name", p[0]).put("vicinity", p[4])
                            .put("types", new JSONArray(types));
                    if (!p[6].isEmpty()) {
                        place.put("opening_hours", new JSONObject().put("open_now", Boolean.parseBoolean(p[6])));
                    }
                    results.put(place);
                }
            }
            status = results.length() > 0 ? "OK" : "ZERO_RESULTS";
        }
        body.append(new JSONObject().put("status", status).put("results", results));
        return 200;
    }
}
