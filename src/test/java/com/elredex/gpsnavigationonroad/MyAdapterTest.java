/*
 * Checks that MyAdapter shows each CountryStateModel as a row of six texts, and that filter
 * narrows the rows by country name and brings all of them back, in their first order, on an empty
 * query.
 */
package com.elredex.gpsnavigationonroad;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elredex.gpsnavigationonroad.adapters.MyAdapter;
import com.elredex.gpsnavigationonroad.model.CountryStateModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyAdapterTest {

    /**
     * Reads each row's country name followed by ';', so the rows India and Indonesia read
     * "India;Indonesia;".
     */
    private static String names(MyAdapter adapter, ListView listView) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(((TextView) adapter.getView(i, null, listView).findViewById(R.id.tv_countryname)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void showsCountriesAndFiltersThemByName() {
        Context context = RuntimeEnvironment.getApplication();
        ListView listView = new ListView(context);
        ArrayList<CountryStateModel> countries = new ArrayList<>(Arrays.asList(
                new CountryStateModel("India", "IN", "IND", "91", "New Delhi", "INR", "36"),
                new CountryStateModel("France", "FR", "FRA", "33", "Paris", "EUR", "18"),
                new CountryStateModel("Indonesia", "ID", "IDN", "62", "Jakarta", "IDR", "38")));

        // The README's example, as written there.
        MyAdapter adapter = new MyAdapter(context, countries);
        listView.setAdapter(adapter);
        // "IND" keeps India and Indonesia but not France, so the match ignores case.
        adapter.filter("IND");

        assertEquals("India;Indonesia;", names(adapter, listView));
        // Positions index the filtered rows: position 1 is Indonesia, not France.
        View row = adapter.getView(1, null, listView);
        String[] shown = new String[6];
        int[] ids = {R.id.tv_countryname, R.id.tv_countryisocode, R.id.tv_phonecode, R.id.tv_countrycapital, R.id.tv_currency, R.id.tv_no_of_state};
        for (int i = 0; i < ids.length; i++) {
            shown[i] = ((TextView) row.findViewById(ids[i])).getText().toString();
        }
        // The two ISO codes share one view, joined by a comma, and the fourth constructor value is
        // shown as the phone code.
        assertEquals(Arrays.asList("Indonesia", "ID,IDN", "62", "Jakarta", "IDR", "38"), Arrays.asList(shown));

        adapter.filter("");
        assertEquals("India;France;Indonesia;", names(adapter, listView));
    }
}
