package standin;

import org.json.JSONObject;

import java.io.IOException;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the weather service's current conditions (current.json?key=K&amp;q=PLACE): answers
 * from stubs/weather-places.tsv, matching PLACE to a name without regard to case; an empty or
 * unknown PLACE gets HTTP 400 with an error body. Local times come from each place's time zone,
 * and wind in kph and pressure in inches are worked out from mph and millibars.
 */
public class WeatherStandIn extends StandInServer {

    static final List<String[]> PLACES = rows("weather-places.tsv");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm");

    public WeatherStandIn() throws IOException {
        super("/v1/current.json");
    }

    @Override
    protected int answer(Map<String, String> query, StringBuilder body) {
        String q = query.getOrDefault("q", "").trim();
        for (String[] p : PLACES) {
            if (p[0].equalsIgnoreCase(q)) {
                ZonedDateTime now = ZonedDateTime.now(ZoneId.of(p[5])).truncatedTo(ChronoUnit.MINUTES);
                // Rounds down to the quarter hour, e.g. 10:37 local gives a last_updated of 10:30.
                ZonedDateTime updated = now.withMinute(now.getMinute() / 15 * 15);
                // Numbers go out as the data file writes them, so 21.0 stays 21.0.
                body.append(String.format(Locale.ROOT, "{\"location\":{\"name\":%s,\"region\":%s,\"country\":%s,"
                                + "\"lat\":%s,\"lon\":%s,\"tz_id\":%s,\"localtime\":%s},\"current\":{\"last_updated\":%s,"
                                + "\"temp_c\":%s,\"condition\":{\"text\":%s,\"icon\":%s},\"wind_mph\":%s,\"wind_kph\":%.1f,"
                                + "\"wind_degree\":%s,\"wind_dir\":%s,\"pressure_mb\":%s,\"pressure_in\":%.2f,"
                                + "\"humidity\":%s,\"cloud\":%s}}",
                        JSONObject.quote(p[0]), JSONObject.quote(p[1]), JSONObject.quote(p[2]), p[3], p[4],
                        JSONObject.quote(p[5]), JSONObject.quote(now.format(TIME)), JSONObject.quote(updated.format(TIME)),
                        p[6], JSONObject.quote(p[7]), JSONObject.quote(p[8]), p[9], Double.parseDouble(p[9]) * 1.609344,
                        p[10], JSONObject.quote(p[11]), p[12], Double.parseDouble(p[12]) * 0.0295300, p[13], p[14]));
                return 200;
            }
        }
        body.append("{\"error\":{\"code\":1006,\"message\":\"No matching location found.\"}}");
        return 400;
    }

    /** The name of the place in the data nearest to lat, lng within 100 km, or null if there is none. */
    public static String nearest(double lat, double lng) {
        String best = null;
        double bestMetres = 100000;
        for (String[] p : PLACES) {
            double m = metres(lat, lng, Double.parseDouble(p[3]), Double.parseDouble(p[4]));
            if (m < bestMetres) {
                best = p[0];
                bestMetres = m;
            }
        }
        return best;
    }
}
