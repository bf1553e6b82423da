/*
 * Shows current weather for a place name: either the locality reverse-geocoded from the device
 * position at start, or text the user types. The name is kept in the Location field. Each fetch
 * starts a thread whose CurrentWeather.run builds a fresh Volley queue and GET request from that
 * name, and the response listener copies the location and current objects into the text views.
 * isOnline gates only the startup fetch. The progress dialog pDialog is created only for that
 * startup fetch; it is dismissed and cleared by hidePDialog and by each lifecycle callback.
 */
package com.elredex.gpsnavigationonroad;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherActivity extends AppCompatActivity {

    private GPSTracker gpsTracker;
    /**
     * The place name sent as the q parameter. It is written on the main thread by onCreate and
     * GetWeatherUpdate and read by run on the fetch thread. It stays null when geocoding finds
     * nothing or fails.
     */
    private String Location;
    /**
     * Non-null only from the startup fetch until its first dismissal. hidePDialog and the
     * lifecycle callbacks rely on null meaning nothing to close.
     */
    private ProgressDialog pDialog;
    private TextView tv_weather_temp, tv_weather_location, tv_weather_current_situation, tv_weather_current_time, tv_weather_last_update, tv_weather_wind_mph, tv_weather_wind_kph, tv_weather_wind_degree, tv_weather_wind_dir, tv_weather_pressure_mb, tv_weather_pressure_in, tv_weather_humidity, tv_weather_cloud;
    private ImageView img_weather_icon;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        tv_weather_temp = findViewById(R.id.weather_temp);
        tv_weather_location = findViewById(R.id.weather_location);
        tv_weather_current_situation = findViewById(R.id.weather_current_situation);
        tv_weather_current_time = findViewById(R.id.weather_current_time);
        tv_weather_last_update = findViewById(R.id.weather_last_update);
        tv_weather_wind_mph = findViewById(R.id.weather_wind_mph);
        tv_weather_wind_kph = findViewById(R.id.weather_wind_kph);
        tv_weather_wind_degree = findViewById(R.id.weather_wind_degree);
        tv_weather_wind_dir = findViewById(R.id.weather_wind_dir);
        tv_weather_pressure_mb = findViewById(R.id.weather_pressure_mb);
        tv_weather_pressure_in = findViewById(R.id.weather_pressure_in);
        tv_weather_humidity = findViewById(R.id.weather_humidity);
        tv_weather_cloud = findViewById(R.id.weather_cloud);

        // When offline, only the alert is shown; the tracker and the dialog are left unset, and a
        // place typed and sent later is still shown.
        if (isOnline()) {
            gpsTracker = new GPSTracker(this);
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            try {
                // Asks for at most one address. Its locality, which may itself be null, becomes
                // the query.
                List<Address> addresses = geocoder.getFromLocation(gpsTracker.getLocation_latitude(), gpsTracker.getLocation_longitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    Location = addresses.get(0).getLocality();
                    Log.d("address", "" + Location);
                } else {
                    // When no address is found, the toast prompts the user to enter a place. The
                    // fetch below still runs with whatever Location holds.
                    Toast.makeText(this, "Get Weather by Location", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                // After an IOException the fetch still starts, with Location unchanged.
                e.printStackTrace();
            }

            CurrentWeather currentWeather = new CurrentWeather();
            // run only enqueues the request, so this thread ends at once; the reply comes back
            // through Volley's listener.
            Thread thread = new Thread(currentWeather);
            thread.start();

            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Displaying Weather Update Please Wait...");
            pDialog.show();
            pDialog.setCancelable(false);
        }
    }

    class CurrentWeather extends Thread {

        @Override
        public void run() {
            RequestQueue requestQueue = Volley.newRequestQueue(WeatherActivity.this);
            // Uri.encode keeps spaces and commas inside q, so "New Delhi" is sent as
            // "New%20Delhi".
            String url = DataConstants.WEATHER_API_BASE_URL + "key=" + DataConstants.WEATHER_API + "&q=" + Uri.encode(Location);

            final StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                @SuppressLint("SetTextI18n")
                public void onResponse(String response) {
                    Log.d("Response", response);
                    // The dialog is closed before parsing, so it goes away even when the body is
                    // not valid JSON.
                    hidePDialog();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unparsable body is logged and dropped, and the views keep what they
                        // already showed.
                        return;
                    }
                    // The views are filled one by one. A missing key throws and leaves the views
                    // after it unchanged, so a partial update can remain on screen.
                    try {
                        JSONObject myJSON_Location = jsonObject.getJSONObject("location");
                        JSONObject myJSON_Current = jsonObject.getJSONObject("current");

                        Log.d("Location", "" + myJSON_Location);
                        Log.d("Current", "" + myJSON_Current);

                        JSONObject condition = myJSON_Current.getJSONObject("condition");

                        // The value text is used as given, so a temp_c of 31.0 shows as "31.0C".
                        tv_weather_temp.setText(myJSON_Current.getString("temp_c") + "C");
                        // The three parts are joined with bare commas, for example
                        // "Paris,Ile-de-France,France".
                        tv_weather_location.setText(myJSON_Location.getString("name") + "," + myJSON_Location.getString("region") + "," + myJSON_Location.getString("country"));
                        tv_weather_current_situation.setText(condition.getString("text"));
                        tv_weather_current_time.setText("Current Time" + "\n" + myJSON_Location.getString("localtime"));
                        tv_weather_last_update.setText("Last Update" + "\n" + myJSON_Current.getString("last_updated"));
                        tv_weather_wind_mph.setText(myJSON_Current.getString("wind_mph"));
                        tv_weather_wind_kph.setText(myJSON_Current.getString("wind_kph"));
                        tv_weather_wind_degree.setText(myJSON_Current.getString("wind_degree"));
                        tv_weather_wind_dir.setText(myJSON_Current.getString("wind_dir"));
                        tv_weather_pressure_mb.setText(myJSON_Current.getString("pressure_mb"));
                        tv_weather_pressure_in.setText(myJSON_Current.getString("pressure_in"));
                        tv_weather_humidity.setText(myJSON_Current.getString("humidity"));
                        tv_weather_cloud.setText(myJSON_Current.getString("cloud"));
                        condition.getString("icon");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.d("Error", volleyError.toString());
                    // Failures are only logged. Nothing on screen changes apart from the dialog
                    // closing.
                    hidePDialog();
                }
            });
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Has the public void (View) form used for click handlers. It starts a fetch with the typed
     * text, with no connectivity check and no progress dialog, and an empty field sends an empty
     * q.
     */
    public void GetWeatherUpdate(View view) {
        EditText getlocation = findViewById(R.id.edite_weather_update);
        Location = getlocation.getText().toString();
        CurrentWeather currentWeather = new CurrentWeather();
        Thread thread = new Thread(currentWeather);
        thread.start();
    }

    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    protected void onPause() {
        // Once this runs, a fetch still in flight finds pDialog null, so its hidePDialog call does
        // nothing.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity comes to the foreground, so any dialog held at that moment
        // is closed. The ad is resumed after the framework's own resume.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the dialog and releases the ad before super.onDestroy.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Not a pure check. When there is no active network, or no ConnectivityManager, it also shows
     * an alert titled with the app name whose OK button only closes it, so each call while offline
     * opens another alert.
     */
    private boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (activeNetworkInfo == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.app_name)).setMessage(getResources().getString(R.string.internet_error)).setPositiveButton("OK", null).show();
            return false;
        }
        return true;
    }
}
