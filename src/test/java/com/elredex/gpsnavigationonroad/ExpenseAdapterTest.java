/*
 * Checks one date's expenses end to end: rows are stored through DatabaseHelper, read for one date
 * with getAllData1 into ExpenseModels, shown through ExpenseAdapter, and deleted with a row's
 * delete image. That delete must drop both the list entry and its database row, while rows of
 * other dates keep theirs. The counts assume the database starts empty.
 */
package com.elredex.gpsnavigationonroad;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elredex.gpsnavigationonroad.adapters.ExpenseAdapter;
import com.elredex.gpsnavigationonroad.db.DatabaseHelper;
import com.elredex.gpsnavigationonroad.model.ExpenseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ExpenseAdapterTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void storesListsAndDeletesADatesExpenses() {
        Context context = RuntimeEnvironment.getApplication();
        ListView listView = new ListView(context);
        DatabaseHelper db = new DatabaseHelper(context);
        // A row on another date, which must stay out of the list and survive the delete.
        db.insertData("Other", "EUR", "3.00", "Parking", "2026-12-14");

        // The README's example, as written there.
        db.insertData("Food", "USD", "12.50", "Lunch", "2026-12-15");
        db.insertData("Fuel", "USD", "40.00", "Full tank", "2026-12-15");
        ArrayList<ExpenseModel> expenses = new ArrayList<>();
        Cursor c = db.getAllData1("2026-12-15");
        while (c.moveToNext()) {
            // The cursor's six columns go into the model in order; column 1 holds the category, as
            // the later check on getAllData2 shows.
            expenses.add(new ExpenseModel(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
        }
        c.close();
        listView.setAdapter(new ExpenseAdapter(expenses, context));

        ExpenseAdapter adapter = (ExpenseAdapter) listView.getAdapter();
        // Two, not three: the other date's row is filtered out.
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, listView);
        assertEquals("Food", text(row, R.id.tv_category_));
        // Amount and currency are shown run together, with no space.
        assertEquals("12.50USD", text(row, R.id.tv_amount_));
        assertEquals("Lunch", text(row, R.id.tv_comment));

        // Deleting row 0 removes Food, so Fuel moves up to position 0.
        row.findViewById(R.id.img_delete_vale).performClick();
        assertEquals(1, adapter.getCount());
        assertEquals("Fuel", text(adapter.getView(0, null, listView), R.id.tv_category_));
        Cursor left = db.getAllData2("2026-12-15");
        assertEquals(1, left.getCount());
        left.moveToFirst();
        assertEquals("Fuel", left.getString(1));
        left.close();
        Cursor otherDay = db.getAllData1("2026-12-14");
        assertEquals(1, otherDay.getCount());
        otherDay.close();
    }
}
