/*
 * Holds shared endpoint strings and keys for a weather service's current and forecast calls and a
 * Google Places nearby search; none are final.
 */
package com.elredex.gpsnavigationonroad.Constant;

public class DataConstants {
    public static String WEATHER_API_BASE_URL = "http://api.apixu.com/v1/current.json?";
    public static String WEATHER_API_BASE_URL_2 = "http://api.apixu.com/v1/forecast.json?";
    public static String WEATHER_API = "YOUR_WEATHER_API_KEY";
    public static String BASE_URL_LINK = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?";
    public static String API_KEY = "YOUR_GOOGLE_API_KEY";

}
