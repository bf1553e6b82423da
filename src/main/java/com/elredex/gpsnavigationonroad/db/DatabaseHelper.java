/*
 * Stores expense records in one SQLite table and offers insert, delete and fetch-by-date calls.
 * Each call opens the database through SQLiteOpenHelper, which creates the table on first use.
 */
package com.elredex.gpsnavigationonroad.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "ExpenseManager.db";
    public static final String TABLE_NAME = "expensemanager_table";
    public static final String COL_1 = "ID";
    public static final String COL_2 = "CATEGORY";
    public static final String COL_3 = "AMOUNT";
    public static final String COL_4 = "COMMENT";
    public static final String COL_5 = "CURRENCY";
    public static final String COL_6 = "DATE";

    public DatabaseHelper(Context context) {
        // Schema version 1; raising it triggers onUpgrade.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AMOUNT is stored as TEXT, so the table does no numeric checks or sums.
        db.execSQL("create table " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT,CATEGORY TEXT,AMOUNT TEXT,COMMENT TEXT,CURRENCY TEXT,DATE TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table, so every stored expense is lost before it is recreated empty.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);
    }

    /**
     * Parameters run category, currency, amount, unlike the column order; callers must pass
     * currency second.
     */
    public boolean insertData(String category, String currency, String amount, String comment, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, category);
        contentValues.put(COL_3, amount);
        contentValues.put(COL_4, comment);
        contentValues.put(COL_5, currency);
        contentValues.put(COL_6, date);

        long result = db.insert(TABLE_NAME, null, contentValues);
        // SQLiteDatabase.insert returns -1 when the row cannot be written.
        if (result == -1)
            return false;
        else
            return true;
    }

    public Cursor getAllData1(String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        // DATE must match exactly as text; the caller owns the returned cursor and must close it.
        Cursor res = db.rawQuery("select * from  " + TABLE_NAME+" WHERE DATE=?", new String[] {String.valueOf(date)});
        return res;
    }

    public int deleteData(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns how many rows were deleted, 0 when no row has that ID.
        return  db.delete(TABLE_NAME, "ID = ?", new String[] {String.valueOf(id)});
    }

    public Cursor getAllData2(String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from  " + TABLE_NAME+" WHERE DATE=?", new String[] {String.valueOf(date)});
        return res;
    }
}
