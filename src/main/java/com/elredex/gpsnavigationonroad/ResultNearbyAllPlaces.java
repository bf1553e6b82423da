/*
 * Finds places of one type around the device and lists them with their distance from the device.
 * onCreate takes one coordinate fix from GPSTracker and the type from the "place_name" extra, then
 * starts a thread whose run only queues a Volley GET request. The response reaches the listener on
 * the main thread, and the status decides what happens: an OK status turns each result into a map
 * of display strings that is appended to placeList and bound through a SimpleAdapter, while any
 * other status shows a toast. Every outcome shares the one progress dialog, closing it through
 * hidePDialog or by calling dismiss directly.
 */
package com.elredex.gpsnavigationonroad;

import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elredex.gpsnavigationonroad.Constant.DataConstants;
import com.elredex.gpsnavigationonroad.helper.GPSTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultNearbyAllPlaces extends AppCompatActivity {

    private GPSTracker gpsTracker;
    private ProgressDialog progressDialog;
    /**
     * Copied from the tracker once, in onCreate. Every distance in the list is measured from this
     * single fix, and the same pair goes into the URL's location parameter as "lat,lng".
     */
    private double current_latitude, current_longitude;
    /**
     * Sent as the type parameter. The same value also decides which parsing branch an OK response
     * takes.
     */
    private String Get_places_name;

    private ListView m_get_all_places_result_data;
    /**
     * Grows by one map per result and is never cleared. The adapter is rebuilt over this same list
     * after each append.
     */
    ArrayList<HashMap<String, String>> placeList;

    /**
     * Kept as text because it is only concatenated into the query URL.
     */
    private String Radius = "4000";
    /**
     * Stays hidden until the OK branch has bound at least one row.
     */
    private ImageView attribution_img;
    private AdView mAdView;

    /**
     * The fetch is started before the dialog is built. This is still in order, because Volley
     * posts the response to the main thread, and that post can only run after onCreate returns, so
     * the dialog already exists when the listener dismisses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_nearby_all_places);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        attribution_img = findViewById(R.id.attribution);
        // INVISIBLE rather than GONE, so the image keeps its space in the layout while hidden.
        attribution_img.setVisibility(View.INVISIBLE);

        m_get_all_places_result_data = findViewById(R.id.get_all_places_result_data);
        // Created before the thread starts, so the listener always has a list to append to.
        placeList = new ArrayList<HashMap<String, String>>();

        gpsTracker = new GPSTracker(ResultNearbyAllPlaces.this);
        current_latitude = gpsTracker.getLocation_latitude();
        current_longitude = gpsTracker.getLocation_longitude();
        Get_places_name = getIntent().getStringExtra("place_name");

        NearbyPlaces nearbyPlaces = new NearbyPlaces();
        // The Thread subclass is passed to a new Thread as a Runnable, so its run executes on that
        // new thread. run only enqueues the request; the network call itself happens on Volley's
        // own threads.
        Thread thread = new Thread(nearbyPlaces);
        thread.start();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Get All Places Please Wait...");
        progressDialog.show();
        progressDialog.setCancelable(false);
    }

    /**
     * Being an inner class, both listeners reach the activity's fields and views directly. The
     * activity runs it once per onCreate.
     */
    class NearbyPlaces extends Thread {
        @Override
        public void run() {
            // A fresh queue is built for every run.
            RequestQueue requestQueue = Volley.newRequestQueue(ResultNearbyAllPlaces.this);
            // With a fix of 12.5, 77.25 and type "atm", the query part reads
            // "location=12.5,77.25&radius=4000&type=atm&key=" followed by the key constant,
            // appended to BASE_URL_LINK.
            String url = DataConstants.BASE_URL_LINK + "location=" + current_latitude + "," + current_longitude + "&radius=" + Radius + "&type=" + Get_places_name + "&key=" + DataConstants.API_KEY;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Log.d("nearby_places_response", s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.getString("status");
                        Log.d("abcstatus", status);
                        // Only "OK" fills the list. Every other status shows a toast, closes the
                        // dialog and leaves the list empty.
                        switch (status) {
                            case "OK":
                                JSONArray results = jsonObject.optJSONArray("results");
                                // Place types listed here are shown without opening hours
                                if (!(Get_places_name.equals("police") || Get_places_name.equals("car_dealer") || Get_places_name.equals("car_wash") || Get_places_name.equals("city_hall") || Get_places_name.equals("electrician") || Get_places_name.equals("electric_store") || Get_places_name.equals("hair_care") || Get_places_name.equals("hardware_store") || Get_places_name.equals("hindu_temple") || Get_places_name.equals("lawyer") || Get_places_name.equals("mosque") || Get_places_name.equals("shopping_mall") || Get_places_name.equals("travel_agency") || Get_places_name.equals("book_store") || Get_places_name.equals("bus_station") || Get_places_name.equals("electric_store") || Get_places_name.equals("parking") || Get_places_name.equals("laundry") || Get_places_name.equals("lawyer") || Get_places_name.equals("shoe_store") || Get_places_name.equals("electronics_store") || Get_places_name.equals("transit_station"))) {
                                    // The two loops differ only in the "_openingPlaces" value.
                                    // Both fill the same keys, so the same adapter mapping binds
                                    // rows from either branch.
                                    for (int j = 0; j < results.length(); j++) {
                                        JSONObject myJson = results.getJSONObject(j);
                                        JSONObject geometry = myJson.getJSONObject("geometry");
                                        JSONObject location = geometry.getJSONObject("location");
                                        // getString hands back the numeric JSON value as text,
                                        // which is then parsed back into a double.
                                        double lat = Double.parseDouble(location.getString("lat"));
                                        double lon = Double.parseDouble(location.getString("lng"));

                                        // Both points are plain Location objects built only so
                                        // distanceTo can be called. The first is rebuilt from the
                                        // same fixed fix on every iteration.
                                        Location first_location = new Location("");
                                        first_location.setLatitude(current_latitude);
                                        first_location.setLongitude(current_longitude);

                                        Location sec_location = new Location("");
                                        sec_location.setLatitude(lat);
                                        sec_location.setLongitude(lon);

                                        // distanceTo gives metres. Dividing by 1000 and formatting
                                        // with "#.##" keeps at most two decimals, e.g. 1234.5 m
                                        // becomes 1.2345, then 1.23, and is shown below as
                                        // "1.23KM". The symbols are fixed so that Double.valueOf
                                        // reads the text in any locale.
                                        double distance = first_location.distanceTo(sec_location) / 1000.0;
                                        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                                        distance = Double.valueOf(df.format(distance));

                                        String icon = myJson.getString("icon");
                                        String name = myJson.getString("name");
                                        String _vicinity = myJson.getString("vicinity");

                                        //create hashmap
                                        HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
                                        //put data in hashmap
                                        stringStringHashMap.put("lat", "Lat: " + lat);
                                        stringStringHashMap.put("long", "Long: " + lon);
                                        stringStringHashMap.put("icon", icon);
                                        stringStringHashMap.put("name", name);
                                        stringStringHashMap.put("distance", distance + "KM");
                                        // A place without opening_hours is shown with a blank
                                        // opening state, as in the other branch.
                                        JSONObject opening_hours = myJson.optJSONObject("opening_hours");
                                        if (opening_hours == null) {
                                            stringStringHashMap.put("_openingPlaces", "");
                                        } else if (opening_hours.getBoolean("open_now")) {
                                            stringStringHashMap.put("_openingPlaces", "Open Now");
                                        } else {
                                            stringStringHashMap.put("_openingPlaces", "Closed Now");
                                        }
                                        stringStringHashMap.put("_vicinity", _vicinity);
                                        placeList.add(stringStringHashMap);

                                        // A new adapter over the whole list is set after every
                                        // row, so the list redraws once per result. The from and
                                        // to arrays pair keys with view ids by position, six of
                                        // each.
                                        SimpleAdapter adapter = new SimpleAdapter(
                                                ResultNearbyAllPlaces.this, placeList,
                                                R.layout.near_places_list_item, new String[]{"lat", "long", "name", "_openingPlaces", "_vicinity", "distance"}, new int[]{
                                                R.id.tv_lat, R.id.tv_long, R.id.tv_place_name, R.id.tv_opennow, R.id.tv_address, R.id.tv_distance
                                        });
                                        m_get_all_places_result_data.setAdapter(adapter);
                                        // Because this runs inside the loop, the dialog closes as
                                        // soon as the first row is bound.
                                        hidePDialog();
                                        // Shown along with the first row and set again for each
                                        // later one.
                                        attribution_img.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    for (int j = 0; j < results.length(); j++) {
                                        JSONObject myJson = results.getJSONObject(j);
                                        JSONObject geometry = myJson.getJSONObject("geometry");
                                        JSONObject location = geometry.getJSONObject("location");
                                        double lat = Double.parseDouble(location.getString("lat"));
                                        double lon = Double.parseDouble(location.getString("lng"));

                                        Location first_location = new Location("");
                                        first_location.setLatitude(current_latitude);
                                        first_location.setLongitude(current_longitude);

                                        Location sec_location = new Location("");
                                        sec_location.setLatitude(lat);
                                        sec_location.setLongitude(lon);

                                        double distance = first_location.distanceTo(sec_location) / 1000.0;
                                        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                                        distance = Double.valueOf(df.format(distance));

                                        String icon = myJson.getString("icon");
                                        String name = myJson.getString("name");
                                        String _vicinity = myJson.getString("vicinity");


                                        //create hashmap
                                        HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
                                        //put data in hashmap
                                        stringStringHashMap.put("lat", "Lat: " + lat);
                                        stringStringHashMap.put("long", "Long: " + lon);
                                        stringStringHashMap.put("icon", icon);
                                        stringStringHashMap.put("name", name);
                                        stringStringHashMap.put("distance", distance + "KM");
                                        // Blank for every row in this branch, whatever the result
                                        // contains.
                                        stringStringHashMap.put("_openingPlaces", "");
                                        stringStringHashMap.put("_vicinity", _vicinity);
                                        placeList.add(stringStringHashMap);

                                        SimpleAdapter adapter = new SimpleAdapter(
                                                ResultNearbyAllPlaces.this, placeList,
                                                R.layout.near_places_list_item, new String[]{"lat", "long", "name", "_openingPlaces", "_vicinity", "distance"}, new int[]{
                                                R.id.tv_lat, R.id.tv_long, R.id.tv_place_name, R.id.tv_opennow, R.id.tv_address, R.id.tv_distance
                                        });
                                        m_get_all_places_result_data.setAdapter(adapter);
                                        hidePDialog();
                                        attribution_img.setVisibility(View.VISIBLE);
                                    }
                                }
                                break;
                            case "ZERO_RESULTS":
                                Toast.makeText(ResultNearbyAllPlaces.this, "No Result found", Toast.LENGTH_SHORT).show();
                                // These status branches call dismiss on the field directly rather
                                // than going through hidePDialog, so the field keeps its
                                // reference.
                                progressDialog.dismiss();
                                break;
                            case "OVER_QUERY_LIMIT":
                                Toast.makeText(ResultNearbyAllPlaces.this, "Query Overlimit found", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                            default:
                                // Any other status is shown with its raw text, for example a
                                // status "X" appears as "Request failed: X".
                                Toast.makeText(ResultNearbyAllPlaces.this, "Request failed: " + status, Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                        }
                    } catch (JSONException e) {
                        // A parse error stops processing partway through. Rows already appended
                        // stay on screen, because the adapter was set after each one.
                        e.printStackTrace();
                        hidePDialog();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network and HTTP failures end here. They are only logged, and the user sees
                    // the dialog close over an empty list.
                    Log.d("Error", volleyError.toString());
                    hidePDialog();
                }
            });
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Dismisses at most once. Clearing the field turns later calls, one per row plus the error
     * listener and a parse error, into no-ops.
     */
    private void hidePDialog() {

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    /**
     * The ad is paused before the framework's own pause. onResume resumes it after the framework's
     * resume, and onDestroy releases it before the activity is torn down.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
